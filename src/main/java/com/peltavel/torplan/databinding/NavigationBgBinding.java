/*
 * Binds the navigation bar layout, whose root is a RelativeLayout holding the navigation_title
 * TextView and the title_back Button. inflate creates the view tree and passes it to bind, which
 * resolves both children and builds the binding only when both exist. getRoot returns the
 * RelativeLayout type, so callers need no cast.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;

public final class NavigationBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView navigationTitle;

  @NonNull
  public final Button titleBack;

  private NavigationBgBinding(@NonNull RelativeLayout rootView, @NonNull TextView navigationTitle,
      @NonNull Button titleBack) {
    this.rootView = rootView;
    this.navigationTitle = navigationTitle;
    this.titleBack = titleBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBgBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // title_back is looked up after navigation_title. If the title is found but the button is not,
    // id is R.id.title_back when the block is left, and the exception names it.
    missingId: {
      id = R.id.navigation_title;
      TextView navigationTitle = (TextView) rootView.findViewById(id);
      if (navigationTitle == null) {
        break missingId;
      }

      id = R.id.title_back;
      Button titleBack = (Button) rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a different root type fails here with
      // ClassCastException, after both children were already found.
      return new NavigationBgBinding((RelativeLayout) rootView, navigationTitle, titleBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
