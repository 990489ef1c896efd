/*
 * Binds the list-footer layout, exposing its root LinearLayout and the single btnFly TextView.
 * inflate inflates the layout without attaching it, optionally adds it to the parent, and then
 * calls bind. bind looks up btnFly and either builds the binding or throws an exception naming the
 * missing id.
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

public final class LayoutListFootListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFly;

  private LayoutListFootListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFly) {
    this.rootView = rootView;
    this.btnFly = btnFly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListFootListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListFootListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false so that the inflated layout is what gets
    // bound; a true flag would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.layout_list_foot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListFootListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // With only one required child, id is always R.id.btn_fly when the block is left early.
    missingId: {
      id = R.id.btn_fly;
      TextView btnFly = (TextView) rootView.findViewById(id);
      if (btnFly == null) {
        break missingId;
      }

      return new LayoutListFootListBinding((LinearLayout) rootView, btnFly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
