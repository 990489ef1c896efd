/*
 * Holds the four text views of a link-loss dialog layout as final fields. The inflate overloads
 * inflate the layout and delegate to bind, which is also the entry point for an already inflated
 * tree. bind looks up tvBack, tvCountFly, tvDown and tvStop in that order and constructs the
 * binding only when all are present; otherwise it throws naming the first id it could not find.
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

public final class DialogTorFlyLostLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCountFly;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvStop;

  private DialogTorFlyLostLinkBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBack,
      @NonNull TextView tvCountFly, @NonNull TextView tvDown, @NonNull TextView tvStop) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvCountFly = tvCountFly;
    this.tvDown = tvDown;
    this.tvStop = tvStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTorFlyLostLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTorFlyLostLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout parameters can be built; the view is attached by the
    // explicit addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tor_fly_lost_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search rootView and its descendants; the first null result stops the sequence, so
   * later ids are never checked.
   */
  @NonNull
  public static DialogTorFlyLostLinkBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvCountFly;
      TextView tvCountFly = rootView.findViewById(id);
      if (tvCountFly == null) {
        break missingId;
      }

      id = R.id.tvDown;
      TextView tvDown = rootView.findViewById(id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tvStop;
      TextView tvStop = rootView.findViewById(id);
      if (tvStop == null) {
        break missingId;
      }

      // All four views exist at this point; the cast to LinearLayout is the last thing that can
      // fail.
      return new DialogTorFlyLostLinkBinding((LinearLayout) rootView, tvBack, tvCountFly, tvDown,
          tvStop);
    }
    // Reports only the first missing id, resolved to its resource name, inside the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
