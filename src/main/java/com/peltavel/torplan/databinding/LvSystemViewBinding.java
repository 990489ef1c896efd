/*
 * Binds the system-list item layout, giving typed access to two indicator ImageViews, the item_ll
 * container, and the title and subtitle TextViews. inflate inflates the layout detached, adds it
 * to the parent only when asked, and passes it to bind. bind searches the root's tree for each
 * required id in turn and constructs the binding only after all five are found. A missing child
 * stops the search and is reported by its resource name through a NullPointerException.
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

public final class LvSystemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIndicator;

  @NonNull
  public final ImageView imgIndicatorStatus;

  @NonNull
  public final LinearLayout itemLl;

  @NonNull
  public final TextView tvSystemSub;

  @NonNull
  public final TextView tvSystemTitle;

  private LvSystemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIndicator,
      @NonNull ImageView imgIndicatorStatus, @NonNull LinearLayout itemLl,
      @NonNull TextView tvSystemSub, @NonNull TextView tvSystemTitle) {
    this.rootView = rootView;
    this.imgIndicator = imgIndicator;
    this.imgIndicatorStatus = imgIndicatorStatus;
    this.itemLl = itemLl;
    this.tvSystemSub = tvSystemSub;
    this.tvSystemTitle = tvSystemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LvSystemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvSystemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached but with the parent supplied lets the parent provide layout params, while
    // the view passed to bind remains the item root itself.
    View root = inflater.inflate(R.layout.lv_system_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvSystemViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The order is imgIndicator, imgIndicatorStatus, item_ll, tv_system_sub, tv_system_title. For
    // example, with item_ll absent, id equals R.id.item_ll at the break and the two TextViews are
    // never searched.
    missingId: {
      id = R.id.imgIndicator;
      ImageView imgIndicator = (ImageView) rootView.findViewById(id);
      if (imgIndicator == null) {
        break missingId;
      }

      id = R.id.imgIndicatorStatus;
      ImageView imgIndicatorStatus = (ImageView) rootView.findViewById(id);
      if (imgIndicatorStatus == null) {
        break missingId;
      }

      id = R.id.item_ll;
      LinearLayout itemLl = (LinearLayout) rootView.findViewById(id);
      if (itemLl == null) {
        break missingId;
      }

      id = R.id.tv_system_sub;
      TextView tvSystemSub = (TextView) rootView.findViewById(id);
      if (tvSystemSub == null) {
        break missingId;
      }

      id = R.id.tv_system_title;
      TextView tvSystemTitle = (TextView) rootView.findViewById(id);
      if (tvSystemTitle == null) {
        break missingId;
      }

      // Besides the root cast, each child was already cast to its expected widget type at lookup,
      // so a view with the right id but a different type throws ClassCastException.
      return new LvSystemViewBinding((LinearLayout) rootView, imgIndicator, imgIndicatorStatus,
          itemLl, tvSystemSub, tvSystemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
