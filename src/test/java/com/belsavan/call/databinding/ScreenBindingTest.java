/*
 * Inflates two layouts through DataBindingUtil under the app theme and checks which generated
 * binding class each one resolves to and which binding variables it accepts. The follow screen
 * resolves to a class in the app's own databinding package, and the browse tab resolves to one in
 * com.dravano.platform's. setVariable returns true only for a variable id the layout declares, so
 * the tests check both a declared id and an undeclared one.
 */
package com.belsavan.call.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belsavan.call.BR;
import com.belsavan.call.R;
import com.belsavan.call.vm.FollowViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenBindingTest {

    @Test
    public void followScreenBindsThroughTheMergedMapperAndTakesItsViewModelByBrId() {
        Application app = RuntimeEnvironment.getApplication();
        // Wrapping the application in AppTheme lets theme attributes in the layout resolve during
        // inflation.
        Context context = new ContextThemeWrapper(app, R.style.AppTheme);
        // attachToRoot is false, so the FrameLayout only supplies layout params and the binding's
        // root stays detached.
        ViewDataBinding raw = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.kuvii_user_follow_fragment, new FrameLayout(context), false);

        assertTrue(raw instanceof KuviiUserFollowFragmentBinding);
        KuviiUserFollowFragmentBinding binding = (KuviiUserFollowFragmentBinding) raw;
        assertNotNull(binding.titleBar.commonHeaderBack);
        assertNotNull(binding.titleBar.commonHeaderTitle);
        assertNotNull(binding.refreshLayout);
        assertNotNull(binding.recyclerView);

        // The view model is used only as a value for setVariable, so its second constructor
        // argument is passed as null.
        FollowViewModel viewModel = new FollowViewModel(app, null);
        assertTrue(binding.setVariable(BR.followViewModel, viewModel));
        // fansViewModel is not declared by this layout, so the same object is refused.
        assertFalse(binding.setVariable(BR.fansViewModel, viewModel));
    }

    @Test
    public void browseTabResolvesThroughThePlatformMapper() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ViewDataBinding raw = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.ai_browse_fragment, new FrameLayout(context), false);
        assertTrue(raw instanceof com.dravano.platform.databinding.AiBrowseFragmentBinding);
        // setVariable reports whether the layout declares h5ViewModel, so null is enough to get
        // true.
        assertTrue(raw.setVariable(com.dravano.platform.BR.h5ViewModel, null));
    }
}
