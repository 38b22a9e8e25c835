/*
 * Inflates every activity content layout under the app theme and reports all failures together.
 * Layouts in the data-binding list must also carry the generated root tag. A second test pins a
 * few generated resource ids to fixed numbers.
 */
package com.belsavan.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityLayoutsTest {
    /** Each activity's content layout; the data-binding ones must carry their root tag. */
    private static final int[] BOUND = {
        R.layout.a1login2sactivity, R.layout.a2launch69activity, R.layout.a3beinvite9dcall5sctivity,
        R.layout.a4chat88activity, R.layout.a5chat55video66activity, R.layout.a6invite11call22activity,
        R.layout.a6recommend75providers6activity, R.layout.a7login7blanguage9zactivity,
        R.layout.a88match99index99activity, R.layout.a8match88random88activity, R.layout.a99main99activity,
        R.layout.a10user28center88activity, R.layout.kuvii_user_person_activity, R.layout.ai_browse_activity,
    };
    /**
     * Inflated only; no root tag is expected.
     */
    private static final int[] PLAIN = {
        R.layout.ai_video_activity, R.layout.ai_dragdropview_activity_image, R.layout.activity_sample,
    };

    @Test
    public void everyActivityLayoutInflatesWithTheAppTheme() {
        // The theme wrapper lets layouts resolve theme attributes as they would inside an
        // activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        // Failures are collected across all layouts instead of stopping at the first, so one run
        // names every broken layout.
        for (int[] group : new int[][] {BOUND, PLAIN}) {
            for (int id : group) {
                String name = context.getResources().getResourceEntryName(id);
                try {
                    // The parent supplies layout params, but with attachToRoot false the layout's
                    // own root view is returned.
                    View root = inflater.inflate(id, new FrameLayout(context), false);
                    // A reference comparison suffices because the loop walks the very BOUND array
                    // object.
                    if (group == BOUND) {
                        // The expected tag is "layout/" plus the entry name plus "_0", for example
                        // "layout/a99main99activity_0".
                        assertEquals("layout/" + name + "_0", root.getTag());
                    }
                } catch (RuntimeException | AssertionError e) {
                    failures.add(name + ": " + e);
                }
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void numberedIdsKeepTheValuesTheCodeWrites() {
        // Adding or removing resources shifts generated ids, and this fails if these four no
        // longer equal the numbers asserted here.
        assertEquals(2131558406, R.layout.a5chat55video66activity);
        assertEquals(2131362666, R.id.memberList);
        assertEquals(2131820546, R.raw.ringtone);
        assertEquals(2131951966, R.style.NoticeDialog);
    }
}
