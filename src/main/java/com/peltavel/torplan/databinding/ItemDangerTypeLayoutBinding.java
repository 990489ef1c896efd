/*
 * Binds the item_danger_type_layout layout, a LinearLayout holding a single TextView,
 * danger_type_item. inflate builds the tree without attaching it and passes it to bind. bind
 * either wraps both views in a binding or throws, naming the missing id.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;

public final class ItemDangerTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dangerTypeItem;

  private ItemDangerTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dangerTypeItem) {
    this.rootView = rootView;
    this.dangerTypeItem = dangerTypeItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDangerTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDangerTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflating, which keeps root as the layout's own top
    // view; a null parent combined with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_danger_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDangerTypeLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Only one child is required, so any break here means danger_type_item was not found under
    // rootView.
    missingId: {
      id = R.id.danger_type_item;
      TextView dangerTypeItem = rootView.findViewById(id);
      if (dangerTypeItem == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is given a root of another
      // type.
      return new ItemDangerTypeLayoutBinding((LinearLayout) rootView, dangerTypeItem);
    }
    // id can only be R.id.danger_type_item at this point, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
