/*
 * Binds the map tower marker layout, holding its root LinearLayout, the map_tower_title TextView
 * and the tower_icon ImageView. inflate inflates the layout and calls bind. bind finds both
 * children under the root and returns a binding when both exist; otherwise it throws a
 * NullPointerException that names the absent id.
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

public final class MapTowerImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mapTowerTitle;

  @NonNull
  public final ImageView towerIcon;

  private MapTowerImageBinding(@NonNull LinearLayout rootView, @NonNull TextView mapTowerTitle,
      @NonNull ImageView towerIcon) {
    this.rootView = rootView;
    this.mapTowerTitle = mapTowerTitle;
    this.towerIcon = towerIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTowerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapTowerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root. Attachment, if requested, is done
    // through addView, so the binding always wraps the layout's own root.
    View root = inflater.inflate(R.layout.map_tower_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapTowerImageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The title is checked before the icon, so when both are missing the message names only
    // map_tower_title.
    missingId: {
      id = R.id.map_tower_title;
      TextView mapTowerTitle = (TextView) rootView.findViewById(id);
      if (mapTowerTitle == null) {
        break missingId;
      }

      id = R.id.tower_icon;
      ImageView towerIcon = (ImageView) rootView.findViewById(id);
      if (towerIcon == null) {
        break missingId;
      }

      return new MapTowerImageBinding((LinearLayout) rootView, mapTowerTitle, towerIcon);
    }
    // The name is looked up through Resources, so the message shows the id's resource entry rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
