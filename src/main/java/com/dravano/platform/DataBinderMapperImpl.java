/*
 * Maps the three data-binding layouts of this module to their generated binding classes, and
 * translates between layout resource ids, view tag strings and binding variable ids. getDataBinder
 * first turns a layout resource id into a local code from 1 to 3 through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before building the binding.
 * getLayoutId and convertBrIdToString answer the reverse lookups from the two nested tables.
 */
package com.dravano.platform;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravano.platform.databinding.AiBrowseActivityBindingImpl;
import com.dravano.platform.databinding.AiBrowseFragmentBindingImpl;
import com.dravano.platform.databinding.AiToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_AIBROWSEACTIVITY = 1;

  private static final int LAYOUT_AIBROWSEFRAGMENT = 2;

  private static final int LAYOUT_AITOOLBAR = 3;

  /**
   * Keys are R.layout ids and values are the local codes 1 to 3. SparseIntArray.get returns 0 for
   * an unknown key, which is why callers test for a value above 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_browse_activity, LAYOUT_AIBROWSEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_browse_fragment, LAYOUT_AIBROWSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_toolbar, LAYOUT_AITOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view carries a tag of the form layout/<name>_0. A view with no tag cannot be
      // matched, so it fails with a RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AIBROWSEACTIVITY: {
          // The tag must match exactly, so a view inflated from another layout variant is rejected
          // with IllegalArgumentException instead of being bound with the wrong class.
          if ("layout/ai_browse_activity_0".equals(tag)) {
            return new AiBrowseActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_browse_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_AIBROWSEFRAGMENT: {
          if ("layout/ai_browse_fragment_0".equals(tag)) {
            return new AiBrowseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_browse_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AITOOLBAR: {
          if ("layout/ai_toolbar_0".equals(tag)) {
            return new AiToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ai_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids that are not in the lookup table, so unknown layouts yield null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example "layout/ai_toolbar_0" gives R.layout.ai_toolbar, while an unknown tag gives null
    // from the map and so returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 2 give _all, browseViewModel and h5ViewModel; any other id returns null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList<DataBinderMapper>(0);
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "browseViewModel");
      sKeys.put(2, "h5ViewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/ai_browse_activity_0", R.layout.ai_browse_activity);
      sKeys.put("layout/ai_browse_fragment_0", R.layout.ai_browse_fragment);
      sKeys.put("layout/ai_toolbar_0", R.layout.ai_toolbar);
    }
  }
}
