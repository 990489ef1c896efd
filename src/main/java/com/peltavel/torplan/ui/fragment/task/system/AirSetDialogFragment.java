/*
 * Shows a dialog whose radio group switches between the aircraft, remote and power settings pages
 * inside one child container. onCreateView inflates the binding, creates the three child fragments
 * once, then wires the radio group and checks the aircraft tab. Checking that tab fires
 * onCheckedChanged and makes the first replace. onActivityCreated then styles the dialog window
 * and sets its height. The child instances last as long as the dialog, so switching tabs reuses
 * the same fragment objects.
 */
package com.peltavel.torplan.ui.fragment.task.system;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peltavel.surveykit.base.BaseDialogFragment;
import com.peltavel.surveykit.common.DensityUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.databinding.FragmentAirSetDialogBinding;

public class AirSetDialogFragment extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener {
    private FragmentAirSetDialogBinding fragmentEditAirRoutBinding;
    private AirSetFragment airSetFragment;
    private PowerSetFragment powerSetFragment;
    private ReMoteSetFragment reMoteSetFragment;

    public static AirSetDialogFragment getAirSetDialogFragment() {
        return new AirSetDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentEditAirRoutBinding = FragmentAirSetDialogBinding.inflate(inflater, container, false);
        View view = fragmentEditAirRoutBinding.getRoot();
        // initFragment must come first. initView checks rbAirSet, which fires onCheckedChanged,
        // and that would otherwise hand a null airSetFragment to replaceFragment.
        initFragment();
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after super.onActivityCreated, so it sets this fragment as the dismiss and
            // cancel listener, replacing any attached to the dialog up to this point.
            dialog.setOnDismissListener(this);
            dialog.setOnCancelListener(this);
            // Despite its name, this value becomes windowParams.height. It is the DensityUtil
            // screen value minus 60 dp. If getScreenHigh returns 1080 and dip2px returns 120, the
            // dialog is 960 px high.
            int displayWidth = (int) (DensityUtil.getScreenHigh(activity) - DensityUtil.dip2px(activity, 60));

            Window window = dialog.getWindow();
            // A dialog without a window cannot be styled, so the rest of the setup is skipped.
            if(window == null){
                return;
            }

            dialog.setCanceledOnTouchOutside(true);
            window.setBackgroundDrawable(
                    new ColorDrawable(Color.WHITE)
            );
            window.setWindowAnimations(com.peltavel.torplan.R.style.dialogWindowAnim);

            WindowManager.LayoutParams windowParams = window.getAttributes();
            // A dim amount of 0 leaves the screen behind the dialog at full brightness.
            windowParams.dimAmount = 0f;
            windowParams.height =  displayWidth;
            window.setAttributes(windowParams);
        }
    }


    public void initView() {
        fragmentEditAirRoutBinding.rgSet.setOnCheckedChangeListener(this);
        // Checking this tab triggers onCheckedChanged, so the dialog opens on the aircraft
        // settings page without a separate replace call.
        fragmentEditAirRoutBinding.rbAirSet.setChecked(true);
        fragmentEditAirRoutBinding.imgClosed.setOnClickListener(view -> dismiss());
    }

    public void initFragment() {
        airSetFragment = AirSetFragment.getAirSetFragment();
        reMoteSetFragment = ReMoteSetFragment.getInstance();
        powerSetFragment = PowerSetFragment.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to one cached child fragment. Any other id is ignored, and the
        // current page stays.
        if (checkedId == R.id.rb_air_set) {
            replaceFragment(airSetFragment);
        } else if (checkedId == R.id.remote_button) {
            replaceFragment(reMoteSetFragment);
        } else if (checkedId == R.id.power_button) {
            replaceFragment(powerSetFragment);
        }
    }

    /**
     * Only the first Bundle in args is applied. Any further ones are ignored.
     */
    protected void replaceFragment(Fragment fragment, Bundle... args) {

        // A fragment that is already added is not replaced onto itself. replace removes the
        // previous page, so that page's isAdded becomes false and it can be shown again later.
        if (fragment.isAdded()) {
            return;
        }

        if (args != null && args.length > 0) {
            fragment.setArguments(args[0]);
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fbSetFragment, fragment);
        // commit is asynchronous: the swap is applied later on the main thread, not before this
        // method returns.
        ft.commit();
    }

}
