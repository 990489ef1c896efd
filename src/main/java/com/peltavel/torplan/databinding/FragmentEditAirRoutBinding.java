/*
 * Gives typed access to the 24 child views of the fragment_edit_air_rout layout, whose root is a
 * LinearLayout. The children are five SeekBars, five EditText inputs, several display TextViews, a
 * RadioGroup, two RadioButtons, a nested LinearLayout and a MyListView. inflate builds the tree
 * and passes its root to bind; bind resolves each child by id in a fixed order and constructs the
 * object only after all lookups succeed. The fields are final and assigned once, so a binding
 * reflects the views present at bind time.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.surveykit.widget.MyListView;
import com.peltavel.torplan.R;

public final class FragmentEditAirRoutBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which returns the LinearLayout type instead
   * of a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar ballRoteSeekBar;

  /**
   * btnActionTask and btnTurnModel are declared as TextView, so only TextView methods are
   * available through these fields.
   */
  @NonNull
  public final TextView btnActionTask;

  @NonNull
  public final TextView btnTurnModel;

  /**
   * Filled from the id distance_tower_SeekBar; the field name is the camel-case form of that id,
   * so both change together.
   */
  @NonNull
  public final SeekBar distanceTowerSeekBar;

  @NonNull
  public final SeekBar highSeekBar;

  /**
   * Filled from the id hx_SeekBar, with the name formed the same way.
   */
  @NonNull
  public final SeekBar hxSeekBar;

  /**
   * A LinearLayout inside the tree, distinct from the private root field of the same type.
   */
  @NonNull
  public final LinearLayout llAllSet;

  @NonNull
  public final MyListView myList;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbSingle;

  @NonNull
  public final RadioGroup rgSet;

  @NonNull
  public final SeekBar speedSeekBar;

  /**
   * tvAirHeight, tvCouseRote, tvFlySpeed, tvProgressDistanceValue and tvProgressRoteSeek are
   * EditText despite the tv prefix, so their text can be edited by the user; the other tv fields
   * are plain TextView.
   */
  @NonNull
  public final EditText tvAirHeight;

  @NonNull
  public final TextView tvAirPointNumber;

  @NonNull
  public final TextView tvAriPathLength;

  @NonNull
  public final EditText tvCouseRote;

  @NonNull
  public final TextView tvFinishedAction;

  @NonNull
  public final TextView tvFlyPower;

  @NonNull
  public final EditText tvFlySpeed;

  @NonNull
  public final TextView tvFlyTime;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final EditText tvProgressDistanceValue;

  @NonNull
  public final EditText tvProgressRoteSeek;

  @NonNull
  public final TextView tvTurnModel;

  /**
   * Private, so instances come only from bind, which passes the views in the same order as the
   * fields are declared.
   */
  private FragmentEditAirRoutBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar ballRoteSeekBar, @NonNull TextView btnActionTask,
      @NonNull TextView btnTurnModel, @NonNull SeekBar distanceTowerSeekBar,
      @NonNull SeekBar highSeekBar, @NonNull SeekBar hxSeekBar, @NonNull LinearLayout llAllSet,
      @NonNull MyListView myList, @NonNull RadioButton rbAll, @NonNull RadioButton rbSingle,
      @NonNull RadioGroup rgSet, @NonNull SeekBar speedSeekBar, @NonNull EditText tvAirHeight,
      @NonNull TextView tvAirPointNumber, @NonNull TextView tvAriPathLength,
      @NonNull EditText tvCouseRote, @NonNull TextView tvFinishedAction,
      @NonNull TextView tvFlyPower, @NonNull EditText tvFlySpeed, @NonNull TextView tvFlyTime,
      @NonNull TextView tvLineName, @NonNull EditText tvProgressDistanceValue,
      @NonNull EditText tvProgressRoteSeek, @NonNull TextView tvTurnModel) {
    this.rootView = rootView;
    this.ballRoteSeekBar = ballRoteSeekBar;
    this.btnActionTask = btnActionTask;
    this.btnTurnModel = btnTurnModel;
    this.distanceTowerSeekBar = distanceTowerSeekBar;
    this.highSeekBar = highSeekBar;
    this.hxSeekBar = hxSeekBar;
    this.llAllSet = llAllSet;
    this.myList = myList;
    this.rbAll = rbAll;
    this.rbSingle = rbSingle;
    this.rgSet = rgSet;
    this.speedSeekBar = speedSeekBar;
    this.tvAirHeight = tvAirHeight;
    this.tvAirPointNumber = tvAirPointNumber;
    this.tvAriPathLength = tvAriPathLength;
    this.tvCouseRote = tvCouseRote;
    this.tvFinishedAction = tvFinishedAction;
    this.tvFlyPower = tvFlyPower;
    this.tvFlySpeed = tvFlySpeed;
    this.tvFlyTime = tvFlyTime;
    this.tvLineName = tvLineName;
    this.tvProgressDistanceValue = tvProgressDistanceValue;
    this.tvProgressRoteSeek = tvProgressRoteSeek;
    this.tvTurnModel = tvTurnModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditAirRoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAirRoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call, even when the caller asked to attach; the explicit
    // addView below does the attaching, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_edit_air_rout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAirRoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in the listed order and each null check breaks out of the block, so when several
    // views are missing only the first is reported. If rbSingle and tvFlyTime were both absent, id
    // would hold R.id.rbSingle when the block exits, and tvFlyTime would never be searched.
    missingId: {
      id = R.id.ballRoteSeekBar;
      SeekBar ballRoteSeekBar = rootView.findViewById(id);
      if (ballRoteSeekBar == null) {
        break missingId;
      }

      id = R.id.btnActionTask;
      TextView btnActionTask = rootView.findViewById(id);
      if (btnActionTask == null) {
        break missingId;
      }

      id = R.id.btnTurnModel;
      TextView btnTurnModel = rootView.findViewById(id);
      if (btnTurnModel == null) {
        break missingId;
      }

      id = R.id.distance_tower_SeekBar;
      SeekBar distanceTowerSeekBar = rootView.findViewById(id);
      if (distanceTowerSeekBar == null) {
        break missingId;
      }

      id = R.id.highSeekBar;
      SeekBar highSeekBar = rootView.findViewById(id);
      if (highSeekBar == null) {
        break missingId;
      }

      id = R.id.hx_SeekBar;
      SeekBar hxSeekBar = rootView.findViewById(id);
      if (hxSeekBar == null) {
        break missingId;
      }

      id = R.id.llAllSet;
      LinearLayout llAllSet = rootView.findViewById(id);
      if (llAllSet == null) {
        break missingId;
      }

      // findViewById's generic result is checked against the declared type only when it is
      // assigned, so a view of the wrong type under this id surfaces as ClassCastException here.
      id = R.id.myList;
      MyListView myList = rootView.findViewById(id);
      if (myList == null) {
        break missingId;
      }

      id = R.id.rbAll;
      RadioButton rbAll = rootView.findViewById(id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rbSingle;
      RadioButton rbSingle = rootView.findViewById(id);
      if (rbSingle == null) {
        break missingId;
      }

      // rgSet is looked up independently of rbAll and rbSingle; any grouping between them comes
      // from the layout, not from this code.
      id = R.id.rgSet;
      RadioGroup rgSet = rootView.findViewById(id);
      if (rgSet == null) {
        break missingId;
      }

      id = R.id.speedSeekBar;
      SeekBar speedSeekBar = rootView.findViewById(id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.tvAirHeight;
      EditText tvAirHeight = rootView.findViewById(id);
      if (tvAirHeight == null) {
        break missingId;
      }

      id = R.id.tvAirPointNumber;
      TextView tvAirPointNumber = rootView.findViewById(id);
      if (tvAirPointNumber == null) {
        break missingId;
      }

      id = R.id.tvAriPathLength;
      TextView tvAriPathLength = rootView.findViewById(id);
      if (tvAriPathLength == null) {
        break missingId;
      }

      id = R.id.tvCouseRote;
      EditText tvCouseRote = rootView.findViewById(id);
      if (tvCouseRote == null) {
        break missingId;
      }

      id = R.id.tvFinishedAction;
      TextView tvFinishedAction = rootView.findViewById(id);
      if (tvFinishedAction == null) {
        break missingId;
      }

      id = R.id.tvFlyPower;
      TextView tvFlyPower = rootView.findViewById(id);
      if (tvFlyPower == null) {
        break missingId;
      }

      id = R.id.tvFlySpeed;
      EditText tvFlySpeed = rootView.findViewById(id);
      if (tvFlySpeed == null) {
        break missingId;
      }

      id = R.id.tvFlyTime;
      TextView tvFlyTime = rootView.findViewById(id);
      if (tvFlyTime == null) {
        break missingId;
      }

      id = R.id.tvLineName;
      TextView tvLineName = rootView.findViewById(id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tvProgressDistanceValue;
      EditText tvProgressDistanceValue = rootView.findViewById(id);
      if (tvProgressDistanceValue == null) {
        break missingId;
      }

      id = R.id.tvProgressRoteSeek;
      EditText tvProgressRoteSeek = rootView.findViewById(id);
      if (tvProgressRoteSeek == null) {
        break missingId;
      }

      id = R.id.tvTurnModel;
      TextView tvTurnModel = rootView.findViewById(id);
      if (tvTurnModel == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the cast of rootView assumes the layout's root
      // element is a LinearLayout.
      return new FragmentEditAirRoutBinding((LinearLayout) rootView, ballRoteSeekBar, btnActionTask,
          btnTurnModel, distanceTowerSeekBar, highSeekBar, hxSeekBar, llAllSet, myList, rbAll,
          rbSingle, rgSet, speedSeekBar, tvAirHeight, tvAirPointNumber, tvAriPathLength, tvCouseRote,
          tvFinishedAction, tvFlyPower, tvFlySpeed, tvFlyTime, tvLineName, tvProgressDistanceValue,
          tvProgressRoteSeek, tvTurnModel);
    }
    // getResourceName returns the full package:type/entry name, so the message for a missing
    // tvTurnModel ends in id/tvTurnModel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
