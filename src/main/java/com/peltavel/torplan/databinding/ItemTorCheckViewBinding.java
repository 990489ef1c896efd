/*
 * Binds the item_tor_check_view layout, whose LinearLayout root contains an ImageView, a nested
 * LinearLayout and two TextViews, all required. Both inflate overloads end in bind, which looks
 * each ID up once and either returns a complete binding or throws an exception naming the first
 * absent view.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;

public final class ItemTorCheckViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  /**
   * A second LinearLayout, distinct from rootView and found by its own ID.
   */
  @NonNull
  public final LinearLayout llParamValue;

  @NonNull
  public final TextView tvParamName;

  @NonNull
  public final TextView tvParamValue;

  private ItemTorCheckViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull LinearLayout llParamValue, @NonNull TextView tvParamName,
      @NonNull TextView tvParamValue) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.llParamValue = llParamValue;
    this.tvParamName = tvParamName;
    this.tvParamValue = tvParamValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTorCheckViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTorCheckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call; when attaching is requested, the root is added to the
    // parent on the next lines instead.
    View root = inflater.inflate(R.layout.item_tor_check_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTorCheckViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is not found.
    int id;
    // findViewById searches the whole subtree, so these views are found however deeply they are
    // nested under the root.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llParamValue;
      LinearLayout llParamValue = rootView.findViewById(id);
      if (llParamValue == null) {
        break missingId;
      }

      id = R.id.tvParamName;
      TextView tvParamName = rootView.findViewById(id);
      if (tvParamName == null) {
        break missingId;
      }

      id = R.id.tvParamValue;
      TextView tvParamValue = rootView.findViewById(id);
      if (tvParamValue == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a root of another type throws ClassCastException.
      return new ItemTorCheckViewBinding((LinearLayout) rootView, imgBack, llParamValue,
          tvParamName, tvParamValue);
    }
    // id still holds the ID that failed, for example R.id.llParamValue when only imgBack was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
