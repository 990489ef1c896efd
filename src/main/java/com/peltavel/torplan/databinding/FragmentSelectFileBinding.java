/*
 * Binds the fragment_select_file layout to three typed views under a LinearLayout root: an
 * ImageView, a ListView and a TextView. inflate builds the tree and delegates to bind, which
 * throws NullPointerException naming the first missing id and otherwise returns a new instance.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;

public final class FragmentSelectFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ListView lvSelectFile;

  @NonNull
  public final TextView tvPName;

  private FragmentSelectFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull ListView lvSelectFile, @NonNull TextView tvPName) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.lvSelectFile = lvSelectFile;
    this.tvPName = tvPName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; when attachToParent is true the root is added afterward by addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If imgBack is found but lvSelectFile is not, id is R.id.lvSelectFile when the block exits,
    // and tvPName is not searched.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lvSelectFile;
      ListView lvSelectFile = rootView.findViewById(id);
      if (lvSelectFile == null) {
        break missingId;
      }

      id = R.id.tvPName;
      TextView tvPName = rootView.findViewById(id);
      if (tvPName == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentSelectFileBinding((LinearLayout) rootView, imgBack, lvSelectFile, tvPName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
