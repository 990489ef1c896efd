/*
 * Menu that slides up from the bottom of the screen: "find the aircraft" reports 0, "upload an
 * accident" reports 1, cancel only closes it.
 */
package com.peltavel.torplan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.peltavel.torplan.R;
import com.peltavel.torplan.databinding.LayoutBottomMenuBinding;

public class BottomDialog extends Dialog {
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirmClick(int type);
    }

    public BottomDialog(Activity activity) {
        super(activity, R.style.AlertDialogStyle);
        LayoutBottomMenuBinding binding = LayoutBottomMenuBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        binding.llPlaneSearch.setOnClickListener(v -> confirm(0));
        binding.llAccidentUpload.setOnClickListener(v -> confirm(1));
        binding.llCancel.setOnClickListener(v -> dismiss());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void confirm(int type) {
        dismiss();
        if (onConfirmListener != null) onConfirmListener.onConfirmClick(type);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
