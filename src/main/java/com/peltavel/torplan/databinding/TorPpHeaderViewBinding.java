/*
 * Gives typed access to the three TextViews of the tor_pp_header_view layout, with a LinearLayout
 * as root. The inflate overloads build the tree and hand it to bind; bind resolves each ID in turn
 * and either returns a complete binding or throws, so a caller never holds a binding with a
 * missing view.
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

public final class TorPpHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEditNoFly;

  @NonNull
  public final TextView tvEditPatrol;

  @NonNull
  public final TextView tvEditunPatrol;

  private TorPpHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEditNoFly,
      @NonNull TextView tvEditPatrol, @NonNull TextView tvEditunPatrol) {
    this.rootView = rootView;
    this.tvEditNoFly = tvEditNoFly;
    this.tvEditPatrol = tvEditPatrol;
    this.tvEditunPatrol = tvEditunPatrol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorPpHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorPpHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, then adds the root to parent afterwards, so
    // bind always receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.tor_pp_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorPpHeaderViewBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Views are looked up in field order, and each step overwrites id, so the error reports only
      // the first absent view, even when several are missing.
      id = R.id.tvEditNoFly;
      TextView tvEditNoFly = rootView.findViewById(id);
      if (tvEditNoFly == null) {
        break missingId;
      }

      id = R.id.tvEditPatrol;
      TextView tvEditPatrol = rootView.findViewById(id);
      if (tvEditPatrol == null) {
        break missingId;
      }

      id = R.id.tvEditunPatrol;
      TextView tvEditunPatrol = rootView.findViewById(id);
      if (tvEditunPatrol == null) {
        break missingId;
      }

      // Casting needs the layout's root element to be a LinearLayout, otherwise
      // ClassCastException.
      return new TorPpHeaderViewBinding((LinearLayout) rootView, tvEditNoFly, tvEditPatrol,
          tvEditunPatrol);
    }
    // If id itself is not a known resource, getResourceName throws instead of producing this
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
