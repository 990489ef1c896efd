/*
 * Binds the tor_item_file layout: its LinearLayout root, imgIndicator and tvFileName. Both inflate
 * overloads end in bind, which looks the two views up by id and throws NullPointerException naming
 * the first one it cannot find.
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

public final class TorItemFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIndicator;

  @NonNull
  public final TextView tvFileName;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so the fields are
   * never null.
   */
  private TorItemFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIndicator,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.imgIndicator = imgIndicator;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added to it by hand below when
    // attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.tor_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorItemFileBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.imgIndicator;
      ImageView imgIndicator = rootView.findViewById(id);
      if (imgIndicator == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must still be a LinearLayout or the cast
      // throws ClassCastException.
      return new TorItemFileBinding((LinearLayout) rootView, imgIndicator, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
