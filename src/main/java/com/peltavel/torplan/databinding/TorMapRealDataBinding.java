/*
 * Turns the tor_map_real_data layout into typed references to its five TextViews, so callers use
 * fields instead of looking views up by ID. Both inflate overloads build the view tree and pass it
 * to bind, which looks up every child once and stops at the first one missing. Only bind creates
 * instances, so every field is non-null for as long as the binding exists.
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

public final class TorMapRealDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView manPeopleDistance;

  @NonNull
  public final TextView takeOffHighSea;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStallNumber;

  private TorMapRealDataBinding(@NonNull LinearLayout rootView, @NonNull TextView manPeopleDistance,
      @NonNull TextView takeOffHighSea, @NonNull TextView tvHeight, @NonNull TextView tvSpeed,
      @NonNull TextView tvStallNumber) {
    this.rootView = rootView;
    this.manPeopleDistance = manPeopleDistance;
    this.takeOffHighSea = takeOffHighSea;
    this.tvHeight = tvHeight;
    this.tvSpeed = tvSpeed;
    this.tvStallNumber = tvStallNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorMapRealDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorMapRealDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // by hand keeps root as the layout's own top view, not the parent the inflater returns when it
    // attaches. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.tor_map_real_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorMapRealDataBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.manPeopleDistance;
      TextView manPeopleDistance = rootView.findViewById(id);
      if (manPeopleDistance == null) {
        break missingId;
      }

      id = R.id.takeOffHighSea;
      TextView takeOffHighSea = rootView.findViewById(id);
      if (takeOffHighSea == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = rootView.findViewById(id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvStallNumber;
      TextView tvStallNumber = rootView.findViewById(id);
      if (tvStallNumber == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new TorMapRealDataBinding((LinearLayout) rootView, manPeopleDistance, takeOffHighSea,
          tvHeight, tvSpeed, tvStallNumber);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
