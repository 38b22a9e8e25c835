/*
 * Binds each menu entry to one cell of the bottom bar: an unread badge, the title, and an icon and
 * title color chosen by the selected flag. A selected entry with a link also parses an SVGA
 * animation from that URL and plays it once in the cell. MainActivity supplies the shared MenuBean
 * list and calls notifyDataSetChanged after changing selection or counts, which runs this binding
 * again for every cell.
 */
package app.main2;

import ui.helpers.ImageUtils;

import utils.StringUtils;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import android.content.Context;
import android.graphics.Color;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.belsavan.call.R;
import com.belsavan.call.bean.MenuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;

import app.widget.BadgeView;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * 菜单适配器
 */
public class MainMenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

    /**
     * One parser per adapter, shared by all cells.
     */
    public final SVGAParser svgaParser;

    public MainMenuAdapter(Context context, List<MenuBean> data) {
        super(R.layout.belsavan_main_layout_item_menu, data);

        svgaParser = new SVGAParser(context);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MenuBean menuBean) {
        // The badge is hidden for counts of zero or below. Counts of 1 to 99 show as the number,
        // and anything larger, for example 150, shows "99+".
        baseViewHolder.setVisible(R.id.tv_message_count,menuBean.getMsgCount() > 0);

        if (menuBean.getMsgCount() > 0) {
            BadgeView uc_msg_commont = baseViewHolder.getView(R.id.tv_message_count);
            if (menuBean.getMsgCount() <= 99) {
                uc_msg_commont.setText(String.valueOf(menuBean.getMsgCount()));
            } else {
                uc_msg_commont.setText("99+");
            }
        }

        baseViewHolder.setText(R.id.title_tv,menuBean.getTitle());

        if (menuBean.isSelect()) {
            ImageUtils.loadUrl((ImageView) baseViewHolder.getView(R.id.icon_iv), menuBean.getIconActive());

            baseViewHolder.setTextColor(R.id.title_tv, Color.parseColor(menuBean.getSelectColor()));

            SVGAImageView svgaImage = baseViewHolder.getView(R.id.lottieAnimationView);
            // Without a link, the selected cell keeps its active icon and color but gets no
            // animation.
            if(StringUtils.isEmpty(menuBean.getLink())) {
                return;
            }

            try {
                // new URL throws for a malformed link, which the catch below logs.
                svgaParser.parse(new URL(menuBean.getLink()), new SVGAParser.ParseCompletion() {
                    @RequiresApi(api = Build.VERSION_CODES.P)
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // Plays a single loop starting from frame 0.
                        svgaImage.setVideoItem(videoItem);
                        svgaImage.setLoops(1);
                        svgaImage.stepToFrame(0, true);
                    }

                    @Override
                    public void onError() {
                    }
                });
                // 缓存上限 128M
                HttpResponseCache.install(new File(ContextCompat.getExternalFilesDirs(getContext(), Environment.DIRECTORY_PICTURES)[0].getAbsolutePath(), "svga"), 1024 * 1024 * 128);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Unselected cells get the normal color and the plain icon.
            baseViewHolder.setTextColor(R.id.title_tv, Color.parseColor(menuBean.getNormalColor()));
            ImageUtils.loadUrl((ImageView) baseViewHolder.getView(R.id.icon_iv), menuBean.getIcon());
        }
    }
}
