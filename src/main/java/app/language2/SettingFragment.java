package app.language2;

import ui.helpers.ActivityHelper;

import app.activity.ActivityStack;

import app.config.DeviceParams;

import app.router.Router;

import app.aspect.ThrottleClick;

import utils.LocaleHelper;

import utils.LogUtils;

import utils.CollectionUtils;

import app.session.InitStore;

import app.main.ViewModelFactory;

import app.main2.MainActivity;

import app.language.LoginActivity;

import aicall.beinvite.AIChatActivity;

import app.browse.ContainerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belsavan.call.bean.SettingNewBean;
import com.belsavan.call.bean.SystemUnreadCountEvent;
import com.belsavan.call.bean.UserCenterBean;
import com.belsavan.call.biz.user.adapter.SettingAdapter;
import com.belsavan.call.databinding.F9userg0settingg9fragmentBinding;
import com.belsavan.call.vm.SettingViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

import java.util.List;

/**
* @desc 设置
*/
public class SettingFragment extends BaseFragment<F9userg0settingg9fragmentBinding, SettingViewModel>
    implements View.OnClickListener, OnItemClickListener {
    public static final String TAG = SettingFragment.class.getSimpleName();
    
    public String code;
    public SettingAdapter settingAdapter;
    public int systemUnreadCount;

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 2131558574;
    }

    @Override
    public int getVariableId() {
        return 31;
    }

    @Override
    public void readArguments() {
        // MineFragment supplies both values. Bundle.getInt returns 0 when the unread count is
        // absent.
        code = getArguments().getString("code");
        systemUnreadCount = getArguments().getInt("systemUnreadCount");
    }

    @Override
    public void initViews() {
        binding.toolbar.ivBack.setOnClickListener(this);
        binding.toolbar.commonHeaderTitle.setText(R.string.belsavan_set_setting);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        settingAdapter = new SettingAdapter();
        binding.recyclerView.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(this);
        // This loading state is cleared by dismissLoadingDialog in either updateSettingList or
        // showErrorMessage.
        showLoadingDialog();
        viewModel.loadSettingList(code);
    }

    @Override
    public void observeViewModelEvents() {
        //数据回调
        viewModel.settingListEvent.observe(this, this::updateSettingList);
        //退出登录
        viewModel.logoutEvent.observe(this, this::onLogout);
        //错误信息
        viewModel.errorEvent.observe(this, this::showErrorMessage);
        //用户信息
        viewModel.userCenterEvent.observe(this, this::updateUserInfo);
        //系统消息未读数据回调
        viewModel.unreadCountEvent.observe(this, this::updateUnreadBadge);
    }

    /**
     * The Boolean is ignored. The cache is cleared and every stacked activity finished before
     * LoginActivity starts.
     */
    private void onLogout(Boolean bln){
        dismissLoadingDialog();
        viewModel.clearCache();
        ActivityStack.getInstance().finishAll();
        startActivityOf(LoginActivity.class);
    }

    private void showErrorMessage(ErrorItem errorItem) {
        // Logs the error code and message before the toast shows only the message.
        LogUtils.logError(TAG, "-->errorCode：" + errorItem.getErrorCode() + "，msg：" + errorItem.getErrorMessage());
        dismissLoadingDialog();
        showToast(errorItem.getErrorMessage());
    }

    private void updateUserInfo(UserCenterBean bean) {
        if(CollectionUtils.isNotEmpty(bean)){
            settingAdapter.updateMatchCard(bean);
        }
    }

    /**
     * 更新未读通知条数
     */
    private void updateUnreadBadge(SystemUnreadCountEvent eventBean) {
        systemUnreadCount = eventBean.getCount();
        if (null != settingAdapter) {
            // Unread events replace the count that was taken from the arguments.
            settingAdapter.setPendingCount(eventBean.getCount());
        }
    }

    private void updateSettingList( List SettingNew) {
        dismissLoadingDialog();
        // An empty or null list still hides loading but leaves the adapter unchanged.
        if(CollectionUtils.isEmpty(SettingNew)){
            return;
        }
        settingAdapter.setList(SettingNew);
        // The count must be set after setList so it reaches the new items. It starts from the
        // value passed by MineFragment.
        settingAdapter.setPendingCount(systemUnreadCount);
    }

    @Override
    public void closeActivity() {
        ActivityHelper.finishActivity(getActivity());
    }

    @Override
    public SettingViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(SettingViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the same parsed "214181" used when starting SettingLanguageFragment. Both
        // places must stay identical.
        if (resultCode == Activity.RESULT_OK && requestCode == Integer.parseInt("214181")) {
            settingAdapter.notifyItemChanged(0);
            // The locale is applied to the application context before any activity is recreated.
            LocaleHelper.applyLocale(BaseApplication.getAppContext());
            LogUtils.logInfo(TAG,"appLanguage：" + DeviceParams.acceptLanguage);
            // Every stacked activity is finished except a ContainerActivity whose fragment is a
            // SettingFragment. That one is finished below, after MainActivity starts.
            for (Activity item : ActivityStack.getActivities()) {
                boolean isMainFragmentOnly = false;
                if (item instanceof ContainerActivity) {
                    ContainerActivity activity = (ContainerActivity) item;
                    if (CollectionUtils.isNotEmpty(activity.fragmentRef.get()) &&
                            activity.fragmentRef.get() instanceof SettingFragment) {
                        isMainFragmentOnly = true;
                    }
                }
                // Null stack entries are skipped.
                if (!isMainFragmentOnly && item != null) {
                    ActivityStack.getInstance().finishActivity(item);
                }
            }
            startActivityOf(MainActivity.class);
            getActivity().finish();
        }
    }

    @Override
    @ThrottleClick
    public void onClick(View view) {
        if (view == binding.toolbar.ivBack) {
            onEvent("E00080");
            // Back finishes the whole hosting activity.
            getActivity().finish();
        }
    }

    @Override
    @ThrottleClick
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        SettingNewBean bean = settingAdapter.getItem(position);
        String linkUrl = bean.getLink();
        switch (bean.getCode()) {
            // 系统通知
            case "214185":
                AIChatActivity.launch(getContext(), InitStore.getInstance().getInitBean().getSystemNotifyId());
                break;
            case "214183":
                onEvent("E00093");
                Router.open(getContext(), bean.getLink(), null);
                break;
            case "214189":
                onEvent("E00083");
                Router.open(getContext(), bean.getLink(), null);
                break;
            // 切换语言
            case "214181":
                onEvent("E00081");
                // This request code is matched in onActivityResult. A change here must be made
                // there too.
                startFragmentForResult(SettingLanguageFragment.class.getCanonicalName(), null, Integer.parseInt("214181"));
                break;
            case "214184":
                onEvent("E00094");
                Router.open(getContext(), linkUrl, null);
                break;
            case "214187":
                onEvent("E00082");
                Router.open(getContext(), linkUrl, null);
                break;
            case "2141810":
                onEvent("E00084");
                Router.open(getContext(), linkUrl, null);
                break;
            case "2141812":
                onEvent("E00085");
                Router.open(getContext(), linkUrl, null);
                break;
            case "2141813":
                onEvent("E00086");
                Router.open(getContext(), linkUrl, null);
                break;
            // 清理缓存
            case "2141814":
                onEvent("E00087");
                // After the restartApp call, a toast shows and the tapped row is redrawn.
                viewModel.restartApp();
                showToast(getString(R.string.belsavan_setting_clear_cache));
                adapter.notifyItemChanged(position);
                break;
            // 退出登录
            case "2141815":
                onEvent("E00088");
                // Cleared by onLogout on success or by showErrorMessage on failure.
                showLoadingDialog();
                viewModel.logout();
                break;
            default:
                Router.open(getContext(), bean.getLink(), null);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00028");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00028");
        // The user center is reloaded on every resume, and the match card updates only for a
        // non-empty result.
        viewModel.loadUserCenter();
    }
}
