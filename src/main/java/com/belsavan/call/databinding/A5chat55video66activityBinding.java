/*
 * Gives typed access to the video chat screen's views: call controls, two chronometers, gift and
 * effect players, the text input and several layout containers. A subclass maps the inflated tree
 * into slots and passes each view positionally, and the constructor assigns every field once.
 * Several parameters are stored under different field names. The subclass's argument order,
 * together with the assignments here, is what ties a view to a field.
 */
package com.belsavan.call.databinding;

import app.widget.GiftPanel;

import widget.CallControlView;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class A5chat55video66activityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * callTimer and chronometer are two separate Chronometer views filled from different slots, so
   * choose by field, not by type.
   */
  @NonNull
  public final Chronometer callTimer;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView cameraSwitch;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final CallControlView controlView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final SVGAImageView giftView;

  @NonNull
  public final SVGAImageView effectView;

  @NonNull
  public final ImageView hangupButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView speakerButton;

  @NonNull
  public final ImageView beautyButton;

  @NonNull
  public final TextView hintText;

  /**
   * divider, bottomSpace, callingLayout, inputContainer and leaveLayout are typed as plain View,
   * so callers who need a subtype must cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final View callingLayout;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final GiftPanel giftPanel;

  @NonNull
  public final View inputContainer;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final View leaveLayout;

  /**
   * The parameters from bottomSpace onward feed the fields declared last, and the subclass passes
   * them from slots 24 to 30.
   */
  public A5chat55video66activityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rootLayout, Chronometer callTimer, EditText inputEdit,
      TextView nameText, ImageView avatarImage, ImageView cameraSwitch, ImageView muteButton,
      LinearLayout topBar, LinearLayout bottomBar, LinearLayout actionsDock, LinearLayout giftBar,
      LinearLayout infoBar, CallControlView controlView, TextView statusText,
      FrameLayout videoContainer, SVGAImageView giftView, SVGAImageView effectView,
      ImageView hangupButton, TextView durationText, ImageView speakerButton,
      ImageView beautyButton, TextView remainText, View divider,
      View bottomSpace, View callingLayout, Chronometer chronometer, GiftPanel giftPanel, View inputContainer, LinearLayout inputLayout, View leaveLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is set exactly once from its own parameter, so the order of these
    // assignments has no effect.
    this.bottomSpace = bottomSpace;
    this.callingLayout = callingLayout;
    this.chronometer = chronometer;
    this.giftPanel = giftPanel;
    this.inputContainer = inputContainer;
    this.inputLayout = inputLayout;
    this.leaveLayout = leaveLayout;
    this.rootLayout = rootLayout;
    this.callTimer = callTimer;
    this.inputEdit = inputEdit;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.cameraSwitch = cameraSwitch;
    this.muteButton = muteButton;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    // giftBar is stored as leftPanel, and infoBar as rightPanel on the next line; callers see only
    // the field names.
    this.leftPanel = giftBar;
    this.rightPanel = infoBar;
    this.controlView = controlView;
    this.statusText = statusText;
    this.videoContainer = videoContainer;
    this.giftView = giftView;
    this.effectView = effectView;
    this.hangupButton = hangupButton;
    this.durationText = durationText;
    this.speakerButton = speakerButton;
    this.beautyButton = beautyButton;
    // The view passed as remainText is exposed as hintText.
    this.hintText = remainText;
    this.divider = divider;
  }
}
