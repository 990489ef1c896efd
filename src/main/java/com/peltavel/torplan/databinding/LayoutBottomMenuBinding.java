/*
 * Wraps an inflated bottom-menu layout and holds typed references to its three LinearLayout rows
 * and three TextViews, so callers avoid repeated lookups. Callers get an instance through inflate,
 * which inflates the layout and delegates to bind, or by calling bind on a view they already have.
 * The private constructor is reached only after every child has been found. All fields are final
 * and set once, so a binding always refers to the same view tree it was built from.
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

public final class LayoutBottomMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAccidentUpload;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llPlaneSearch;

  @NonNull
  public final TextView tvAccidentUpload;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPlaneSearch;

  private LayoutBottomMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAccidentUpload, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llPlaneSearch, @NonNull TextView tvAccidentUpload,
      @NonNull TextView tvCancel, @NonNull TextView tvPlaneSearch) {
    this.rootView = rootView;
    this.llAccidentUpload = llAccidentUpload;
    this.llCancel = llCancel;
    this.llPlaneSearch = llPlaneSearch;
    this.tvAccidentUpload = tvAccidentUpload;
    this.tvCancel = tvCancel;
    this.tvPlaneSearch = tvPlaneSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is inflated standalone and
    // receives no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps attachment under this method's
    // control, so the value handed to bind is always the inflated layout itself and never the
    // parent.
    View root = inflater.inflate(R.layout.layout_bottom_menu, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomMenuBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so leaving the block early keeps id at the first view
    // that was not found. For example, if llPlaneSearch is absent the block exits there, and
    // tvAccidentUpload onward are never looked up.
    missingId: {
      id = R.id.llAccidentUpload;
      LinearLayout llAccidentUpload = (LinearLayout) rootView.findViewById(id);
      if (llAccidentUpload == null) {
        break missingId;
      }

      id = R.id.llCancel;
      LinearLayout llCancel = (LinearLayout) rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.llPlaneSearch;
      LinearLayout llPlaneSearch = (LinearLayout) rootView.findViewById(id);
      if (llPlaneSearch == null) {
        break missingId;
      }

      id = R.id.tvAccidentUpload;
      TextView tvAccidentUpload = (TextView) rootView.findViewById(id);
      if (tvAccidentUpload == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvPlaneSearch;
      TextView tvPlaneSearch = (TextView) rootView.findViewById(id);
      if (tvPlaneSearch == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails with
      // ClassCastException rather than with the missing-view message.
      return new LayoutBottomMenuBinding((LinearLayout) rootView, llAccidentUpload, llCancel,
          llPlaneSearch, tvAccidentUpload, tvCancel, tvPlaneSearch);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
