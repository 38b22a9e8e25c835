/*
 * Adapter for one page of the gift grid: it binds each GiftInfo to an item_gift cell and reports
 * taps to its owning GiftDialog, which keeps the selection state.
 */
package dialogs;

import ui.helpers.ImageUtils;

import image.ImageOptions;

import app.aspect.ThrottleClick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavan.call.bean.GiftInfo;
import com.netease.nim.uikit.R;

import java.util.List;

public class GiftGridAdapter extends BaseAdapter {
    public static final ImageOptions DEFAULT_OPTIONS = new ImageOptions()
            .placeholder(R.mipmap.ic_placeholder_picture)
            .error(R.mipmap.ic_placeholder_picture);
    public GiftDialog owner;
    public List<GiftInfo> gifts;
    public Context context;
    /**
     * The page number this adapter serves; it is sent with each tap so the owner can find this
     * adapter in its pageAdapters list.
     */
    public final int page;

    public GiftGridAdapter(Context context, List<GiftInfo> gifts, int page) {
        this.context = context;
        this.gifts = gifts;
        this.page = page;
    }

    /**
     * Returns this so construction and wiring can be chained; without an owner, taps do nothing.
     */
    public GiftGridAdapter setOwner(GiftDialog owner) {
        this.owner = owner;
        return this;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cells are inflated only when the grid offers no recycled view; a recycled cell is fully
        // rebound below.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_gift, parent, false);
        }

        final GiftInfo giftInfo = gifts.get(position);

        LinearLayout backgroundLayout = convertView.findViewById(R.id.bg_layout);
        ImageView coverIv = convertView.findViewById(R.id.cover_iv);
        TextView nameTv = convertView.findViewById(R.id.name_tv);
        TextView priceTv = convertView.findViewById(R.id.price_tv);

        // The background's selected state follows the item's flag, which selectItem toggles before
        // redrawing the page.
        backgroundLayout.setSelected(giftInfo.isSelect());
        ImageUtils.loadUrl(coverIv, giftInfo.getIcon(), DEFAULT_OPTIONS);
        nameTv.setText(giftInfo.getName());
        priceTv.setText(giftInfo.getPrice());

        convertView.setTag(R.id.gift_tag, giftInfo);

        // The listener is replaced on every bind so it captures the current position, which is an
        // index into this page's list, not into the full gift list.
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @ThrottleClick
            @Override
            public void onClick(View v) {
                if (owner != null) {
                    owner.selectItem(page, position);
                }
            }
        });

        return convertView;
    }
}
