/*
 * An empty-state view that shows a recommended provider's avatar above an action text; tapping the
 * text opens that provider's profile. initView inflates the layout, finds the child views and
 * attaches the click listener. setAvatarUrl and setProviderId then fill in the state, and the
 * listener reads the provider id only when the text is clicked.
 */
package com.belsavan.call.biz.im.ui;

import ui.helpers.ImageUtils;

import utils.StringUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsavan.call.R;

import widget.AvatarImageView;

public class AIRecommendEmptyView extends FrameLayout {

    /**
     * Null until setProviderId is called. Because the listener reads it at click time, it can be
     * set or changed any time after construction.
     */
    public String providerId;
    public AvatarImageView avatarView;
    public TextView actionText;

    public AIRecommendEmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AIRecommendEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public AIRecommendEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This static accessor is how the click listener reads the provider id.
     */
    public static String getProviderId(AIRecommendEmptyView view) {
        return view.providerId;
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ai_msg_recommend_layout, this);
        avatarView = (AvatarImageView) findViewById(R.id.avatar_image_view);
        TextView welcomeText = (TextView) findViewById(R.id.welcome_text);
        actionText = (TextView) findViewById(R.id.action_text);
        actionText.setOnClickListener(new AIRecommendEmptyView$SingleClickListener(this, context));
    }

    /**
     * A null or empty URL is ignored, leaving whatever avatar is already shown.
     */
    public void setAvatarUrl(String url) {
        if (avatarView != null && StringUtils.isNotEmpty(url)) {
            ImageUtils.loadUrlAvatar(avatarView, url);
        }
    }

    public void setProviderId(String id) {
        this.providerId = id;
    }
}
