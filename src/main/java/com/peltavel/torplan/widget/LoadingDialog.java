/*
 * Progress dialog of an upload: it shows itself when built, and setProgress shows the share of
 * the upload sent so far (0 to 100). It cannot be cancelled; the upload's end dismisses it.
 */
package com.peltavel.torplan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.peltavel.torplan.R;
import com.peltavel.torplan.databinding.LoadingBinding;

import java.text.MessageFormat;

public class LoadingDialog extends Dialog {
    private final LoadingBinding binding;

    public LoadingDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        binding = LoadingBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(false);
        setProgress(0);
        show();
    }

    public void setProgress(float progress) {
        binding.txtLoadingHint.setText(MessageFormat.format(getContext().getString(R.string.str_upload_progress), (int) progress));
    }
}
