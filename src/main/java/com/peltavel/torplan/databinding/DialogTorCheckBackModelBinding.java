/*
 * Binds the four text views of a dialog layout into one object so dialog code reaches them as
 * fields. Both inflate methods end in bind, which finds each view by id in the listed order. bind
 * builds the instance only when all four exist and otherwise throws a NullPointerException naming
 * the first missing id.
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

public final class DialogTorCheckBackModelBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAutoBack;

  @NonNull
  public final TextView btnAutoBackFirstPoint;

  @NonNull
  public final TextView btnAutoDown;

  @NonNull
  public final TextView btnAutoNoAction;

  private DialogTorCheckBackModelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAutoBack, @NonNull TextView btnAutoBackFirstPoint,
      @NonNull TextView btnAutoDown, @NonNull TextView btnAutoNoAction) {
    this.rootView = rootView;
    this.btnAutoBack = btnAutoBack;
    this.btnAutoBackFirstPoint = btnAutoBackFirstPoint;
    this.btnAutoDown = btnAutoDown;
    this.btnAutoNoAction = btnAutoNoAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTorCheckBackModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTorCheckBackModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the return value is the dialog's root, not parent.
    // attachToParent true then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_tor_check_back_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTorCheckBackModelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break skips the return below, so the lines after this block run only when a lookup
    // fails.
    missingId: {
      id = R.id.btnAutoBack;
      TextView btnAutoBack = rootView.findViewById(id);
      if (btnAutoBack == null) {
        break missingId;
      }

      id = R.id.btnAutoBackFirstPoint;
      TextView btnAutoBackFirstPoint = rootView.findViewById(id);
      if (btnAutoBackFirstPoint == null) {
        break missingId;
      }

      id = R.id.btnAutoDown;
      TextView btnAutoDown = rootView.findViewById(id);
      if (btnAutoDown == null) {
        break missingId;
      }

      id = R.id.btnAutoNoAction;
      TextView btnAutoNoAction = rootView.findViewById(id);
      if (btnAutoNoAction == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups succeed, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new DialogTorCheckBackModelBinding((LinearLayout) rootView, btnAutoBack,
          btnAutoBackFirstPoint, btnAutoDown, btnAutoNoAction);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
