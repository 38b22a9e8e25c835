/*
 * Gives each fragment screen a fixed setup order when its view is created: inflate the
 * data-binding layout, create or fetch the view model, bind it, observe its UI events, then run
 * the subclass hooks. The view model's UI requests arrive as single-delivery events tied to the
 * view's lifecycle and become dialogs, toasts, activity starts or container-hosted fragments.
 * startTime links trackLoad to trackForward for dwell-time reporting. onDestroyView undoes the
 * binding and observer set up in onViewCreated.
 */
package com.dravano.platform.base;

import ui.helpers.CommonUtils;
import ui.helpers.LoadingDialog;

import app.browse.ContainerActivity;
import app.stats.StatisEngine;

import utils.JsonUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.trello.rxlifecycle3.components.support.RxFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Base fragment class, the fragment side of {@link BaseActivity}: it inflates the layout through
 * data binding, creates the view model (from {@link #createViewModel()}, else from the generic
 * type), sets it on the binding under {@link #getVariableId()} and answers the view model's UI
 * events (loading dialog, toast, navigation, close, back).
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragment {

    /**
     * Id under which the view model is set on the binding, taken from getVariableId.
     */
    public int variableId;
    public V binding;
    public VM viewModel;
    /**
     * Created on first show and reused afterwards.
     */
    public LoadingDialog loadingDialog;
    /**
     * Time of the last load event in ms; 0 when no load is waiting for a forward event.
     */
    public long startTime = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments runs before the view model exists; initBinding must come before
        // observeUiEvents, which reads viewModel, and the view model's onCreate and initArguments
        // run after every subclass hook.
        readArguments();
        initBinding();
        observeUiEvents();
        initStatusBar();
        initViews();
        observeViewModelEvents();
        initListeners();
        initData();
        viewModel.onCreate();
        viewModel.initArguments(getArguments());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void initBinding() {
        variableId = getVariableId();
        viewModel = createViewModel();
        if (viewModel == null) {
            Type genericSuperclass = getClass().getGenericSuperclass();
            // Index 1 is VM, the second type argument; e.g. a subclass declared
            // BaseFragment<HomeBinding, HomeViewModel> yields HomeViewModel. The direct superclass
            // must name a concrete class there; a raw subclass falls back to BaseViewModel.
            Class vmClass = genericSuperclass instanceof ParameterizedType
                    ? (Class) ((ParameterizedType) genericSuperclass).getActualTypeArguments()[1]
                    : BaseViewModel.class;
            // Scoped to this fragment, so the provider returns the same instance while the
            // fragment is retained.
            viewModel = (VM) ViewModelProviders.of(this).get(vmClass);
        }
        binding.setVariable(variableId, viewModel);
        binding.setLifecycleOwner(this);
        // Observes the fragment's lifecycle, not the view's, for onStart to onStop; removed in
        // onDestroyView.
        getLifecycle().addObserver(viewModel);
        viewModel.attachActivity(getActivity());
    }

    public abstract int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract int getVariableId();

    /**
     * Subclasses may return their own ViewModel; if null, one is created from the generic type.
     */
    public VM createViewModel() {
        return null;
    }

    public void readArguments() {
    }

    public void initStatusBar() {
    }

    public void initViews() {
    }

    public void observeViewModelEvents() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    /**
     * Ends the page when the view model asks to close it.
     */
    public void closeActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @SuppressWarnings("unchecked")
    public void observeUiEvents() {
        BaseViewModel.UIChangeLiveData events = viewModel.getUiEvents();
        // Observers follow the view lifecycle so they stop with the view; the dialog title is
        // ignored.
        events.getShowDialogEvent().observe(getViewLifecycleOwner(), title -> showLoadingDialog());
        events.getFinishEvent().observe(getViewLifecycleOwner(), v -> dismissLoadingDialog());
        events.getToastEvent().observe(getViewLifecycleOwner(), this::showToast);
        // BaseViewModel.startActivity puts only the class, so the bundle is null and no extras are
        // added.
        events.getStartActivityEvent().observe(getViewLifecycleOwner(), (Map<String, Object> map) ->
                startActivityWithBundle((Class<?>) map.get(BaseViewModel.EventKeys.ACTIVITY_CLASS),
                        (Bundle) map.get(BaseViewModel.EventKeys.BUNDLE)));
        events.getForwardEvent().observe(getViewLifecycleOwner(), (Map<String, Object> map) ->
                startFragmentContainer((String) map.get(BaseViewModel.EventKeys.FRAGMENT),
                        (Bundle) map.get(BaseViewModel.EventKeys.BUNDLE)));
        events.getCloseEvent().observe(getViewLifecycleOwner(), v -> closeActivity());
        events.getBackEvent().observe(getViewLifecycleOwner(), v -> requireActivity().onBackPressed());
    }

    public void showLoadingDialog() {
        Activity activity = getActivity();
        // Skips showing when the fragment is detached or its activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        CommonUtils.showToastDebounced(msg);
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    public void onEvent(String eventName) {
        reportEvent(eventName, "click", null);
    }

    public void onEventWithUserId(String eventName, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The extra argument is the JSON of a map holding only userId.
        reportEvent(eventName, "click", JsonUtil.toJson(params));
    }

    public void trackLoad(String currentPage) {
        startTime = System.currentTimeMillis();
        reportEvent(currentPage, "load", null);
    }

    public void trackLoadWithParams(String currentPage, Map<String, Object> params) {
        startTime = System.currentTimeMillis();
        reportEvent(currentPage, "load", JsonUtil.toJson(params));
    }

    /** A page that was not loaded since its last forward (never resumed) sends none. */
    public void trackForward(String currentPage) {
        // A forward with no load since the last one sends nothing; e.g. a load at 10000 ms and a
        // forward at 13500 ms send 3500, and a second forward is then dropped.
        if (startTime == 0) {
            return;
        }
        reportEvent(currentPage, "forward", Long.toString(System.currentTimeMillis() - startTime));
        startTime = 0;
    }

    public void trackForwardWithParams(String currentPage, Map<String, Object> params) {
        if (startTime == 0) {
            return;
        }
        // Adds dwellTime to the caller's map before encoding it.
        params.put("dwellTime", System.currentTimeMillis() - startTime);
        reportEvent(currentPage, "forward", JsonUtil.toJson(params));
        startTime = 0;
    }

    public void reportEvent(String screenName, String action, String eventName) {
        // The third argument carries null, a JSON string or the dwell time in ms.
        StatisEngine.getInstance().postEvent(screenName, action, eventName);
    }

    public void startActivityOf(Class<?> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void startActivityWithBundle(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startFragmentContainer(String fragmentClass, Bundle bundle) {
        Intent intent = new Intent(getContext(), ContainerActivity.class);
        // The fragment class name goes under "fragment" and its arguments as one nested extra
        // "bundle", unlike startActivityWithBundle, which copies the bundle's entries.
        intent.putExtra("fragment", fragmentClass);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    public void startFragmentForResult(String fragmentClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getContext(), ContainerActivity.class);
        intent.putExtra("fragment", fragmentClass);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // The result returns to this fragment's onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog so it does not outlive the view, then undoes initBinding's observer
        // and calls onDestroy, which pairs with the onCreate call in onViewCreated.
        dismissLoadingDialog();
        if (viewModel != null) {
            getLifecycle().removeObserver(viewModel);
            viewModel.onDestroy();
        }
        if (binding != null) {
            binding.unbind();
        }
    }
}
