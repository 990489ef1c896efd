/*
 * Binds the tor_layout_error_tip layout, whose LinearLayout root also serves as the llAlertMsg
 * field. inflate produces the tree and bind fills the binding. bind looks up only lvErrorRes by
 * id, because the other view needs no lookup.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;

public final class TorLayoutErrorTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAlertMsg;

  /**
   * The binding only stores this RecyclerView; it sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView lvErrorRes;

  private TorLayoutErrorTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAlertMsg, @NonNull RecyclerView lvErrorRes) {
    this.rootView = rootView;
    this.llAlertMsg = llAlertMsg;
    this.lvErrorRes = lvErrorRes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorLayoutErrorTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorLayoutErrorTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tor_layout_error_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorLayoutErrorTipBinding bind(@NonNull View rootView) {
    // The root layout itself is the llAlertMsg view.
    LinearLayout llAlertMsg = (LinearLayout) rootView;

    int id;
    // Only one lookup can fail here, so the exception can only ever name lvErrorRes.
    missingId: {
      id = R.id.lvErrorRes;
      RecyclerView lvErrorRes = rootView.findViewById(id);
      if (lvErrorRes == null) {
        break missingId;
      }

      // rootView and llAlertMsg are the same object, so getRoot() == llAlertMsg holds for every
      // binding this returns.
      return new TorLayoutErrorTipBinding((LinearLayout) rootView, llAlertMsg, lvErrorRes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
