/*
 * Turns an inflated grid-properties dialog view into its data binding, picking the portrait or
 * landscape binding class from the view's tag string. The static map holds one entry, so b(View)
 * only ever checks that layout. Both branches collect nine child views, pass eight of them to the
 * binding constructor, attach three attribute-change listeners, clear tags, store the binding on
 * the root view and then run it once. a() returns the mappers of two other modules.
 */
package com.priviren.grid;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.renvetra.picture.paste.R;
import com.priviren.core.presenter.views.button.AppButtonView;
import com.priviren.core.presenter.views.checkbox.AppCheckBoxView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindingCallback;
import unnamed.BindingHandler;
import unnamed.BindingListener;
import unnamed.BindingObserver;
import unnamed.BindingRelay;
import unnamed.GridPropertiesBinding;
import unnamed.GridPropertiesBindingLand;
import unnamed.HostCallback;
import unnamed.ThrowHelper;
import unnamed.bw;
import unnamed.yz;

/**
 * Maps this module's data-bound layout to its portrait or landscape binding and
 * lists the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends bw {
  /**
   * Internal code for the only mapped layout; the switch below branches on this value, not on the
   * resource id.
   */
  private static final int LAYOUT = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so a real code must be positive to tell it
   * apart from "not mapped".
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(R.layout.dialog_fragment_grid_properties, LAYOUT);
  }

  @Override
  public final List<bw> a() {
    // The capacity of 2 matches the two mappers added below.
    List<bw> result = new ArrayList<bw>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.priviren.drawing_mechanics.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final yz b(View view) {
    // The key is the fixed layout resource, not anything read from the view, so this lookup always
    // yields LAYOUT.
    int localizedLayoutId = layoutIdMap.get(R.layout.dialog_fragment_grid_properties);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the resource folder and layout that inflated the view, and it is the only
      // way to choose a branch, so a view without one cannot be bound.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  LAYOUT: {
          if ("layout/dialog_fragment_grid_properties_0".equals(tag)) {
            SparseIntArray viewsWithIds = GridPropertiesBinding.viewsWithIds;
            // Slot 0 holds the root LinearLayout. Slots 1 to 8 go to the constructor in the order
            // shown, for example bindings[8] is its first button.
            Object[] bindings = new Object[9];
            yz.c(view, bindings, viewsWithIds, true);
            GridPropertiesBinding binding = new GridPropertiesBinding(view,
                (AppButtonView) bindings[8],
                (AppButtonView) bindings[7],
                (AppCheckBoxView) bindings[6],
                (AppCheckBoxView) bindings[1],
                (AppCheckBoxView) bindings[5],
                (AppCheckBoxView) bindings[4],
                (AppCompatEditText) bindings[2],
                (AppCompatEditText) bindings[3]);
            binding.firstAttrChanged = new BindingCallback(5, binding);
            binding.secondAttrChanged = new BindingListener(6, binding);
            binding.thirdAttrChanged = new BindingObserver(6, binding);
            // Flags start at -1 and are replaced with 64 inside a block locked on the binding
            // itself, before f() is called.
            binding.dirtyFlags = -1L;
            // Tags are cleared on the five bound views and the root, leaving the binding stored on
            // the passed view under R.id.dataBinding.
            binding.firstBoundView.setTag(null);
            binding.secondBoundView.setTag(null);
            binding.thirdBoundView.setTag(null);
            binding.fourthBoundView.setTag(null);
            binding.fifthBoundView.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 64L;
            }
            binding.f();
            return binding;
          }
          // Same steps as portrait, with different listener classes and codes.
          if ("layout-land/dialog_fragment_grid_properties_0".equals(tag)) {
            SparseIntArray viewsWithIds = GridPropertiesBindingLand.viewsWithIds;
            Object[] bindings = new Object[9];
            yz.c(view, bindings, viewsWithIds, true);
            GridPropertiesBindingLand binding = new GridPropertiesBindingLand(view,
                (AppButtonView) bindings[8],
                (AppButtonView) bindings[7],
                (AppCheckBoxView) bindings[6],
                (AppCheckBoxView) bindings[1],
                (AppCheckBoxView) bindings[5],
                (AppCheckBoxView) bindings[4],
                (AppCompatEditText) bindings[2],
                (AppCompatEditText) bindings[3]);
            binding.firstAttrChanged = new BindingHandler(7, binding);
            binding.secondAttrChanged = new HostCallback(7, binding);
            binding.thirdAttrChanged = new BindingRelay(6, binding);
            binding.dirtyFlags = -1L;
            binding.firstBoundView.setTag(null);
            binding.secondBoundView.setTag(null);
            binding.thirdBoundView.setTag(null);
            binding.fourthBoundView.setTag(null);
            binding.fifthBoundView.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 64L;
            }
            binding.f();
            return binding;
          }
          // An unrecognized tag is reported together with the received tag; null is returned after
          // that call.
          ThrowHelper.illegalArgument("The tag for dialog_fragment_grid_properties is invalid. Received: ", tag);
          return null;
        }
      }
    }
    // Reached only when the lookup above gives 0.
    return null;
  }
}
