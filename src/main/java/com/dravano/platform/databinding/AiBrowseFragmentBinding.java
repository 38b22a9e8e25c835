/*
 * Holds the web page tab's load status overlay and web view, set once in the constructor by the
 * subclass that finds them under the root.
 */
package com.dravano.platform.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import loading.LoadStatusView;

/**
 * The web page tab: web view and the loading and error overlay.
 */
public abstract class AiBrowseFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LoadStatusView loadView;

  @NonNull
  public final WebView webView;

  public AiBrowseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadStatusView loadView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadView = loadView;
    this.webView = webView;
  }
}
