/*
 * Binds the loading layout, exposing its root, the liLoading container, the loadingImage ImageView
 * and the txtLoadingHint TextView. Callers either go through inflate, which inflates the layout
 * and forwards the root to bind, or call bind on an existing view. bind looks up the three
 * children in order and builds the binding only when all of them are present. The fields are
 * final, so a binding always refers to the views it found.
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

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout liLoading;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final TextView txtLoadingHint;

  private LoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout liLoading,
      @NonNull ImageView loadingImage, @NonNull TextView txtLoadingHint) {
    this.rootView = rootView;
    this.liLoading = liLoading;
    this.loadingImage = loadingImage;
    this.txtLoadingHint = txtLoadingHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the order liLoading, loadingImage, txtLoadingHint. On the first null, id
    // still holds that view's id, so if only txtLoadingHint is missing the exception names
    // txtLoadingHint.
    missingId: {
      id = R.id.liLoading;
      LinearLayout liLoading = (LinearLayout) rootView.findViewById(id);
      if (liLoading == null) {
        break missingId;
      }

      id = R.id.loadingImage;
      ImageView loadingImage = (ImageView) rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.txtLoadingHint;
      TextView txtLoadingHint = (TextView) rootView.findViewById(id);
      if (txtLoadingHint == null) {
        break missingId;
      }

      return new LoadingBinding((LinearLayout) rootView, liLoading, loadingImage, txtLoadingHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
