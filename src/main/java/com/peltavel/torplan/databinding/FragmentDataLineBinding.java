/*
 * Holds typed references to the views of the fragment_data_line layout: a LinearLayout root, the
 * RecyclerView rvTowerList and two TextViews. Either inflate builds the layout and hands the new
 * root to bind, or a caller passes an already inflated root to bind directly. bind looks up each
 * child by id and builds the instance through the private constructor, so every public field is
 * non-null once an object exists.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;

public final class FragmentDataLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTowerList;

  @NonNull
  public final TextView tvClearMap;

  @NonNull
  public final TextView tvEnsureDrawPowerLine;

  private FragmentDataLineBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTowerList, @NonNull TextView tvClearMap,
      @NonNull TextView tvEnsureDrawPowerLine) {
    this.rootView = rootView;
    this.rvTowerList = rvTowerList;
    this.tvClearMap = tvClearMap;
    this.tvEnsureDrawPowerLine = tvEnsureDrawPowerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataLineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id keeps the last id tried, so after a break it names the view that findViewById could not
    // find; for example a missing tvClearMap leaves id equal to R.id.tvClearMap and the message
    // ends with id/tvClearMap.
    missingId: {
      id = R.id.rvTowerList;
      RecyclerView rvTowerList = rootView.findViewById(id);
      if (rvTowerList == null) {
        break missingId;
      }

      id = R.id.tvClearMap;
      TextView tvClearMap = rootView.findViewById(id);
      if (tvClearMap == null) {
        break missingId;
      }

      id = R.id.tvEnsureDrawPowerLine;
      TextView tvEnsureDrawPowerLine = rootView.findViewById(id);
      if (tvEnsureDrawPowerLine == null) {
        break missingId;
      }

      return new FragmentDataLineBinding((LinearLayout) rootView, rvTowerList, tvClearMap,
          tvEnsureDrawPowerLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
