/*
 * Binds the item_kml_power_line layout to its single TextView, tvKmlName. inflate creates the tree
 * and hands the root to bind. bind checks that the label exists and returns a binding that holds
 * it together with the LinearLayout root, or throws with the missing id's name.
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

public final class ItemKmlPowerLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvKmlName;

  private ItemKmlPowerLineBinding(@NonNull LinearLayout rootView, @NonNull TextView tvKmlName) {
    this.rootView = rootView;
    this.tvKmlName = tvKmlName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKmlPowerLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKmlPowerLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as this layout's own view; if it were attached
    // here, inflate would return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_kml_power_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKmlPowerLineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // tvKmlName is the only required view; a null lookup jumps straight to the exception.
    missingId: {
      id = R.id.tvKmlName;
      TextView tvKmlName = rootView.findViewById(id);
      if (tvKmlName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; another root type throws ClassCastException even though
      // tvKmlName was found.
      return new ItemKmlPowerLineBinding((LinearLayout) rootView, tvKmlName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
