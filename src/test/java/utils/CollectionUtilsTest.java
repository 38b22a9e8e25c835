/*
 * Checks what CollectionUtils.isEmpty counts as empty across the argument types its callers pass.
 */
package utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CollectionUtilsTest {

    @Test
    public void emptinessOverTheTypesCallersPass() {
        Bundle extras = new Bundle();
        MutableLiveData<Object> live = new MutableLiveData<>();
        // The Bundle and the LiveData are checked while empty, then filled and reused below, so
        // each is tested in both states.
        for (Object empty : new Object[]{null, "", new ArrayList<>(), new HashMap<>(), extras, new int[0], live}) {
            assertTrue(String.valueOf(empty), CollectionUtils.isEmpty(empty));
        }
        extras.putString("url", "https://x");
        live.setValue(Collections.singletonList("a"));
        // A plain Object and Boolean false count as non-empty: a non-null value of any other type
        // is not empty.
        for (Object full : new Object[]{"u", Collections.singletonList(1), Collections.singletonMap("k", 1), extras,
                new String[]{"a"}, live, new Object(), false}) {
            assertFalse(String.valueOf(full), CollectionUtils.isEmpty(full));
        }
    }
}
