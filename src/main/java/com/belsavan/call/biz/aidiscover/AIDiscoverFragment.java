/*
 * Hosts a paged discover screen whose tabs, filter dialog and floating match button are all driven
 * by view-model events. initViews asks the view model for the menu and the filters. The menu reply
 * builds the tab strip and the pager pages. It also splits off "func" entries, which reveal the
 * match button and start a rotating head image. The filter reply builds a LorraDorDialog; choosing
 * an item updates the header and icon and posts a FilterEvent tagged with the current page. Page
 * changes keep the indicator, currentIndex and the match button's position in step.
 */
package com.belsavan.call.biz.aidiscover;

import ui.helpers.ImageUtils;
import ui.helpers.ScreenUtils;

import image.ImageOptions;

import utils.LogUtils;
import utils.StringUtils;
import utils.LinkUtils;
import utils.CollectionUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import widget2.ClipTextView;

import com.belsavan.call.R;
import com.belsavan.call.bean.DiscoverMenuBean;
import com.belsavan.call.bean.FilterBean;
import com.belsavan.call.bean.FilterDicBean;
import com.belsavan.call.bean.FilterEvent;
import com.belsavan.call.bean.MenuBean;
import com.belsavan.call.bean.SpeedHeadBean;
import com.belsavan.call.biz.video.VideoHomeFragment;
import com.belsavan.call.databinding.F1discover99fragmentBinding;
import com.belsavan.call.vm.AIDiscoverViewModel;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;

import lorrador.LorraDorDialog;

import app.main.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

import app.match.MatchActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import app.browse.WebBrowseActivity;

import app.aspect.ThrottleClick;

import app.event.ServiceContainer;

/**
 * Listens for clicks on the filter button and the match button; every other view is ignored in
 * onClick.
 */
