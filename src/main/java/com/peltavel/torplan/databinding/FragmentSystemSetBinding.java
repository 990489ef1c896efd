/*
 * Binds the fragment_system_set layout: it resolves the three TextViews by id and keeps them,
 * together with the LinearLayout root, in one immutable holder. inflate creates the view tree and
 * hands it to bind. bind checks each view in a fixed order and either builds the holder or throws,
 * naming the first id it could not find.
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

public final class FragmentSystemSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnDown;

  @NonNull
  public final TextView tvUavPoint;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private FragmentSystemSetBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
      @NonNull TextView btnDown, @NonNull TextView tvUavPoint) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDown = btnDown;
    this.tvUavPoint = tvUavPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added separately, so root is always the layout's own top
    // view and never the parent; a null parent combined with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.fragment_system_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run in field order; the first missing view stops the rest, so a layout that
    // lacks both btnDown and tvUavPoint reports only btnDown.
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDown;
      TextView btnDown = rootView.findViewById(id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.tvUavPoint;
      TextView tvUavPoint = rootView.findViewById(id);
      if (tvUavPoint == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type throws
      // ClassCastException even when all three children exist.
      return new FragmentSystemSetBinding((LinearLayout) rootView, btnDelete, btnDown, tvUavPoint);
    }
    // Only a break out of the labeled block reaches this point, so id always holds the view that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
