/*
 * Binds the fragment_task_tower_list layout to its single RecyclerView, rvTowerList. inflate
 * creates the view tree and passes it to bind. bind checks that the list exists before building
 * the binding, and otherwise throws with the missing id's name.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;

public final class FragmentTaskTowerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTowerList;

  private FragmentTaskTowerListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTowerList) {
    this.rootView = rootView;
    this.rvTowerList = rvTowerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskTowerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is not added to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskTowerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind always receives the layout's own root and
    // never the parent.
    View root = inflater.inflate(R.layout.fragment_task_tower_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskTowerListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Only one view is required, so the only way out of this block without returning is a missing
    // rvTowerList.
    missingId: {
      id = R.id.rvTowerList;
      RecyclerView rvTowerList = rootView.findViewById(id);
      if (rvTowerList == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast; any other root type throws
      // ClassCastException.
      return new FragmentTaskTowerListBinding((LinearLayout) rootView, rvTowerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
