/*
 * Checks that a runtime permission request keeps its callback when the activity is destroyed and
 * rebuilt while the system dialog is up. The request is made from the first activity instance and
 * answered on the recreated one. The requester must route that answer back to the callback it was
 * first given.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The runtime permission asking that the match, the main screen and the pages' scripts go through. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    @Test
    public void anAnswerGivenAfterTheScreenIsRecreatedReachesTheAsker() {
        Application app = RuntimeEnvironment.getApplication();
        // Denying camera first makes the requester actually ask the system, so a request is
        // recorded to replay later.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<Boolean> answers = new ArrayList<>();
        new PermissionRequester(screen.get()).permission(Manifest.permission.CAMERA).request(answers::add);
        // Runs the posted work on the main thread so the request reaches the activity before it is
        // read back.
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the request code and permissions so the same answer can be delivered after
        // recreation.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();

        // After recreate, screen.get() returns a new activity instance, and the result below is
        // delivered to that one.
        screen.recreate();
        // Granting before the result arrives means any check of the permission after the callback
        // also sees it granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one answer, true: the callback given before recreation is called once.
        assertEquals(Collections.singletonList(true), answers);
    }
}