public class AIDiscoverFragment extends BaseFragment<F1discover99fragmentBinding, AIDiscoverViewModel> implements
        View.OnClickListener {
    public static final String TAG = AIDiscoverFragment.class.getSimpleName();

    /**
     * Pages in pager order; setupTabs rebuilds it so that each entry lines up with one remaining
     * tab title.
     */
    public final List<BaseFragment> pageFragments = new ArrayList<>();
    public String pageCode;
    public final Handler handler = BaseApplication.getMainHandler();

    /**
     * Menu entries whose key is "func"; they get no tab, and only the first one with code 21215 is
     * acted on.
     */
    public final List<MenuBean> funcMenus = new ArrayList<>();

    /**
     * Pager position last reported by onPageSelected; each FilterEvent carries it.
     */
    public int currentIndex = 0;

    /**
     * Stays null until the first filter choice. After each choice it holds only that item.
     */
    public List<FilterDicBean> filterList;
    /**
     * Link of the 21215 func menu. When it is empty, the match button opens MatchActivity instead.
     */
    public String jumpLink;

    /**
     * Built only when filter data arrives. While it is null, a tap on the filter button asks for
     * the data again instead of showing a dialog.
     */
    public LorraDorDialog filterDialog;

    /**
     * Item type of the last filter choice; 2 and 3 have their own header and icon, and every other
     * value uses the plain look.
     */
    public int filterType = 0;

    public AIDiscoverFragment() {
    }

    /**
     * The "code" key must match the one readArguments reads back into pageCode.
     */
    public static AIDiscoverFragment newInstance(String code) {
        AIDiscoverFragment fragment = new AIDiscoverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * pageCode is passed to loadDiscoverMenu here, so readArguments must already have run. The
     * menu and filter results arrive later through the events wired in observeViewModelEvents.
     */
    @Override
    public void initViews() {
        // Keeps one page on each side of the current one alive in the pager.
        binding.viewPage.setOffscreenPageLimit(1);
        binding.btnFilter.setOnClickListener(this);
        binding.btnMatchScenes.setOnClickListener(this);

        viewModel.loadDiscoverMenu(pageCode);
        viewModel.loadFilters();
    }

    @Override
    public void readArguments() {
        pageCode = getArguments().getString("code");
    }

    /**
     * Observers are bound to this fragment, so each result handler runs only while it is active.
     */
    @Override
    public void observeViewModelEvents() {
        viewModel.errorEvent.observe(this, this::showError);
        viewModel.menuEvent.observe(this, this::onMenusLoaded);
        viewModel.filterEvent.observe(this, this::onFilterChanged);
        viewModel.speedHeadEvent.observe(this, this::onSpeedHeadsChanged);
    }

    private void showError(ErrorItem errorItem) {
        showToast(errorItem.getErrorMessage());
    }

    private void onMenusLoaded(DiscoverMenuBean menuBean) {
        setupTabs(menuBean.getTabs());
    }

    /**
     * The filter payload itself is not used here; the dialog reads viewModel.filterItems. The
     * dialog is built but not shown, so after a re-request the user taps the button again to open
     * it.
     */
    private void onFilterChanged(FilterBean filterBean) {
        dismissLoadingDialog();
        createFilterDialog();
    }

    /**
     * An empty or null list leaves the banner untouched and schedules nothing.
     */
    private void onSpeedHeadsChanged(List<SpeedHeadBean> speedHeadBeans) {
        if (CollectionUtils.isEmpty(speedHeadBeans)) {
            return;
        }

        showBanner(speedHeadBeans);
    }

    /**
     * Maps a tab code to a new page and appends it. Unknown codes add nothing, which setupTabs
     * detects by comparing the list size. The 21214 page ignores pos.
     */
    public final void addTabFragment(String tabCode, int pos) {
        switch (tabCode) {
            case "21211":
                pageFragments.add(AIDiscoverLikeFragment.newInstance(pos));
                break;
            case "21212":
                pageFragments.add(AIDiscoverListFragment.newInstance(pos));
                break;
            case "21213":
                pageFragments.add(AIDiscoverPopularFragment.newInstance(pos));
                break;
            case "21214":
                pageFragments.add(VideoHomeFragment.newInstance());
                break;
        }
    }

    /**
     * Only the first 21215 entry counts. It stores the link, shows the match button and asks for
     * head images, which come back through onSpeedHeadsChanged.
     */
    public final void applyFuncMenu() {
        for (MenuBean menuBean : funcMenus) {
            if ("21215".equals(menuBean.getCode())) {
                jumpLink = menuBean.getLink();
                binding.btnMatchScenes.setVisibility(View.VISIBLE);
                viewModel.loadSpeedHeaders();
                break;
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void createFilterDialog() {
        // A new dialog replaces any earlier one each time filter data arrives.
        filterDialog = new LorraDorDialog(getContext(), viewModel.filterItems);
        filterDialog.setListener(this::onFilterSelected);
        filterDialog.setOnDismissListener(this::onFilterDismissed);
    }

    /**
     * Closes the dialog, keeps just the chosen item, restyles the header and announces the filter
     * to the pages.
     */
    private void onFilterSelected(FilterDicBean filterDicBean) {
        filterDialog.dismiss();
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        updateFilterList(filterDicBean);

        filterType = filterDicBean.getItemType();
        updateFilterHeader(filterDicBean);

        // Type 0 posts an empty list, so listeners get no filter; any other type posts filterList,
        // which holds only this item.
        if (filterDicBean.getItemType() == 0) {
            ArrayList<FilterDicBean> defaultList = new ArrayList<>();
            FilterEvent filterEv = new FilterEvent(currentIndex, defaultList);
            ServiceContainer.getInstance().post(filterEv);
        } else {
            FilterEvent filterEv = new FilterEvent(currentIndex, filterList);
            ServiceContainer.getInstance().post(filterEv);
        }
    }

    /**
     * On dismiss the icon goes from its "open" look back to the one for the saved filterType.
     */
    private void onFilterDismissed(DialogInterface dialogInterface) {
        setFilterIconForType(filterType);
    }

    /**
     * The local filterType shadows the field and comes only from the given item. Type 2 shows the
     * upper-cased dict key as text, type 3 loads the dict value as an image into filterTitle, and
     * any other type hides both and clears the button background.
     */
    public final void updateFilterHeader(@NonNull FilterDicBean filterDicBean) {
        int filterType = filterDicBean.getItemType();

        switch (filterType) {
            default:
                binding.viewHeader.setVisibility(View.GONE);
                binding.filterTitle.setVisibility(View.GONE);
                binding.filterIcon.setImageResource(R.mipmap.ic_filter);
                binding.btnFilter.setBackground(null);
                break;
            case 2:
                binding.viewHeader.setVisibility(View.VISIBLE);
                binding.filterTitle.setVisibility(View.GONE);

                if (StringUtils.isNotEmpty(filterDicBean.getDictKey())) {
                    binding.viewHeader.setText(filterDicBean.getDictKey().toUpperCase());
                }

                binding.filterIcon.setImageResource(R.mipmap.ic_filter_loc_sel);
                binding.btnFilter.setBackgroundResource(R.drawable.swiper_item_bg_style);
                break;
            case 3:
                ImageOptions imageOptions = new ImageOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.bg_default_filter)
                        .error(R.mipmap.bg_default_filter);
                binding.viewHeader.setVisibility(View.GONE);
                binding.filterTitle.setVisibility(View.VISIBLE);

                // Both branches use the same placeholder and error options, so the image view is
                // always loaded.
                if (StringUtils.isNotEmpty(filterDicBean.getDictValue())) {
                    ImageUtils.loadUrl(binding.filterTitle, filterDicBean.getDictValue(), imageOptions);
                } else {
                    ImageUtils.loadUrl(binding.filterTitle, "", imageOptions);
                }

                binding.filterIcon.setImageResource(R.mipmap.ic_filter_sel);
                binding.btnFilter.setBackgroundResource(R.drawable.swiper_item_bg_style);
                break;
        }
    }

    // The list is emptied first, so it always ends up holding only the chosen item.
    public final void updateFilterList(FilterDicBean filterDicBean) {
        filterList.clear();
        FilterDicBean deleteItem = null;
        for (FilterDicBean item : filterList) {
            if (item == filterDicBean) {
                return;
            }
            if (item.getItemType() == filterDicBean.getItemType()) {
                deleteItem = item;
                break;
            }
        }
        if (CollectionUtils.isNotNull(deleteItem)) {
            filterList.remove(deleteItem);
        }
        filterList.add(filterDicBean);
    }

    /**
     * Returns at once on a null or empty list, leaving the old tabs in place. The passed list is
     * changed in place: func entries and entries with no page are removed, so its size equals
     * pageFragments.size(). Example: for codes [21211, func, 99999, 21212], pages get pos 0 and 3,
     * and two titles remain.
     */
    public final void setupTabs(List<MenuBean> titles) {

        if (CollectionUtils.isEmpty(titles)) {
            return;
        }

        pageFragments.clear();
        List<MenuBean> pagelessMenus = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            MenuBean menuItem = titles.get(i);
            LogUtils.i(TAG, "-->tabCode:" + menuItem.getCode() + ",title:" + menuItem.getTitle() + ",key:" + menuItem.getKey());
            // pos passed on is the index in the original list, not the pager position.
            if ("func".equals(menuItem.getKey())) {
                funcMenus.add(menuItem);
            } else {
                int pageCount = pageFragments.size();
                addTabFragment(menuItem.getCode(), i);
                if (pageFragments.size() == pageCount) {
                    pagelessMenus.add(menuItem);
                }
            }
        }
        // Dropping pageless entries keeps title index i pointing at page i.
        titles.removeAll(pagelessMenus);

        if (funcMenus.size() > 0) {
            for (MenuBean item : funcMenus) {
                titles.remove(item);
            }
            applyFuncMenu();
        }

        binding.indicator.setBackgroundResource(R.drawable.shape_main_color);

        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(false);

        // The tab strip reads the already trimmed titles list, so its count matches the pager's
        // page count.
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return viewModel.createGradientBackground(context);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
                ClipTextView clipTextView = viewModel.createTagView(context, titles.get(index).getTitle());
                // Each tab captures its own index and moves the pager there when clicked.
                clipTextView.setOnClickListener(view -> onTabClick(index, view));
                badgeTitleView.setInnerPagerTitleView(clipTextView);
                return badgeTitleView;
            }
        });

        binding.indicator.setNavigator(navigator);
        // Pages are served straight from pageFragments, and the custom lifecycle is given to the
        // adapter instead of this fragment's own.
        binding.viewPage.setAdapter(new FragmentStateAdapter(getParentFragmentManager(), lifecycle) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return pageFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return pageFragments.size();
            }
        });

        // The callback is removed again in onDestroy.
        binding.viewPage.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * The indicator does not follow the pager on its own, so each pager callback is forwarded to
     * it by hand.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            binding.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        // Updating currentIndex here keeps later filter events aimed at the page now in view.
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            LogUtils.i(TAG, "-->onPageSelected index：" + position);
            binding.indicator.onPageSelected(position);
            currentIndex = position;
            updateFloatingButton(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            LogUtils.i(TAG, "-->onPageScrollStateChanged state：" + state);
            binding.indicator.onPageScrollStateChanged(state);
        }
    };

    /**
     * Does nothing while the match button is gone, meaning no 21215 menu was found. Otherwise it
     * places the button by page type. The popular page gets 32dp at the end and 100dp from the
     * bottom, the list page gets 32dp and 186dp, and the video page gets 32dp at the start and
     * 200dp. Other pages leave the layout as it was.
     */
    public final void updateFloatingButton(int index) {
        if (binding.btnMatchScenes.getVisibility() == View.GONE) {
            return;
        }

        Fragment fragment = pageFragments.get(index);
        if (fragment instanceof AIDiscoverPopularFragment) {
            int offset = ScreenUtils.dp2pxWithContext(getContext(), 32.0f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int offsetBottom = ScreenUtils.dp2pxWithContext(getContext(), 100.0f);
            // setMargins takes left and right, not start and end, so the side margin is flipped by
            // hand for right-to-left layouts.
            if (isRtl(binding.rootLayout)) {
                params.setMargins(offset, 0, 0, offsetBottom);
            } else {
                params.setMargins(0, 0, offset, offsetBottom);
            }
            params.gravity = Gravity.BOTTOM | Gravity.END;
            binding.btnMatchScenes.setLayoutParams(params);
        } else if (fragment instanceof AIDiscoverListFragment) {
            int offset = ScreenUtils.dp2pxWithContext(getContext(), 32.0f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int offsetBottom = ScreenUtils.dp2pxWithContext(getContext(), 186.0f);
            if (isRtl(binding.rootLayout)) {
                params.setMargins(offset, 0, 0, offsetBottom);
            } else {
                params.setMargins(0, 0, offset, offsetBottom);
            }
            params.gravity = Gravity.BOTTOM | Gravity.END;

            binding.btnMatchScenes.setLayoutParams(params);
        } else if (fragment instanceof VideoHomeFragment) {
            int offset = ScreenUtils.dp2pxWithContext(getContext(), 32.0f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int offsetBottom = ScreenUtils.dp2pxWithContext(getContext(), 200.0f);
            if (isRtl(binding.rootLayout)) {
                params.setMargins(0, 0, offset, offsetBottom);
            } else {
                params.setMargins(offset, 0, 0, offsetBottom);
            }
            params.gravity = Gravity.BOTTOM | Gravity.START;
            binding.btnMatchScenes.setLayoutParams(params);
        }
    }

    /**
     * The direction comes from the view itself, so rootLayout must already be laid out in the
     * window's direction.
     */
    @SuppressLint("WrongConstant")
    public final boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The floating button is repositioned here as well as in onPageSelected, so a click on a tab
     * also updates it.
     */
    private void onTabClick(int position, View view) {
        binding.viewPage.setCurrentItem(position);
        updateFloatingButton(position);
    }

    // Filter icon while the filter dialog is open.
    public final void setFilterIconForTypeAlt(int filterType) {
        switch (filterType) {
            default:
                binding.filterIcon.setImageResource(R.mipmap.ic_filter);
                break;
            case 2:
                binding.filterIcon.setImageResource(R.mipmap.ic_filter_location);
                break;
            case 3:
                binding.filterIcon.setImageResource(R.mipmap.ic_filter_sel_open);
                break;
        }
    }

    // Filter icon once the filter dialog is closed.
    public final void setFilterIconForType(int filterType) {
        switch (filterType) {
            default:
                binding.filterIcon.setImageResource(R.mipmap.ic_filter);
                break;
            case 2:
                binding.filterIcon.setImageResource(R.mipmap.ic_filter_loc_sel);
                break;
            case 3:
                binding.filterIcon.setImageResource(R.mipmap.ic_filter_sel);
                break;
        }
    }

    // Repeated quick clicks are dropped by the ThrottleClick aspect.
    @Override
    @ThrottleClick
    public void onClick(View view) {

        if (view == binding.btnFilter) {
            onEvent("E00040");
            // With a dialog present the icon switches to its "open" look. It goes back in
            // onFilterDismissed.
            if (null != filterDialog) {
                LogUtils.i(TAG, "-->filter Dialog show");
                filterDialog.show();
                setFilterIconForTypeAlt(filterType);
            } else {
                LogUtils.i(TAG, "-->filter Dialog request");

                initData();
                viewModel.loadFilters();
            }
        } else if (view == binding.btnMatchScenes) {
            onEvent("E00307");

            // A non-empty jumpLink goes through LinkUtils.parseLink and opens in
            // WebBrowseActivity; with no link, MatchActivity opens.
            if (StringUtils.isNotEmpty(jumpLink)) {
                WebBrowseActivity.start(getContext(), LinkUtils.parseLink(jumpLink));
            } else {
                MatchActivity.start(getContext());
            }
        }

    }

    /**
     * Removing the pending banner task stops it firing on a destroyed view, and the pager callback
     * is dropped with it.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(bannerRotateTask);
        binding.viewPage.unregisterOnPageChangeCallback(pageChangeCallback);
        super.onDestroy();
    }

    /**
     * Only the first child that is both added and visible gets the hidden state, then the loop
     * stops.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        final List<Fragment> childFragmentList = getChildFragmentManager().getFragments();
        for (Fragment item : childFragmentList) {
            if (!item.isAdded()) {
                continue;
            }
            if (!item.isVisible()) {
                continue;
            }
            item.onHiddenChanged(hidden);
            break;
        }
    }

    @Override
    public int getLayoutResId(LayoutInflater inflater,
                              @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return R.layout.f1discover99fragment;
    }

    @Override
    public int getVariableId() {
        return 10;
    }

    @Override
    public AIDiscoverViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext()))
                .get(AIDiscoverViewModel.class);
    }

    /**
     * Every page is paused, not just the visible one, whether or not the pager has created it yet.
     */
    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00007");
        if (pageFragments.size() > 0) {
            for (Fragment fragment : pageFragments) {
                fragment.onPause();
            }
        }
    }

    /**
     * Every page in pageFragments is resumed along with this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00007");
        if (pageFragments.size() > 0) {
            for (Fragment fragment : pageFragments) {
                fragment.onResume();
            }
        }
    }

    /**
     * A single Runnable instance, so onDestroy can cancel it with removeCallbacks.
     */
    public final Runnable bannerRotateTask = this::refreshBanner;

    /**
     * Reads the latest head list from the view model, so each rotation picks up any newer data.
     */
    private void refreshBanner() {
        showBanner(viewModel.speedHeadEvent.getValue());
    }

    // Shows a random head image and schedules the next one.
    public final void showBanner(List<SpeedHeadBean> speedHeadBeans) {
        // Stops the rotation when the activity is gone, because no new task is posted after this
        // return.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // The image shown is picked at random from the list, so the same one can come up twice in
        // a row.
        int sub = StringUtils.randomInt(0, speedHeadBeans.size());
        ImageUtils.loadUrlCenterCrop(binding.btnSpeedHead, speedHeadBeans.get(sub).getDictValue());
        // Each call schedules the next one 5000 ms later on the main handler, which keeps the
        // rotation going.
        handler.postDelayed(bannerRotateTask, 5000);
    }

    // Stub lifecycle handed to the page adapter; it keeps no observers.
    public final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {

        }

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {

        }

        @NonNull
        @Override
        public State getCurrentState() {
            return null;
        }
    };

}
