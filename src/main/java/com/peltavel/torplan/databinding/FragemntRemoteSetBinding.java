/*
 * Inflates or wraps the fragemnt_remote_set layout, whose root is a ReboundScrollView, and exposes
 * three RadioButtons, one MyRadioGroup and two TextViews as non-null fields. inflate creates the
 * tree and hands it to bind; bind finds each child by id and either returns a filled instance or
 * throws, so a half-bound object is never produced.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.surveykit.widget.ReboundScrollView;
import com.peltavel.torplan.R;
import com.peltavel.torplan.widget.MyRadioGroup;

public final class FragemntRemoteSetBinding implements ViewBinding {
  @NonNull
  private final ReboundScrollView rootView;

  @NonNull
  public final RadioButton rbJp;

  /**
   * Typed as a RadioButton, as is rgUs despite its prefix; the only group bound here is the
   * MyRadioGroup rgRemoteModel.
   */
  @NonNull
  public final RadioButton rgChinese;

  @NonNull
  public final MyRadioGroup rgRemoteModel;

  @NonNull
  public final RadioButton rgUs;

  @NonNull
  public final TextView tvRemoteFlyModel;

  @NonNull
  public final TextView tvRemotePower;

  /**
   * Private, so bind is the only route to an instance and every field is set from a lookup that
   * returned non-null.
   */
  private FragemntRemoteSetBinding(@NonNull ReboundScrollView rootView, @NonNull RadioButton rbJp,
      @NonNull RadioButton rgChinese, @NonNull MyRadioGroup rgRemoteModel,
      @NonNull RadioButton rgUs, @NonNull TextView tvRemoteFlyModel,
      @NonNull TextView tvRemotePower) {
    this.rootView = rootView;
    this.rbJp = rbJp;
    this.rgChinese = rgChinese;
    this.rgRemoteModel = rgRemoteModel;
    this.rgUs = rgUs;
    this.tvRemoteFlyModel = tvRemoteFlyModel;
    this.tvRemotePower = tvRemotePower;
  }

  @Override
  @NonNull
  public ReboundScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntRemoteSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntRemoteSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; addView below does it only on request, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragemnt_remote_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntRemoteSetBinding bind(@NonNull View rootView) {
    int id;
    // Checks go in field order; for example, if rb_jp and rg_chinese exist but rg_remote_model
    // does not, the loop breaks with id set to rg_remote_model and the message names that view.
    missingId: {
      id = R.id.rb_jp;
      RadioButton rbJp = rootView.findViewById(id);
      if (rbJp == null) {
        break missingId;
      }

      id = R.id.rg_chinese;
      RadioButton rgChinese = rootView.findViewById(id);
      if (rgChinese == null) {
        break missingId;
      }

      id = R.id.rg_remote_model;
      MyRadioGroup rgRemoteModel = rootView.findViewById(id);
      if (rgRemoteModel == null) {
        break missingId;
      }

      id = R.id.rg_us;
      RadioButton rgUs = rootView.findViewById(id);
      if (rgUs == null) {
        break missingId;
      }

      id = R.id.tvRemoteFlyModel;
      TextView tvRemoteFlyModel = rootView.findViewById(id);
      if (tvRemoteFlyModel == null) {
        break missingId;
      }

      id = R.id.tvRemotePower;
      TextView tvRemotePower = rootView.findViewById(id);
      if (tvRemotePower == null) {
        break missingId;
      }

      // Fails with ClassCastException if the given root is not a ReboundScrollView.
      return new FragemntRemoteSetBinding((ReboundScrollView) rootView, rbJp, rgChinese,
          rgRemoteModel, rgUs, tvRemoteFlyModel, tvRemotePower);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
