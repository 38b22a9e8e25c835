/*
 * Drives the personal-center list, which has two layouts registered by item type: a VIP card and
 * plain menu rows. convert dispatches on MenuBean.getItemType to one of the two binders. The
 * balance and match-card count live in adapter fields that updateUserInfo sets before rebinding
 * every row, so menu rows always show the values last pushed there.
 */
package com.belsavan.call.biz.user.adapter;

import ui.helpers.ImageUtils;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.belsavan.call.R;
import com.belsavan.call.bean.MenuBean;
import com.belsavan.call.bean.UserCenterBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 个人中心功能列表适配器（支持 VIP 卡片和普通菜单）
 */
public class MineFunctionAdapter extends BaseMultiItemQuickAdapter<MenuBean, BaseViewHolder> {
    /**
     * VIP 卡片布局
     */
    private static final int ITEM_TYPE_VIP = 1;
    /**
     * 普通菜单条目
     */
    private static final int ITEM_TYPE_MENU = 2;
    /**
     * Stays null until updateUserInfo runs, and the balance row writes it into tv_num as it is.
     */
    public String userBalance;
    /**
     * Defaults to 0, so before updateUserInfo the match-card row reads "x0".
     */
    public int matchCard;

    /**
     * The layouts are registered under the same constants that convert switches on, so an item
     * type without a registration has no layout to inflate.
     */
    public MineFunctionAdapter() {
        // VIP 卡片
        this.addItemType(ITEM_TYPE_VIP, R.layout.adapter_mine_vip);
        // 普通菜单条目
        this.addItemType(ITEM_TYPE_MENU, R.layout.adapter_mine_menu);
    }

    @Override
    public void convert(BaseViewHolder helper, MenuBean item) {
        switch (item.getItemType()) {
            case ITEM_TYPE_VIP:
                convertVipItem(helper, item);
                break;
            case ITEM_TYPE_MENU:
                convertMenuItem(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Copies both values from the bean and rebinds the whole list instead of locating the two
     * affected rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateUserInfo(UserCenterBean banner) {
        userBalance = banner.getUserBalance();
        matchCard = banner.getMatchCard();
        notifyDataSetChanged();
    }

    public final void convertMenuItem(BaseViewHolder helper, MenuBean item) {
        ImageUtils.loadUrl(helper.getView(R.id.iv_icon), item.getIcon());
        ImageView ivDot = ((ImageView) helper.getView(R.id.iv_dot));
        // tv_num is cleared first so a recycled row that showed the balance or the count does not
        // carry it into another menu entry.
        helper.setText(R.id.tv_num, "");
        // The literal comes first, so a null code takes the else branch and hides the dot.
        if ("21411".equals(item.getCode())) {
            helper.setText(R.id.tv_num, userBalance);
            ivDot.setVisibility(View.VISIBLE);
            //余额
            ImageUtils.loadResource(ivDot, R.mipmap.ai_user_ic_task);
        } else {
            ivDot.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_title, item.getTitle());
        // For this code tv_num is overwritten with the count prefixed by "x"; for example a
        // matchCard of 3 shows "x3".
        if (item.getCode().equals("214183")) {
            helper.setText(R.id.tv_num, "x" + matchCard);
        }
    }

    public final void convertVipItem(BaseViewHolder helper, MenuBean item) {
        // Appending "" makes a null title display as the text "null" rather than passing null to
        // setText.
        helper.setText(R.id.tv_vip_title, item.getTitle() + "");
        // The expiry line is hidden when vipStatus is 0 and shown for any other status, but its
        // text is set either way.
        helper.setGone(R.id.tv_expire_time, item.getVipStatus() == 0);
        helper.setText(R.id.tv_expire_time, getContext().getString(com.netease.nim.uikit.R.string.belsavan_vip_expire_time) + item.getExpireTime());
    }

}
