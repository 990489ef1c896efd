/*
 * A Dialog subclass with a Builder that produces a loading popup from one layout holding a text
 * tip. create and createLoading differ only in the tip string; both apply the builder's two cancel
 * flags, so set those before calling either. The dialog is returned without being shown.
 */
package com.peltavel.surveykit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peltavel.surveykit.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;

        /**
         * Both flags default to false, so unless changed, neither the back key nor an outside tap
         * closes the dialog.
         */
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context1) {
            this.context = context1;
        }


        public LoadingDialog create() {
            View view = View.inflate(context, R.layout.ios_loading_dialog, null);
            // Each call creates a new dialog, so one builder can produce several independent
            // dialogs.
            final LoadingDialog dialog = new LoadingDialog(context, R.style.AlertDialogStyle);

            TextView tipTextView = view.findViewById(R.id.tipTextView);
            tipTextView.setText(R.string.str_loading);
            tipTextView.setVisibility(View.VISIBLE);//设置加载信息

            dialog.setContentView(view);//设置布局
            dialog.setCancelable(isCancelable);//设置是否可以通过点击Back键取消
            dialog.setCanceledOnTouchOutside(isCancelOutside);//设置点击屏幕外是否可取消
            return dialog;
        }

        //登录弹出
        public LoadingDialog createLoading() {
            View view = View.inflate(context, R.layout.ios_loading_dialog, null);
            final LoadingDialog dialog = new LoadingDialog(context, R.style.AlertDialogStyle);

            TextView tipTextView = view.findViewById(R.id.tipTextView);
            // The only difference from create is this account-check tip in place of the generic
            // loading text.
            tipTextView.setText(R.string.str_account_check);
            tipTextView.setVisibility(View.VISIBLE);//设置加载信息

            dialog.setContentView(view);//设置布局
            dialog.setCancelable(isCancelable);//设置是否可以通过点击Back键取消
            dialog.setCanceledOnTouchOutside(isCancelOutside);//设置点击屏幕外是否可取消
            return dialog;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setMessage(String message) {

            return this;
        }

        public Builder setShowMessage(boolean isShow) {

            return this;
        }
    }


}
