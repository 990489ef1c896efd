/*
 * Wraps an AppCompat AlertDialog with a title, a message and two buttons, and reports clicks to an
 * IClickButton callback. Setters fill the fields first; displayDiago then builds, wires and shows
 * a new dialog, and closeDialog and isShowDiglog act on the last dialog it created.
 */
package com.peltavel.surveykit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.peltavel.surveykit.R;

public class CustomAlertDialog {

    private String title;
    private String msg;


    private AlertDialog alertDialog;

    private String ensureButton = "去设置";
    private String negativeButton = "取消";
    private String content;

    public CustomAlertDialog() {
        title = "提示";
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setEnsureButton(String ensureButton) {
        this.ensureButton = ensureButton;
    }

    public void setContent(String content){
        this.content=content;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void displayDiago(final Context context, final IClickButton iClickButton) {

        // Both labels are always reloaded from string resources here, replacing any value given
        // through setEnsureButton or setNegativeButton.
        negativeButton=context.getString(R.string.cancel);
        ensureButton= context.getString(R.string.setting);
        alertDialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(ensureButton, null)
                .setNegativeButton(negativeButton, null).create();


        // getButton only returns the buttons once the dialog is shown, which is why the click
        // handlers are attached in onShow.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnCancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);


                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iClickButton != null) {
                            iClickButton.ensure();
                        }

                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iClickButton != null) {
                            iClickButton.cancel();
                        }
                        alertDialog.dismiss();
                    }
                });
            }
        });

        // With both flags off, neither the back key nor an outside tap closes the dialog; only the
        // buttons or closeDialog do.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();

    }



    public void closeDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Returns false when displayDiago has never run.
     */
    public boolean isShowDiglog() {
        if (alertDialog == null)
            return false;
        return alertDialog.isShowing();
    }

    public interface IClickButton {
        void ensure();

        void cancel();
    }


}
