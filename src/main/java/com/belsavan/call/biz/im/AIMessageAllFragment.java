package com.belsavan.call.biz.im;

import app.main.ViewModelFactory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belsavan.call.R;
import com.belsavan.call.bean.AllMsgCountEvent;
import com.belsavan.call.bean.DiscoverMenuBean;
import com.belsavan.call.bean.FollowingMsgCountEvent;
import com.belsavan.call.bean.MenuBean;
import com.belsavan.call.databinding.F7message77all7sfragmentBinding;
import com.belsavan.call.vm.AIMessageAllViewModel;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab: a tab strip over a pager of the tabs the menu gives for this tab's code, in
 * order conversations, following, call history, video-call records; the first two tabs badge their
 * unread counts.
 */
public class AIMessageAllFragment extends BaseFragment<F7message77all7sfragmentBinding, AIMessageAllViewModel> {

    public String code;
    public final List<MenuBean> tabs = new ArrayList<>();
    public MagicIndicator indicator;
    public ViewPager2 pager;
    public CommonNavigator navigator;
    public int allMsgCount;
    public int followingMsgCount;

    public static AIMessageAllFragment newInstance(String code) {
        AIMessageAllFragment fragment = new AIMessageAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.f7message77all7sfragment;
    }

    @Override
    public int getVariableId() {
        return 22;
    }

    @Override
    public AIMessageAllViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext()))
                .get(AIMessageAllViewModel.class);
    }

    @Override
    public void readArguments() {
        code = getArguments() == null ? null : getArguments().getString("code");
    }

    @Override
    public void initViews() {
        ViewGroup root = (ViewGroup) binding.getRoot();
        indicator = new MagicIndicator(getContext());
        root.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (44 * getResources().getDisplayMetrics().density)));
        pager = new ViewPager2(getContext());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        viewModel.loadDiscoverMenu(code);
    }

    @Override
    public void observeViewModelEvents() {
        viewModel.discoverMenuEvent.observe(this, this::setupTabs);
        viewModel.allMsgCountEvent.observe(this, this::onAllMsgCount);
        viewModel.followingMsgCountEvent.observe(this, this::onFollowingMsgCount);
    }

    private void onAllMsgCount(AllMsgCountEvent event) {
        allMsgCount = event.getCount();
        refreshTitles();
    }

    private void onFollowingMsgCount(FollowingMsgCountEvent event) {
        followingMsgCount = event.getFollowingMsgCount();
        refreshTitles();
    }

    private void refreshTitles() {
        if (navigator != null) {
            navigator.setAdapter(titleAdapter);
        }
    }

    public final void setupTabs(DiscoverMenuBean menu) {
        tabs.clear();
        if (menu.getTabs() != null) {
            tabs.addAll(menu.getTabs());
        }
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            String tabCode = tabs.get(i).getCode();
            pages.add(i == 0 ? AIMessageFragment.newInstance(tabCode)
                    : i == 1 ? AIMessageFollowingFragment.newInstance(tabCode)
                    : i == 2 ? AIMessageCalledFragment.newInstance(tabCode)
                    : new AIVideoRecordFragment());
        }
        navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(false);
        navigator.setAdapter(titleAdapter);
        indicator.setNavigator(navigator);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return pages.get(position);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
    }

    public final CommonNavigatorAdapter titleAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            BadgePagerTitleView titleView = viewModel.createBadgeTitleView(context, index, allMsgCount, followingMsgCount);
            SimplePagerTitleView title = viewModel.createTabTitle(context, tabs.get(index).getTitle());
            title.setOnClickListener(v -> pager.setCurrentItem(index));
            titleView.setInnerPagerTitleView(title);
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            return viewModel.createLineIndicator(context);
        }
    };
}
