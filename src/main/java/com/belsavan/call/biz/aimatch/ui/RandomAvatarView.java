/*
 * Builds a FrameLayout holding one randomly sized, randomly placed round avatar. Its size, its
 * vertical offset within a band chosen by ageGroup, and its horizontal offset derived from the
 * screen width are all random. The horizontal margin goes on the right in right-to-left locales.
 * The view is populated once, from the constructor.
 */
package com.belsavan.call.biz.aimatch.ui;

import ui.helpers.ImageUtils;
import ui.helpers.ScreenUtils;

import utils.CollectionUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;

import com.belsavan.call.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class RandomAvatarView extends FrameLayout {

    public String        avatarUrl;
    public int           ageGroup;

    public RandomAvatarView(@NonNull Context context, String avatarUrl, int ageGroup) {
        super(context);
        this.avatarUrl = avatarUrl;
        this.ageGroup = ageGroup;
        addAvatarViews(context);
    }

    public RandomAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This constructor assigns neither avatarUrl nor ageGroup before building, so ageGroup is
        // 0 here.
        addAvatarViews(context);
    }

    public void addAvatarViews( @NonNull Context context) {

        //头像为空时
        if (CollectionUtils.isEmpty(avatarUrl)) {
            return;
        }

        List<View> avatarViews = new ArrayList<>();

        ImageView imageView = new ImageView(context);
        Random random = new Random();
        // Ranges from 0 to 21, so the avatar side, 62 - size, is between 41 and 62 dp.
        int size = random.nextInt(22);
        imageView.setPadding(ScreenUtils.dp2pxWithContext(context, 2), ScreenUtils.dp2pxWithContext(context, 2),
                ScreenUtils.dp2pxWithContext(context, 2), ScreenUtils.dp2pxWithContext(context, 2));
        imageView.setBackgroundResource(R.drawable.shape_oval_white_20);
        LayoutParams lp = new FrameLayout.LayoutParams(
                ScreenUtils.dp2pxWithContext(context, 62 - size),
                ScreenUtils.dp2pxWithContext(context, 62 - size)
        );

        int marginH = 0;
        // Each band spans 10 dp: ageGroup 1 gives 110 to 119 dp from the top, and any value other
        // than 0, 1 or 2 falls to 260 to 269 dp.
        switch (ageGroup) {
        case 0:
            marginH = new Random().nextInt(10) + 30;
            break;
        case 1:
            marginH = new Random().nextInt(10) + 110;
            break;
        case 2:
            marginH = new Random().nextInt(10) + 190;
            break;
        default:
            marginH = new Random().nextInt(10) + 260;
        }
        int marginW = 0;
        // The range is the screen width in pixels divided by 5 at exactly 1440 and by 4 otherwise,
        // so 1080 gives 0 to 269; the result is later used as a dp value.
        if (ScreenUtils.getScreenWidth() == 1440) {
            int lpW = ScreenUtils.getScreenWidth() / 5;
            marginW = new Random().nextInt(lpW);
        } else if (ScreenUtils.getScreenWidth() == 1080) {
            int lpW = ScreenUtils.getScreenWidth() / 4;
            marginW = new Random().nextInt(lpW);
        } else {
            int lpW = ScreenUtils.getScreenWidth() / 4;
            marginW = new Random().nextInt(lpW);
        }
        // Pushes small offsets up by 62, e.g. 10 becomes 72, so the result is at least 62.
        if(marginW < 62) {
            marginW += 62;
        }

        boolean rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
        // The horizontal margin goes on the start side: right in RTL locales, left otherwise.
        if (rtl) {
            lp.setMargins(0, ScreenUtils.dp2pxWithContext(context, marginH), ScreenUtils.dp2pxWithContext(context, marginW), 0);
        } else {
            lp.setMargins(ScreenUtils.dp2pxWithContext(context, marginW), ScreenUtils.dp2pxWithContext(context, marginH), 0, 0);
        }

        imageView.setLayoutParams(lp);
        ImageUtils.loadUrlAvatar(imageView, avatarUrl);
        avatarViews.add(imageView);
        if (avatarViews.size() > 0) {
            for (int i = 0; i < avatarViews.size(); i++) {
                addView(avatarViews.get(i));
            }
        }
    }
}
