/*
 * Holds the views of the web page screen, set once in the constructor: the root container, the
 * included title bar as its own binding, the status overlay and the web view.
 */
package com.dravano.platform.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import loading.LoadStatusView;

/**
 * The web page screen: title bar, web view and the loading and error overlay.
 */
public abstract class AiBrowseActivityBinding extends ViewDataBinding {
  @NonNull
  public final ViewGroup container;

  @NonNull
  public final AiToolbarBinding titleBar;

  @NonNull
  public final LoadStatusView statusView;

  @NonNull
  public final WebView webView;

  /**
   * The subclass binds the title bar include before passing it, and passes 1 as _localFieldCount
   * for it.
   */
  public AiBrowseActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewGroup container, AiToolbarBinding titleBar, LoadStatusView statusView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleBar = titleBar;
    this.statusView = statusView;
    this.webView = webView;
  }
}
