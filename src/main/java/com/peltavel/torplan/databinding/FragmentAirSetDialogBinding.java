/*
 * Inflates or wraps the fragment_air_set_dialog layout, rooted in a LinearLayout, and binds a
 * FrameLayout, an ImageView, a nested LinearLayout, three CustomTarRadioButtons and a RadioGroup.
 * inflate produces the tree and hands it to bind; bind looks each child up once, in declaration
 * order, and returns a filled instance or throws a NullPointerException naming the first id not
 * found. Callers then use the public final fields in place of their own lookups.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.surveykit.widget.CustomTarRadioButton;
import com.peltavel.torplan.R;

public final class FragmentAirSetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fbSetFragment;

  @NonNull
  public final ImageView imgClosed;

  /**
   * A LinearLayout inside the root, distinct from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout llHeight;

  /**
   * powerButton, rbAirSet and remoteButton are all CustomTarRadioButtons; whether they sit inside
   * rgSet is up to the layout, not this class.
   */
  @NonNull
  public final CustomTarRadioButton powerButton;

  @NonNull
  public final CustomTarRadioButton rbAirSet;

  @NonNull
  public final CustomTarRadioButton remoteButton;

  @NonNull
  public final RadioGroup rgSet;

  /**
   * Private; bind is the only caller, so each argument has already been checked for null.
   */
  private FragmentAirSetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fbSetFragment, @NonNull ImageView imgClosed,
      @NonNull LinearLayout llHeight, @NonNull CustomTarRadioButton powerButton,
      @NonNull CustomTarRadioButton rbAirSet, @NonNull CustomTarRadioButton remoteButton,
      @NonNull RadioGroup rgSet) {
    this.rootView = rootView;
    this.fbSetFragment = fbSetFragment;
    this.imgClosed = imgClosed;
    this.llHeight = llHeight;
    this.powerButton = powerButton;
    this.rbAirSet = rbAirSet;
    this.remoteButton = remoteButton;
    this.rgSet = rgSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirSetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the root itself; if attachToParent is
    // true, addView attaches it and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_air_set_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirSetDialogBinding bind(@NonNull View rootView) {
    int id;
    // For example, if fbSetFragment, imgClosed and llHeight are found but power_button is not, id
    // is R.id.power_button at the break and the three remaining ids are never looked up.
    missingId: {
      id = R.id.fbSetFragment;
      FrameLayout fbSetFragment = rootView.findViewById(id);
      if (fbSetFragment == null) {
        break missingId;
      }

      id = R.id.imgClosed;
      ImageView imgClosed = rootView.findViewById(id);
      if (imgClosed == null) {
        break missingId;
      }

      id = R.id.llHeight;
      LinearLayout llHeight = rootView.findViewById(id);
      if (llHeight == null) {
        break missingId;
      }

      id = R.id.power_button;
      CustomTarRadioButton powerButton = rootView.findViewById(id);
      if (powerButton == null) {
        break missingId;
      }

      id = R.id.rb_air_set;
      CustomTarRadioButton rbAirSet = rootView.findViewById(id);
      if (rbAirSet == null) {
        break missingId;
      }

      id = R.id.remote_button;
      CustomTarRadioButton remoteButton = rootView.findViewById(id);
      if (remoteButton == null) {
        break missingId;
      }

      id = R.id.rgSet;
      RadioGroup rgSet = rootView.findViewById(id);
      if (rgSet == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the given view is a LinearLayout.
      return new FragmentAirSetDialogBinding((LinearLayout) rootView, fbSetFragment, imgClosed,
          llHeight, powerButton, rbAirSet, remoteButton, rgSet);
    }
    // getResourceName maps the failing id to its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
