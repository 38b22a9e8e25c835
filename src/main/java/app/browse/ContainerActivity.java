package app.browse;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Hosts one fragment, named by class in the "fragment" extra, with the "bundle" extra as its
 * arguments. A recreated activity keeps the fragment the fragment manager restored.
 */
public class ContainerActivity extends AppCompatActivity {

    public WeakReference<Fragment> fragmentRef = new WeakReference<>(null);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            String name = getIntent().getStringExtra("fragment");
            if (name == null) {
                finish();
                return;
            }
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            fragment.setArguments(getIntent().getBundleExtra("bundle"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
        fragmentRef = new WeakReference<>(fragment);
    }

    /** Sign-in screens that the hosted fragment starts through this activity answer here: handed on to it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragmentRef.get() != null) {
            fragmentRef.get().onActivityResult(requestCode, resultCode, data);
        }
    }
}
