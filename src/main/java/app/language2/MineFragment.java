package app.language2;

import app.aspect.ThrottleClick;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.session.AccountManager;

import utils.CollectionUtils;

import utils.LinkUtils;

import app.router.Router;

import router.PageRouter;

import app.browse.WebBrowseActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belsavan.call.bean.ChargeVipStatusBean;
import com.belsavan.call.bean.MenuBean;
import com.belsavan.call.bean.SystemUnreadCountEvent;
import com.belsavan.call.bean.UserCenterBean;
import com.belsavan.call.bean.UserFunctionBean;
import com.belsavan.call.biz.user.adapter.MineFunctionAdapter;
import com.belsavan.call.biz.user.view.UserHeaderView;
import com.belsavan.call.databinding.F6userx8miney8fragmentBinding;
import com.belsavan.call.vm.MineViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;

import app.main.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

/**
* @desc 我的
*/
public class MineFragment extends BaseFragment<F6userx8miney8fragmentBinding, MineViewModel>
        implements OnItemClickListener, OnRefreshListener {
    /**
     * Set from the "code" argument in readArguments and passed unchanged to every loadUserFunction
     * call.
     */
    public String code;

    public MineFunctionAdapter functionAdapter;
    public UserHeaderView headerView;
    //个人中心用户信息
    public UserCenterBean userCenter;
    //系统未读数量
    public int systemUnreadCount;

    public MineFragment() {}

    /**
     * The "code" key written here must match the key readArguments reads back.
     */
    public static MineFragment newInstance(String code) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 2131558568;
    }

    @Override
    public int getVariableId() {
        return 25;
    }

    @Override
    public void readArguments() {
        code = getArguments().getString("code");
    }


    @Override
    public void initViews() {
        binding.refreshLayout.setOnRefreshListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        functionAdapter = new MineFunctionAdapter();
        functionAdapter.setOnItemClickListener(this);
        binding.recyclerView.setAdapter(functionAdapter);
        // 头部信息
        headerView = new UserHeaderView(getContext());
        headerView.setClickListener(new UserHeaderView.ClickListener() {
            // 点击查看个人信息
            @Override
            public void onRootClick() {
                onEvent("E00089");
                // Login way 5 never opens the profile screen. The same value hides the message
                // button and shows the bind-login button.
                if (AccountManager.getInstance().getLoginBean().getLoginWay() == 5) {
                    return;
                }
                // The userId comes from this LiveData value, so an empty or unset value shows a
                // toast and navigates nowhere.
                if (CollectionUtils.isEmpty(viewModel.userCenterEvent.getValue())) {
                    showToastRes(2131886432);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userId", viewModel.userCenterEvent.getValue().getUserId());
                startActivityWithBundle(UserCenterActivity.class, bundle);
            }

            // 跳转关注
            @Override
            public void onEditClick() {
                onEvent("E00090");
                startFragmentContainer(FollowFragment.class.getCanonicalName(), null);
            }

            // 跳转粉丝
            @Override
            public void onSettingsClick() {
                onEvent("E00091");
                startFragmentContainer(FansFragment.class.getCanonicalName(), null);
            }
        });

        // The header is attached empty. updateUserCenter fills it once user data arrives.
        functionAdapter.addHeaderView(headerView);
        // 是否显示消息按钮
        headerView.setMessageButtonVisible(AccountManager.getInstance().getLoginBean().getLoginWay()
                != 5);
        binding.layoutBindLogin.btnBindLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            @ThrottleClick
            public void onClick(View v) {
                startFragmentContainer(BindLoginFragment.class.getCanonicalName(), null);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloading the user center also reloads the function list through updateUserCenter. The
        // refresh indicator stops in updateFunctions or showError.
        viewModel.loadUserCenter();
    }

    @Override
    @ThrottleClick
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The cast holds because updateFunctions only ever puts MenuBean items into this adapter.
        MenuBean bean = (MenuBean) functionAdapter.getData().get(position);
        switch (bean.getCode()) {
            case "21417":
                onEvent("E00302");
                PageRouter.openPage(getContext(), "P00015",false);
                break;
            // 设置
            case "21418":
                onEvent("E00095");
                Bundle bundle = new Bundle();
                bundle.putString("code", bean.getCode());
                // Settings gets the unread count as it is at tap time. Later unread events do not
                // reach this bundle.
                bundle.putInt("systemUnreadCount", systemUnreadCount);
                startFragmentContainer(SettingFragment.class.getCanonicalName(), bundle);
                break;
            case "21411":
                onEvent("E00092");
                WebBrowseActivity.start(getContext(), LinkUtils.buildUrl(bean.getLink()));
                break;
            default:
                Router.open(getContext(), bean.getLink(), null);
                break;
        }
    }

    @Override
    public void observeViewModelEvents() {
        // The user center and function callbacks form a chain: updateUserCenter requests the
        // function list, and updateFunctions reads the userCenter field that step set.
        viewModel.userCenterEvent.observe(this, this::updateUserCenter);
        viewModel.userFunctionEvent.observe(this, this::updateFunctions);
        viewModel.errorEvent.observe(this, this::showError);
        // These two have no lifecycle owner, so they fire even while the fragment is stopped.
        viewModel.unreadCountEvent.observeForever(this::updateUnreadCount);
        viewModel.vipStatusEvent.observeForever(this::refreshVipStatus);
    }

    private void updateUserCenter(UserCenterBean bean) {
        if (CollectionUtils.isEmpty(bean)) {
            return;
        }
        // This must be assigned before loadUserFunction runs, because updateFunctions reads
        // userCenter.getVipInfo().
        userCenter = bean;
        //更新用户信息
        AccountManager.getInstance().updateProfile(bean.getFace(), bean.getNickName(), bean.getLanguage());
        headerView.setUserCenterInfo(bean);
        headerView.setTags(getContext(), bean);
        functionAdapter.updateUserInfo(bean);
        if (CollectionUtils.isNotEmpty(bean.getVipInfo())) {
            AccountManager.getInstance().setVipStatus(bean.getVipInfo().getVipStatus());
        }
        // 刷新功能列表
        viewModel.loadUserFunction(code);
    }

    private void updateFunctions(UserFunctionBean bean) {
        // The refresh indicator stops first, so it ends even when the list comes back empty.
        hideLoadingView();
        if (CollectionUtils.isNotEmpty(bean.getFuncList())) {
            List<MenuBean> functions = new ArrayList<>();
            for (MenuBean menu : bean.getFuncList()) {
                // Only items with hideStatus 0 are shown. Any other value drops the item.
                if (menu.getHideStatus() != 0) {
                    continue;
                }
                // For login way 5 the "214184" item is dropped. The same code is handled in the
                // settings item switch.
                if (AccountManager.getInstance().getLoginBean().getLoginWay() == 5 &&
                        "214184".equals(menu.getCode())) {
                    continue;
                }
                // "21417" is the only item given type 1 and VIP status and expiry. Every other
                // kept item gets type 2.
                if ("21417".equals(menu.getCode())) {
                    menu.setItemType(1);
                    if (CollectionUtils.isNotEmpty(userCenter.getVipInfo())) {
                        menu.setVipStatus(userCenter.getVipInfo().getVipStatus());
                        menu.setExpireTime(userCenter.getVipInfo().getVipExpireTime());
                    }
                } else {
                    menu.setItemType(2);
                }
                functions.add(menu);
            }
            // A null or empty funcList leaves the previous items in place.
            functionAdapter.setList(functions);
        }
        // 刷新Header用户信息
        functionAdapter.updateUserInfo(viewModel.userCenterEvent.getValue());
    }

    private void showError(ErrorItem errorItem) {
        hideLoadingView();
        showToast(errorItem.getErrorMessage());
    }

    private void updateUnreadCount(SystemUnreadCountEvent bean) {
        if (CollectionUtils.isNotEmpty(bean)) {
            this.systemUnreadCount = bean.getCount();
        }
    }

    /**
     * The bean's content is ignored. Any VIP status event causes a full user center reload, and
     * that reload also reloads the function list.
     */
    private void refreshVipStatus(ChargeVipStatusBean bean) {
        // 刷新个人中心信息以及功能列表
        viewModel.loadUserCenter();
    }

    public void hideLoadingView() {
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public MineViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(MineViewModel.class);
    }

    // 刷新登录状态
    public void refreshLoginState() {
        // When logged out, the bind-login button keeps whatever visibility it last had.
        if(!AccountManager.getInstance().isLoggedIn()){
            return;
        }
        // The bind-login button is visible only for login way 5.
        setViewVisible(AccountManager.getInstance().getLoginBean().getLoginWay() == 5);
    }

    // 控制登录状态的显示和隐藏
    public void setViewVisible(boolean flag) {
        binding.layoutBindLogin.btnBindLogin.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This "P00015" page end pairs with the page start in onResume.
        trackForward("P00015");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00015");
        if(!AccountManager.getInstance().isLoggedIn()){
            return;
        }
        // Each resume while logged in reloads the user center, and through it the function list.
        viewModel.loadUserCenter();
        refreshLoginState();
    }
}
