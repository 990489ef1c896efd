/*
 * Lets the user pick one day from a CalendarView and returns it as a zero-padded year-month-day
 * string. The string starts as the calendar's current selection and is replaced on each date tap.
 * OK hands it to the onClickListener, Reset calls onReset instead, and both then close the dialog.
 * Closing re-hides the system UI unless setHideSystemUi(false) was called first.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.view.CalendarView;

import java.util.Calendar;

public class SingleDateDialog  extends Dialog{
        private Activity mcontext;
        private CalendarView calendarView;
        private TextView btn_ok;
        private TextView btn_reset;
        private Button btn_close;
        private onClickListener clickListener;
        private String selectedDate;
        private boolean hideSystemUi=true;


        public SingleDateDialog(Activity context) {
            super(context, R.style.CustomDialog);
            mcontext=context;
            // Touches outside the window do not close the dialog.
            this.setCanceledOnTouchOutside(false);
        }
        public void setHideSystemUi(boolean hideui){
            hideSystemUi=hideui;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dialog_singledate);
            initView();
            setLayout();
        }

        private void setLayout() {
            Window dialogWindow = this.getWindow();
            Display d = mcontext.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

            // Portrait screens get 0.9 of the width and landscape 0.6. A 1080-wide portrait
            // display gives 972, and a 1920-wide landscape one gives 1152. The height is left as
            // the theme sets it.
            if(d.getHeight()>d.getWidth()){
                lp.width = (int) (d.getWidth() * 0.9);
            }else {
                lp.width = (int) (d.getWidth() * 0.6);
            }
            dialogWindow.setAttributes(lp);
        }

    private void initView() {
        calendarView = (CalendarView) findViewById(R.id.dialog_date_calendarview);
        btn_ok = (TextView) findViewById(R.id.dialog_date_ok);
        btn_reset = (TextView) findViewById(R.id.dialog_date_reset);
        btn_close = (Button) findViewById(R.id.dialog_date_btn_close);

        // Seeding selectedDate from the calendar's own selection means OK still returns a date
        // when no day was tapped.
        Calendar date=calendarView.getSelectDate();
        // Calendar.MONTH counts from 0, hence the +1. Zero padding turns month value 0 and day 7
        // into 01 and 07 after the four-digit year.
        selectedDate =String.format("%04d-%02d-%02d", date.get(Calendar.YEAR),date.get(Calendar.MONTH)+1,date.get(Calendar.DATE));

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        calendarView.setOnDateClickListener(new CalendarView.OnDateClickListener() {
            @Override
            public void onClick(Calendar calendar) {
                selectedDate =String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE));
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // A null listener is allowed here. The date is then discarded, but the dialog
                    // still closes.
                    clickListener.onOK(selectedDate);
                }
                SingleDateDialog.this.dismiss();
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onReset();
                }
                SingleDateDialog.this.dismiss();
            }
        });

    }
    @Override
    public void show() {
            super.show();
    }
    @Override
    public void dismiss() {
            // The flag is read at close time, so setHideSystemUi takes effect whenever it is
            // called before dismiss.
            if(this.hideSystemUi) {
                GeneralUtils.hideSystemUI(mcontext);
            }
            super.dismiss();
    }
    public void setOnClickListener(onClickListener clickListener) {
            this.clickListener = clickListener;
    }

    public interface onClickListener {
            public void onReset();

            public void onOK(String selectedDate);
    }


}
