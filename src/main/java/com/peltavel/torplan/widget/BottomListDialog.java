/*
 * List that slides up from the bottom of the screen and shows itself at once: a tapped item is
 * reported to the listener and closes it, cancel only closes it. The items are files (shown by
 * name, see ItemSelectAdapter).
 */
package com.peltavel.torplan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltavel.torplan.R;
import com.peltavel.torplan.adapter.ItemSelectAdapter;
import com.peltavel.torplan.databinding.LayoutBottomListBinding;

import java.util.ArrayList;

public class BottomListDialog extends Dialog {
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirmClick(Object obj);
    }

    public BottomListDialog(Context context, ArrayList<Object> items) {
        super(context, R.style.AlertDialogStyle);
        LayoutBottomListBinding binding = LayoutBottomListBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        ItemSelectAdapter adapter = new ItemSelectAdapter(context, items);
        adapter.setOnItemClickListener(item -> {
            dismiss();
            if (onConfirmListener != null) onConfirmListener.onConfirmClick(item);
        });
        binding.rvItem.setLayoutManager(new LinearLayoutManager(context));
        binding.rvItem.setAdapter(adapter);
        binding.llCancel.setOnClickListener(v -> dismiss());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
