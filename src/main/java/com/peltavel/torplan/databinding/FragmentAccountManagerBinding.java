/*
 * Inflates or wraps the fragment_account_manager layout, rooted in a ReboundScrollView, and holds
 * five TextViews found by id. inflate builds the tree and delegates to bind, which checks each
 * view in turn and throws a NullPointerException naming the first one it cannot find.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.surveykit.widget.ReboundScrollView;
import com.peltavel.torplan.R;

public final class FragmentAccountManagerBinding implements ViewBinding {
  @NonNull
  private final ReboundScrollView rootView;

  /**
   * A TextView rather than a Button, so only TextView methods are available on it without casting.
   */
  @NonNull
  public final TextView btnLoginOut;

  @NonNull
  public final TextView tvUserDepty;

  @NonNull
  public final TextView tvUserDji;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhoto;

  private FragmentAccountManagerBinding(@NonNull ReboundScrollView rootView,
      @NonNull TextView btnLoginOut, @NonNull TextView tvUserDepty, @NonNull TextView tvUserDji,
      @NonNull TextView tvUserName, @NonNull TextView tvUserPhoto) {
    this.rootView = rootView;
    this.btnLoginOut = btnLoginOut;
    this.tvUserDepty = tvUserDepty;
    this.tvUserDji = tvUserDji;
    this.tvUserName = tvUserName;
    this.tvUserPhoto = tvUserPhoto;
  }

  @Override
  @NonNull
  public ReboundScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is left detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the inflated view itself; attaching, when
    // asked for, is done by addView.
    View root = inflater.inflate(R.layout.fragment_account_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManagerBinding bind(@NonNull View rootView) {
    int id;
    // If, say, tvUserDji is the first missing view, id is left as R.id.tvUserDji at the break and
    // that name goes into the message.
    missingId: {
      id = R.id.btnLoginOut;
      TextView btnLoginOut = rootView.findViewById(id);
      if (btnLoginOut == null) {
        break missingId;
      }

      id = R.id.tvUserDepty;
      TextView tvUserDepty = rootView.findViewById(id);
      if (tvUserDepty == null) {
        break missingId;
      }

      id = R.id.tvUserDji;
      TextView tvUserDji = rootView.findViewById(id);
      if (tvUserDji == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserPhoto;
      TextView tvUserPhoto = rootView.findViewById(id);
      if (tvUserPhoto == null) {
        break missingId;
      }

      // Casting to ReboundScrollView throws ClassCastException if bind is given a tree with a
      // different root type.
      return new FragmentAccountManagerBinding((ReboundScrollView) rootView, btnLoginOut,
          tvUserDepty, tvUserDji, tvUserName, tvUserPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
