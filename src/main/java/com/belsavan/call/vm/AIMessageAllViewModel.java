/*
 * Supports a two-tab message screen with unread badges. It relays unread-count events from the
 * app-wide event bus into one-shot events, loads a discover menu by type code, and builds the tab
 * titles, badges and line indicator for the tab strip. registerEvents opens the two bus
 * subscriptions and stores them, and unregisterEvents hands the same ones back to the registrar.
 * The view-building methods keep no state; they read only the given context and counts.
 */
package com.belsavan.call.vm;

import app.event.EventRegistrar;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.LogUtils;

import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.api.ApiFacade;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import app.event.ServiceContainer;

import ui.helpers.ScreenUtils;

import com.belsavan.call.bean.AllMsgCountEvent;
import com.belsavan.call.bean.DiscoverMenuBean;
import com.belsavan.call.bean.FollowingMsgCountEvent;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class AIMessageAllViewModel extends BaseViewModel<ApiFacade> {

    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<DiscoverMenuBean> discoverMenuEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<AllMsgCountEvent> allMsgCountEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<FollowingMsgCountEvent> followingMsgCountEvent = new SingleLiveEvent<>();
    public static String TAG = "AIMessageAllViewModel";
    /**
     * Stored so unregisterEvents can release the same subscription that registerEvents created.
     */
    public Disposable allMsgSubscription;
    public Disposable followingMsgSubscription;

    public AIMessageAllViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
        // instance is created but not kept
        new SingleLiveEvent<>();
    }

    public static String getTag() {
        return TAG;
    }

    private void postFollowingMsgCount(FollowingMsgCountEvent event) {
        followingMsgCountEvent.postValue(event);
    }

    private void postAllMsgCount(AllMsgCountEvent event) {
        allMsgCountEvent.postValue(event);
    }

    /**
     * Each subscription forwards every event of its type from the bus into the matching
     * SingleLiveEvent through postValue, which may be called off the main thread. Each one is then
     * handed to EventRegistrar.
     */
    @Override
    public void registerEvents() {
        super.registerEvents();
        allMsgSubscription = ServiceContainer.getInstance().observe(AllMsgCountEvent.class)
                .subscribe(this::postAllMsgCount);
        EventRegistrar.register(allMsgSubscription);
        followingMsgSubscription = ServiceContainer.getInstance().observe(FollowingMsgCountEvent.class)
                .subscribe(this::postFollowingMsgCount);
        EventRegistrar.register(followingMsgSubscription);
    }

    @Override
    public void unregisterEvents() {
        // Releases both subscriptions that registerEvents stored.
        super.unregisterEvents();
        EventRegistrar.unregister(allMsgSubscription);
        EventRegistrar.unregister(followingMsgSubscription);
    }

    /**
     * Tab 0 shows the all-messages count and tab 1 the following count; any other index gets a
     * title with no badge. A count of 0 or less sets no badge. Above 99, the first block sets the
     * number and the second overwrites the text with "99+", so 150 shows "99+" and 42 shows "42".
     */
    @SuppressLint("SetTextI18n")
    public BadgePagerTitleView createBadgeTitleView(Context context, int index, int allMsgCount, int followingMsgCount) {
        BadgePagerTitleView result = new BadgePagerTitleView(context);
        TextView badgeView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_badge_view, null);
        if (index == 0) {
            if(allMsgCount>0){
                badgeView.setText("" + allMsgCount);
                result.setBadgeView(badgeView);
                // Places the badge at the content's right edge, pulled 8dp inward, and 6 pixels
                // below the content top.
                result.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -ScreenUtils.dp2px(context, 8.0)));
                result.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 6));
            }
            if (allMsgCount > 99) {
                badgeView.setText("99+");
                result.setBadgeView(badgeView);
                result.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -ScreenUtils.dp2px(context, 8.0)));
                result.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 6));
            }
        } else if (index == 1) {
            if(followingMsgCount>0){
                badgeView.setText("" + followingMsgCount);
                result.setBadgeView(badgeView);
                result.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -ScreenUtils.dp2px(context, 8.0)));
                result.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 6));
            }
            if (followingMsgCount > 99) {
                badgeView.setText("99+");
                result.setBadgeView(badgeView);
                result.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -ScreenUtils.dp2px(context, 8.0)));
                result.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 6));
            }
        }
        // Keeps the badge shown when its tab becomes selected.
        result.setAutoCancelBadge(false);
        return result;
    }

    /**
     * Builds a rounded bar 18dp wide with a 4dp corner radius and a height read from the dp_4
     * dimension. The two colors go into the indicator's color list.
     */
    public LinePagerIndicator createLineIndicator(Context context) {
        LinePagerIndicator result = new LinePagerIndicator(context);
        float strokeWidth1 = context.getResources().getDimension(R.dimen.dp_4);
        result.setMode(2);
        result.setLineHeight(strokeWidth1);
        result.setRoundRadius(ScreenUtils.dp2px(context, 4.0));
        result.setLineWidth(ScreenUtils.dp2px(context, 18.0));
        // Separate interpolators for the start and end edges let the bar's two edges move at
        // different rates while the pager scrolls.
        result.setStartInterpolator(new AccelerateInterpolator());
        result.setEndInterpolator(new DecelerateInterpolator(2.0f));
        result.setColors(Color.parseColor("#7756FF"), Color.parseColor("#D350FF"));
        return result;
    }

    /**
     * Sends the type code as the "code" parameter. A result goes to discoverMenuEvent; an error is
     * logged and posted to errorEvent.
     */
    public void loadDiscoverMenu(String typeCode) {
        Map<String, String> params = new ArrayMap<>();
        params.put("code", typeCode);
        mModel.getDiscoverMenu(params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<DiscoverMenuBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        LogUtils.e(getTag(), "-->errorCode = " + errCode + "，errorMsg = " + errMsg);
                        errorEvent.postValue(new ErrorItem(errCode, errMsg));
                    }

                    @Override
                    public void onSuccess(DiscoverMenuBean result) {
                        LogUtils.d(getTag(), "-->getDiscoverMenuList success");
                        discoverMenuEvent.postValue(result);
                    }
                });
    }

    /**
     * Makes a bold 18sp title padded 10dp at the sides and 15dp on top. Its text switches between
     * the normal and selected colors as the tab selection changes.
     */
    public SimplePagerTitleView createTabTitle(Context context, String titleStr) {
        SimplePagerTitleView result = new SimplePagerTitleView(context);
        result.setText(titleStr);
        result.setTextSize(18);
        result.setPadding(ScreenUtils.dp2px(context, 10.0), ScreenUtils.dp2px(context, 15.0), ScreenUtils.dp2px(context, 10.0), 0);
        result.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        result.setNormalColor(Color.parseColor("#999DB9"));
        result.setSelectedColor(Color.parseColor("#222222"));
        return result;
    }

}
