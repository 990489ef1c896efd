/*
 * Binds fragment_index, whose root is a RelativeLayout, to five child views: a FrameLayout, two
 * ImageViews, a LinearLayout and a Material TabLayout. inflate creates the tree and passes it to
 * bind, which finds each child by id, throws on the first missing one, and otherwise builds the
 * object through the private constructor.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.torplan.R;

public final class FragmentIndexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flIndex;

  @NonNull
  public final ImageView imgAddProject;

  @NonNull
  public final ImageView imgClosed;

  @NonNull
  public final LinearLayout llClickPatrolType;

  /**
   * Resolved from the id tb_layout, whose underscore name maps to this camel-case field name.
   */
  @NonNull
  public final TabLayout tbLayout;

  private FragmentIndexBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flIndex,
      @NonNull ImageView imgAddProject, @NonNull ImageView imgClosed,
      @NonNull LinearLayout llClickPatrolType, @NonNull TabLayout tbLayout) {
    this.rootView = rootView;
    this.flIndex = flIndex;
    this.imgAddProject = imgAddProject;
    this.imgClosed = imgClosed;
    this.llClickPatrolType = llClickPatrolType;
    this.tbLayout = tbLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while attaching happens only through the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // After a break, id still holds the id just tried; for instance a missing imgClosed leaves id
    // equal to R.id.imgClosed, skips llClickPatrolType and tb_layout, and the message names
    // imgClosed.
    missingId: {
      id = R.id.flIndex;
      FrameLayout flIndex = rootView.findViewById(id);
      if (flIndex == null) {
        break missingId;
      }

      id = R.id.imgAddProject;
      ImageView imgAddProject = rootView.findViewById(id);
      if (imgAddProject == null) {
        break missingId;
      }

      id = R.id.imgClosed;
      ImageView imgClosed = rootView.findViewById(id);
      if (imgClosed == null) {
        break missingId;
      }

      id = R.id.llClickPatrolType;
      LinearLayout llClickPatrolType = rootView.findViewById(id);
      if (llClickPatrolType == null) {
        break missingId;
      }

      id = R.id.tb_layout;
      TabLayout tbLayout = rootView.findViewById(id);
      if (tbLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; otherwise
      // ClassCastException is thrown here.
      return new FragmentIndexBinding((RelativeLayout) rootView, flIndex, imgAddProject, imgClosed,
          llClickPatrolType, tbLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
