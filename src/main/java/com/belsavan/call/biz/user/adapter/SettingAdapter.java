/*
 * Renders the settings list with three layouts registered by item type: normal rows, blank spacers
 * and dividers, of which only normal rows are filled with data. A normal row shows its icon and
 * title, then its setting code may reveal side text (version name, match-card count, current
 * language) or a pending-count badge. matchCard and pendingCount are held on the adapter and
 * pushed in by updateMatchCard and setPendingCount, and each of those rebinds every row.
 */
package com.belsavan.call.biz.user.adapter;

import ui.helpers.ImageUtils;

import utils.DeviceUtils;

import app.config.DeviceParams;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.belsavan.call.R;
import com.belsavan.call.bean.SettingNewBean;
import com.belsavan.call.bean.UserCenterBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravano.platform.base.BaseApplication;

import app.widget.BadgeView;

public class SettingAdapter extends BaseMultiItemQuickAdapter<SettingNewBean, BaseViewHolder> {

    /**
     * These values must equal what SettingNewBean.getItemType returns for each row kind, because
     * addItemType maps them to layouts and convert switches on them.
     */
    private final static int N会员 = 0;
    private final static int Y空白 = 1;
    private final static int V多功能 = 2;

    public int matchCard;

    /**
     * Starting at zero keeps the badge hidden until setPendingCount supplies a positive number.
     */
    public int pendingCount = 0;

    public SettingAdapter() {
        this.addItemType(N会员, R.layout.adapter_setting_normal_item);
        this.addItemType(Y空白, R.layout.adapter_setting_blank_item_new);
        this.addItemType(V多功能, R.layout.adapter_setting_divider_item);
    }

    /**
     * Only the row with code 214183 reads matchCard, but the whole list is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateMatchCard(UserCenterBean banner) {
        this.matchCard = banner.getMatchCard();
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SettingNewBean item) {
        switch (item.getItemType()) {
            case N会员:
                convertNormalItem(helper, item);
                break;
            case Y空白:
                convertBlank(helper, item);
                break;
            case V多功能:
                convertDivider(helper, item);
                break;

            default:
                break;
        }
    }

    public void convertNormalItem(BaseViewHolder holder, SettingNewBean item) {
        ImageUtils.loadUrl(holder.getView(R.id.iv_icon), item.getIcon());
        holder.setText(R.id.tv_setting_title, item.getTitle());
        // tv_content is hidden by default and shown again only by the codes that fill it, so
        // recycled rows do not show stale text.
        holder.setGone(R.id.tv_content, true);
        // The dot is hidden for every code except 214185, whose case below then decides from
        // pendingCount.
        holder.setGone(R.id.tv_dot, !"214185".equals(item.getCode()));
        switch (item.getCode()) {
            case "2141814":
                holder.setGone(R.id.tv_content, false);
                holder.setText(R.id.tv_content, DeviceUtils.getVersionName(BaseApplication.getAppContext()));
                break;
            case "214183":
                holder.setGone(R.id.tv_content, false);
                // For example, a matchCard of 5 shows "x5" in the main text color.
                holder.setText(R.id.tv_content, "x" + matchCard);
                holder.setTextColor(R.id.tv_content, this.getContext().getResources().getColor(R.color.main_text_color));
                break;
            case "214185":
                // The badge is shown only for a positive count; a count of 3 shows "3", while 0
                // hides the badge but still writes "0" into it.
                holder.setGone(R.id.tv_dot, pendingCount > 0 ? false : true);
                ((BadgeView) holder.getView(R.id.tv_dot)).setText(pendingCount + "");
                break;
            case "214181":
                holder.setGone(R.id.tv_content, false);
                // Shows the acceptLanguage value held in DeviceParams exactly as stored.
                holder.setText(R.id.tv_content, DeviceParams.acceptLanguage);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the count and rebinds all rows so the badge row picks it up.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
        notifyDataSetChanged();
    }

    /**
     * Divider and blank rows are static layouts, so these binders set nothing.
     */
    public final void convertDivider(BaseViewHolder holder, SettingNewBean item) {
    }

    public void convertBlank(BaseViewHolder holder, SettingNewBean item) {
    }

}
