/*
 * Binds the item_select_report layout to its single TextView, stored in cameraName. inflate
 * creates the tree and passes it to bind. bind resolves the view by the id camera_name and returns
 * a binding with the LinearLayout root, or throws, naming the missing id.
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

public final class ItemSelectReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraName;

  private ItemSelectReportBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraName) {
    this.rootView = rootView;
    this.cameraName = cameraName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards if asked, so bind receives the
    // layout's own root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_select_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectReportBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The resource id camera_name maps to the field cameraName; bind depends on that exact id
      // being present in the layout.
      id = R.id.camera_name;
      TextView cameraName = rootView.findViewById(id);
      if (cameraName == null) {
        break missingId;
      }

      // Returns only after the lookup succeeded; the cast requires a LinearLayout root and throws
      // ClassCastException otherwise.
      return new ItemSelectReportBinding((LinearLayout) rootView, cameraName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
