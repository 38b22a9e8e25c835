/*
 * Binds a layout whose root is a LinearLayout containing a TextView, two EditTexts, several
 * FrameLayout and LinearLayout containers and a group of plain View fields. bind looks up each
 * required child by id in a fixed order. The first lookup that returns null leaves the labelled
 * block, so the exception can name that id. When every lookup succeeds, the found views go to the
 * constructor, which stores them in public final fields that callers read after bind returns.
 * getRoot supplies the root so the class satisfies ViewBinding.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class L3chat22activity4stext5glayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final LinearLayout emojiContainer;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final FrameLayout sendContainer;

  /**
   * Refers to the same LinearLayout as rootView, because bind passes the root itself for both
   * arguments.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * This field and the other button fields are declared as plain View, so bind accepts any view
   * type under their ids.
   */
  @NonNull
  public final View cameraButton;

  @NonNull
  public final View galleryButton;

  @NonNull
  public final View translateButton;

  @NonNull
  public final View sendTextButton;

  @NonNull
  public final FrameLayout functionFrame;

  @NonNull
  public final LinearLayout functionLayout;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final View sendButton;

  @NonNull
  public final View vipButton;

  public L3chat22activity4stext5glayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleView, @NonNull EditText messageInput,
      @NonNull FrameLayout footerContainer, @NonNull LinearLayout emojiContainer,
      @NonNull FrameLayout toolbarContainer, @NonNull FrameLayout sendContainer,
      @NonNull LinearLayout rootLayout, @NonNull FrameLayout bottomContainer,
      @NonNull FrameLayout topContainer,
      @NonNull View cameraButton,
      @NonNull View galleryButton,
      @NonNull View translateButton,
      @NonNull View sendTextButton,
      @NonNull FrameLayout functionFrame,
      @NonNull LinearLayout functionLayout,
      @NonNull EditText inputText,
      @NonNull View sendButton,
      @NonNull View vipButton) {
    // The constructor copies each reference as given and checks nothing, so the non-null state of
    // these fields rests on callers going through bind.
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageInput = messageInput;
    this.footerContainer = footerContainer;
    this.emojiContainer = emojiContainer;
    this.toolbarContainer = toolbarContainer;
    this.sendContainer = sendContainer;
    this.rootLayout = rootLayout;
    this.bottomContainer = bottomContainer;
    this.topContainer = topContainer;
    this.cameraButton = cameraButton;
    this.galleryButton = galleryButton;
    this.translateButton = translateButton;
    this.sendTextButton = sendTextButton;
    this.functionFrame = functionFrame;
    this.functionLayout = functionLayout;
    this.inputText = inputText;
    this.sendButton = sendButton;
    this.vipButton = vipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A root that isn't a LinearLayout fails with ClassCastException, but only after the first six
   * lookups succeed, because the cast to rootLayout comes after them.
   */
  @NonNull
  public static L3chat22activity4stext5glayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    missingId: {
      // Each step sets id before its lookup, so on a break id holds exactly the failing view's id.
      // For example, a null messageInput exits with id still at messageInput's value, and
      // footerContainer onward are never searched.
      id = 2131361940;
      // The generic result of findChildViewById is cast to the declared type on assignment, so a
      // view of another class under this id raises ClassCastException rather than breaking out.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362098;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = 2131362211;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = 2131362375;
      LinearLayout emojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = 2131362601;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = 2131362699;
      FrameLayout sendContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendContainer == null) {
        break missingId;
      }

      // No lookup happens here, so this step can't break out; it only casts the root.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = 2131362847;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = 2131362956;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // From here the ids are read from the generated R class rather than numeric literals, and
      // the lookup-and-break pattern is unchanged.
      id = com.belsavan.call.R.id.cameraButton;
      View cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.galleryButton;
      View galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.translateButton;
      View translateButton = ViewBindings.findChildViewById(rootView, id);
      if (translateButton == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.sendTextButton;
      View sendTextButton = ViewBindings.findChildViewById(rootView, id);
      if (sendTextButton == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.functionFrame;
      FrameLayout functionFrame = ViewBindings.findChildViewById(rootView, id);
      if (functionFrame == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.functionLayout;
      LinearLayout functionLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.inputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.sendButton;
      View sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.vipButton;
      View vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      // Reached only when all lookups found a view; the root is cast again for the first
      // constructor argument.
      return new L3chat22activity4stext5glayoutBinding((LinearLayout) rootView, titleView,
          messageInput, footerContainer, emojiContainer, toolbarContainer, sendContainer,
          rootLayout, bottomContainer, topContainer, cameraButton, galleryButton, translateButton,
          sendTextButton, functionFrame, functionLayout, inputText, sendButton, vipButton);
    }
    // Runs only after a break. getResourceName turns the numeric id into its resource name, and
    // throws Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
