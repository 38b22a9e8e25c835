/*
 * Provides the shared setup for data-bound activities. onCreate inflates the layout through
 * DataBindingUtil, obtains or creates the ViewModel, and binds it to the variable the subclass
 * names. It then subscribes to the ViewModel's UI events so it can show or hide a loading dialog,
 * show a toast, start activities or fragments, finish or go back. Subclasses supply the layout and
 * variable id and may override the init hooks, which onCreate calls in a fixed order. It also
 * forwards analytics events to StatisEngine and returns an accumulated result intent when
 * finishing.
 */
package com.dravano.platform.base;

import ui.helpers.ActivityHelper;
import ui.helpers.CommonUtils;
import ui.helpers.LoadingDialog;

import app.stats.StatisEngine;
import app.event.EventBus;
import app.browse.ContainerActivity;

import utils.JsonUtil;
import utils.LocaleHelper;
import utils.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Base activity class.
 * <p>Activities should inherit this class if they need to:</p>
 * <ul>
 * <li>handle many common things like: present a loading dialog, navigate some destinations, etc.</li>
 * </ul>
 * <p>
 * Every activity has its own ViewModel, which is created from the generic type argument
 * unless {@link #createViewModel()} returns one.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity {

    /**
     * Result code that finish uses when resultIntent is non-null; defaults to RESULT_OK.
     */
    public int resultCode = Activity.RESULT_OK;
    public int variableId;
    public V binding;
    public VM viewModel;
    public LoadingDialog loadingDialog;
    public Intent resultIntent;
    /**
     * Set to the load time by trackLoad, then replaced by the dwell time in milliseconds by
     * trackForward.
     */
    public long startTime = 0;

    @Nullable
    public LoadingDialog getLoadingDialogHolder() {
        return loadingDialog;
    }

    /**
     * Copies the data URI and all extras of the intent that launched this activity onto the given
     * intent and returns it, so callers can pass the same arguments on.
     */
    public Intent copyIntentData(Intent intent) {
        Intent source = getIntent();
        intent.setData(source.getData());
        intent.putExtras(source);
        return intent;
    }

    public <T extends ViewModel> T obtainViewModel(FragmentActivity activity, Class<T> clazz) {
        ViewModelProvider provider = ViewModelProviders.of(activity);
        return provider.get(clazz);
    }

    public void dismissLoadingDialog() {
        try {
            // Skipped while the activity is finishing, and any exception from dismiss is
            // swallowed, so a call at any time will not crash the activity.
            if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    public VM getViewModel() {
        return viewModel;
    }

    /**
     * Passes the intent extras to the ViewModel.
     */
    public void initViewModelData() {
        viewModel.initArguments(getIntent().getExtras());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void initBinding(Bundle savedInstanceState) {
        // The subclass's layout must be a data-binding layout, because setContentView returns the
        // generated binding used below.
        binding = DataBindingUtil.setContentView(this, getLayoutResId(savedInstanceState));
        variableId = getVariableId();

        viewModel = createViewModel();
        if (viewModel == null) {
          // Reads the second type argument (VM) from the direct superclass. For example, class X
          // extends BaseActivity<XBinding, XViewModel> yields XViewModel. If the direct superclass
          // is not parameterized, a plain BaseViewModel is obtained instead.
          Type genericSuperclass = getClass().getGenericSuperclass();
          Class vmClass = genericSuperclass instanceof ParameterizedType
              ? (Class) ((ParameterizedType) genericSuperclass).getActualTypeArguments()[1]
              : BaseViewModel.class;
          // ViewModelProviders keeps the instance in the activity's store, so the same ViewModel
          // is returned again after a configuration change.
          viewModel = (VM) obtainViewModel(this, vmClass);
        }

        // Binding must come after the ViewModel exists. setLifecycleOwner lets LiveData in the
        // layout update, and the observer registration lets the ViewModel receive this activity's
        // lifecycle events.
        binding.setVariable(variableId, viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        viewModel.attachActivity(this);
    }

    /**
     * Subclasses may return their own ViewModel; if null, one is created from the generic type.
     */
    public VM createViewModel() {
        return null;
    }

    public abstract int getLayoutResId(Bundle savedInstanceState);

    public abstract int getVariableId();

    public void initListeners() {
    }

    public void initData() {
    }

    public void initStatusBar() {
    }

    /**
     * Merges the extras of the given intent into the result intent.
     */
    public void mergeResultIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        // The result intent is created lazily. Extras from successive calls accumulate, with later
        // keys overwriting earlier ones.
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        resultIntent.putExtras(intent);
    }

    public void registerCrashHandler() {
        ActivityHelper.hideKeyboard(this);
    }

    public void trackClick(String pageName, String event) {
        trackEvent(pageName, "click", event);
    }

    public void trackLoad(String currentPage) {
        startTime = System.currentTimeMillis();
        trackEvent(currentPage, "load", null);
    }

    public void trackLoadWithParams(String currentPage, Map<String, Object> params) {
        startTime = System.currentTimeMillis();
        trackEvent(currentPage, "load", JsonUtil.toJson(params));
    }

    /**
     * Example: trackLoad at 1000 ms and trackForward at 4500 ms reports "3500", and startTime then
     * holds 3500.
     */
    public void trackForward(String currentPage) {
        startTime = System.currentTimeMillis() - startTime;
        trackEvent(currentPage, "forward", Long.toString(startTime));
    }

    public void trackForwardWithParams(String currentPage, Map<String, Object> params) {
        startTime = System.currentTimeMillis() - startTime;
        // The given map is changed in place by adding dwellTime before it is serialized to JSON.
        params.put("dwellTime", startTime);
        trackEvent(currentPage, "forward", JsonUtil.toJson(params));
    }

    public void trackEvent(String screenName, String action, String eventName) {
        reportEvent(screenName, action, eventName);
    }

    public void onEvent(String eventName) {
        trackClick(eventName, null);
    }

    public void onEventWithUserId(String eventName, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        trackEvent(eventName, "click", JsonUtil.toJson(params));
    }

    public void observeViewModelEvents() {
        // Each LiveData is observed with this activity as owner, so callbacks only arrive while it
        // is at least started and stop when it is destroyed.
        viewModel.getUiEvents().getShowDialogEvent().observe(this, (title)-> showDialogFromEvent(title));
        viewModel.getUiEvents().getFinishEvent().observe(this, (v)-> onFinishEvent(v));
        viewModel.getUiEvents().getToastEvent().observe(this, (msg)-> onToastEvent(msg));
        viewModel.getUiEvents().getStartActivityEvent().observe(this, (eventMap)-> onStartActivityEvent(eventMap));
        viewModel.getUiEvents().getForwardEvent().observe(this, (eventMap)-> onForwardEvent(eventMap));
        viewModel.getUiEvents().getCloseEvent().observe(this, (v)-> onCloseEvent(v));
        viewModel.getUiEvents().getBackEvent().observe(this, (v)-> onBackEvent(v));
    }

    private void showDialogFromEvent(String title) {
        showLoadingDialogWithTitle(title);
    }

    private void onFinishEvent(Void v) {
        dismissLoadingDialog();
    }

    private void onToastEvent(String msg) {
        showToast(msg);
    }

    private void onForwardEvent(Map<String, Object> eventMap) {
        // The map must hold the fragment class name as a String and an optional Bundle; a wrong
        // type fails with ClassCastException.
        String fragmentClass = (String) eventMap.get(BaseViewModel.EventKeys.FRAGMENT);
        Bundle bundle = (Bundle) eventMap.get(BaseViewModel.EventKeys.BUNDLE);
        startFragmentContainer(fragmentClass, bundle);
    }

    private void onStartActivityEvent(Map<String, Object> eventMap) {
        @SuppressWarnings("unchecked") Class<? extends Activity> activityClass = (Class<? extends Activity>) eventMap.get(BaseViewModel.EventKeys.ACTIVITY_CLASS);
        Bundle bundle = (Bundle) eventMap.get(BaseViewModel.EventKeys.BUNDLE);
        startActivityWithBundle(activityClass, bundle);
    }

    private void onCloseEvent(Void v) {
        finish();
    }

    private void onBackEvent(Void v) {
        onBackPressed();
    }

    public void showLoadingDialog() {
        showLoadingDialogWithTitle(null);
    }

    public void showLoadingDialogWithTitle(String title) {
        // One dialog is created lazily and reused. The title is only set when non-empty, so a call
        // without a title keeps any earlier one.
        if (!isFinishing() && !isDestroyed()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            if (StringUtils.isNotEmpty(title)) {
                loadingDialog.setTitle(title);
            }
            loadingDialog.show();
        }
    }

    public void showToastRes(int redId) {
        showToast(getString(redId));
    }

    public void showToast(String msg) {
        CommonUtils.showToastDebounced(msg);
    }

    public void startActivityOf(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public void startActivityWithBundle(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startFragmentContainer(String fragmentClass, Bundle bundle) {
        // ContainerActivity receives the fragment class name under the extra "fragment" and the
        // arguments under "bundle"; the "bundle" extra is omitted when the bundle is null.
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtra("fragment", fragmentClass);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    public void reportEvent(String screenName, String action, String eventName) {
        StatisEngine.getInstance().postEvent(screenName, action, eventName);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context, so the activity's resources come from the context that
        // LocaleHelper.applyLocale returns.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of the window, and
        // FLAG_KEEP_SCREEN_ON keeps the display awake while the window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initStatusBar();
        registerCrashHandler();
        // Order matters here. observeViewModelEvents and the later hooks use viewModel, which only
        // exists after initBinding, and the intent extras reach the ViewModel last, after its
        // onCreate.
        initBinding(savedInstanceState);
        observeViewModelEvents();
        initListeners();
        initData();
        viewModel.onCreate();
        initViewModelData();
    }

    @Override
    public void finish() {
        // Without a merged result intent no result is set, so the caller gets the platform
        // default.
        if (resultIntent != null) {
            setResult(resultCode, resultIntent);
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(viewModel);
        if (viewModel != null) {
            viewModel.onDestroy();
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
