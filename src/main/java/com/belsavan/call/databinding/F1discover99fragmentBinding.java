/*
 * Holds fixed references to nine views of one inflated layout, so screen code can use them without
 * lookups. The constructor only stores what it is given. The concrete subclass resolves each view
 * from the root first and passes it in, with the root view group first and the pager last,
 * matching the field order.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Views of the discover page: tabs indicator, pager, filter and match buttons.
 */
public abstract class F1discover99fragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewGroup rootLayout;

  @NonNull
  public final View btnFilter;

  @NonNull
  public final View btnMatchScenes;

  @NonNull
  public final ImageView btnSpeedHead;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final ImageView filterTitle;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final TextView viewHeader;

  @NonNull
  public final ViewPager2 viewPage;

  public F1discover99fragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewGroup rootLayout, View btnFilter, View btnMatchScenes, ImageView btnSpeedHead,
      ImageView filterIcon, ImageView filterTitle, MagicIndicator indicator, TextView viewHeader,
      ViewPager2 viewPage) {
    // Java requires the base constructor to run first; the local field count tells the base how
    // many observed objects this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.btnFilter = btnFilter;
    this.btnMatchScenes = btnMatchScenes;
    this.btnSpeedHead = btnSpeedHead;
    this.filterIcon = filterIcon;
    this.filterTitle = filterTitle;
    this.indicator = indicator;
    this.viewHeader = viewHeader;
    this.viewPage = viewPage;
  }
}
