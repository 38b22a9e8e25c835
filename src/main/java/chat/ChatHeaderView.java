/*
 * Wraps one horizontal RecyclerView, full width and wrapping its height, fed by albumAdapter,
 * which starts with an empty list; setProviderChatInfo later passes the bean's album to the
 * adapter's setList.
 */
package chat;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavan.call.bean.ProviderChatBean;
import com.belsavan.call.biz.user.adapter.ChatAlbumBannerAdapter;

import java.util.ArrayList;

/**
 * The head of a chat's message list: the other user's album as a horizontal strip.
 */
public class ChatHeaderView extends FrameLayout {
    /**
     * Stored as given and not used anywhere inside this class.
     */
    public final String contactId;
    public final ChatAlbumBannerAdapter albumAdapter = new ChatAlbumBannerAdapter(new ArrayList<>());

    public ChatHeaderView(Context context, String contactId) {
        super(context);
        this.contactId = contactId;
        RecyclerView albumList = new RecyclerView(context);
        albumList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        albumList.setAdapter(albumAdapter);
        addView(albumList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setProviderChatInfo(ProviderChatBean bean) {
        // Requires a non-null bean, since getAlbum is called on it directly.
        albumAdapter.setList(bean.getAlbum());
    }
}
