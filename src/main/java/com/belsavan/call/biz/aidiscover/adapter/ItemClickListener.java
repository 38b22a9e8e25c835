/*
 * Carries a tap in a card's album strip back to the feed adapter. It stores the feed adapter, the
 * album RecyclerView and the card's bean when the album is bound, then forwards the tapped
 * position to showAlbumPreview.
 */
package com.belsavan.call.biz.aidiscover.adapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.aspect.ThrottleClick;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavan.call.bean.DiscoverBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ItemClickListener implements OnItemClickListener {
    private final AIDiscoverListAdapter adapter;
    private final RecyclerView view;
    private final DiscoverBean bean;

    public ItemClickListener(AIDiscoverListAdapter adapter, RecyclerView recyclerView, DiscoverBean bean) {
        this.adapter = adapter;
        this.view = recyclerView;
        this.bean = bean;
    }


    @ThrottleClick
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The library's own adapter and view arguments are ignored; the stored album view serves
        // as the shared element.
        this.adapter.showAlbumPreview(this.view, bean, position);
    }

}
