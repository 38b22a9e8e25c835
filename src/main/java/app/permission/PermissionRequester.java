package app.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Asks the user for runtime permissions on behalf of a screen and reports true once all of them
 * are granted. Permissions already granted are not asked again; the asking runs in a fragment
 * without a view that the screen hosts until the user has answered.
 */
public class PermissionRequester {

    private final FragmentActivity activity;
    private String[] pending = new String[0];

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequester permissions(String... permissions) {
        pending = permissions;
        return this;
    }

    public PermissionRequester permission(String permission) {
        return permissions(permission);
    }

    public void request(Consumer<Boolean> onResult) {
        request(pending).subscribe(onResult);
    }

    public void request(Consumer<Boolean> onResult, Consumer<Throwable> onError) {
        request(pending).subscribe(onResult, onError);
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            AskFragment fragment = new AskFragment();
            fragment.permissions = permissions;
            fragment.answer = allGranted -> {
                emitter.onNext(allGranted);
                emitter.onComplete();
            };
            activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        });
    }

    /**
     * Asks when it is created and removes itself once answered. It is kept across a recreation of
     * the screen, so the answer still reaches the subscriber.
     */
    public static class AskFragment extends Fragment {
        String[] permissions;
        Consumer<Boolean> answer;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            setRetainInstance(true);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            try {
                answer.accept(granted);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
