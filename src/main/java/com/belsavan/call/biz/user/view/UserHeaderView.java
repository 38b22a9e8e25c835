/*
 * Shows the user's profile header by inflating a fixed layout into this FrameLayout, caching its
 * child views and forwarding taps on the settings button, the edit button and the whole header to
 * one ClickListener. Callers construct the view, register a listener with setClickListener, then
 * fill it from a UserCenterBean with setUserCenterInfo and setTags. Each tap handler checks for a
 * listener first, so taps before registration are ignored.
 */
package com.belsavan.call.biz.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.aspect.ThrottleClick;

import com.belsavan.call.bean.UserCenterBean;
import com.belsavan.call.biz.user.adapter.LabelAdapter;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.netease.nim.uikit.R;

import ui.helpers.ImageUtils;

import widget.AvatarImageView;

import image.ImageOptions;

import utils.CollectionUtils;
import utils.StringUtils;

/** User center header view */
public class UserHeaderView extends FrameLayout {

  /**
   * Kept from construction so that setUserCenterInfo can start a Glide load of the default avatar.
   */
  public final Context context;
  public View rootView;
  public AvatarImageView avatarView;
  public TextView nicknameView;
  public TextView followingView;
  public TextView followersView;
  public RecyclerView tagRecyclerView;
  public ImageView vipBadge;
  public ImageView messageButton;

  /**
   * Stays null until setTags is first called, and each later call replaces it.
   */
  public LabelAdapter tagAdapter;
  public ClickListener clickListener;

  public interface ClickListener {

    void onSettingsClick();

    void onEditClick();

    void onRootClick();
  }

  public UserHeaderView(@NonNull Context context) {
    super(context);
    this.context = context;
    initView(context);
  }

  public void initView(Context context) {
    // Passing this view as the root attaches the layout to it, so rootView is this FrameLayout
    // itself and the click listener set on it below covers the whole header.
    rootView = LayoutInflater.from(context).inflate(R.layout.ai_user_fragment_user_header, this);
    avatarView = rootView.findViewById(R.id.icon_header_item_avatar);
    nicknameView = rootView.findViewById(R.id.tv_name_nickname);
    followingView = rootView.findViewById(R.id.tv_following);
    followersView = rootView.findViewById(R.id.tv_subscribe);
    tagRecyclerView = rootView.findViewById(R.id.tag_recycler);
    vipBadge = rootView.findViewById(R.id.icon_vip_badge);
    messageButton = rootView.findViewById(R.id.tv_tittle_message);

    findViewById(R.id.settings_btn)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              @ThrottleClick
              public void onClick(View v) {
                if (clickListener != null) {
                  clickListener.onSettingsClick();
                }
              }
            });
    findViewById(R.id.edit_btn)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              @ThrottleClick
              public void onClick(View v) {
                if (clickListener != null) {
                  clickListener.onEditClick();
                }
              }
            });
    rootView.setOnClickListener(
        new OnClickListener() {
          @Override
          @ThrottleClick
          public void onClick(View v) {
            if (clickListener != null) {
              clickListener.onRootClick();
            }
          }
        });
  }

  /**
   * Builds a new flexbox layout manager and adapter on every call, so a second call drops the
   * earlier tags rather than appending to them. Tags flow left to right and wrap onto a new line
   * when a row is full.
   */
  public void setTags(Context context, UserCenterBean userCenterBean) {
    FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
    layoutManager.setFlexDirection(FlexDirection.ROW); // 设置item们是横着排列，还是竖着排列
    layoutManager.setFlexWrap(FlexWrap.WRAP); // 设置列宽不够时是换行还是从头压缩，当flexDirection为ROW和ROW_REVERSE时这个属性才有意义
    layoutManager.setAlignItems(AlignItems.STRETCH); // 设置每列的item之间的对齐方式。示例为拉伸
    layoutManager.setJustifyContent(JustifyContent.FLEX_START); // 设置每行item之间的对齐方式。示例为靠左对齐
    tagRecyclerView.setLayoutManager(layoutManager);
    tagAdapter = new LabelAdapter(context, R.color.white);
    tagRecyclerView.setAdapter(tagAdapter);

    // Tags are added only when the list passes the non-empty check, otherwise the new adapter
    // shows nothing.
    if (CollectionUtils.isNotEmpty(userCenterBean.getTagList())) {
      tagAdapter.addData(userCenterBean.getTagList());
    }
  }

  public void setMessageButtonVisible(boolean isVisible) {
    // Uses GONE rather than INVISIBLE so the hidden button also gives up its layout space.
    messageButton.setVisibility(isVisible ? VISIBLE : GONE);
  }

  public void setClickListener(ClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * set user header info
   *
   * @param userCenterBean {@link UserCenterBean}
   */
  public void setUserCenterInfo(UserCenterBean userCenterBean) {
    // Without a face URL the bundled default avatar is loaded, which is also the placeholder and
    // error image for the remote load.
    if (StringUtils.isNotEmpty(userCenterBean.getFace())) {
      ImageUtils.loadUrl(
          avatarView,
          userCenterBean.getFace(),
          ImageOptions.create()
              .placeholder(R.mipmap.ai_user_ic_def_avatar)
              .error(R.mipmap.ai_user_ic_def_avatar));
    } else {
      Glide.with(context).load(R.mipmap.ai_user_ic_def_avatar).into(avatarView);
    }
    if (StringUtils.isNotEmpty(userCenterBean.getNickName())) {
      // Names longer than 12 characters are cut to their first 12 and given "...", so a
      // 15-character name shows 12 characters plus the ellipsis. An empty name leaves the previous
      // text in place.
      if (userCenterBean.getNickName().length() > 12) {
        String subNname = userCenterBean.getNickName().substring(0, 12);
        nicknameView.setText(subNname.concat("..."));
      } else {
        nicknameView.setText(userCenterBean.getNickName());
      }
    }
    // Counts appear as plain decimal text, so 1200 shows as "1200".
    followingView.setText(String.valueOf(userCenterBean.getFollowing()));
    followersView.setText(String.valueOf(userCenterBean.getFollowers()));
    // The badge shows only when the VIP status equals 1, and a null getVipInfo result would throw
    // NullPointerException here.
    vipBadge.setVisibility(
        userCenterBean.getVipInfo().getVipStatus() == 1 ? VISIBLE : GONE);
  }
}
