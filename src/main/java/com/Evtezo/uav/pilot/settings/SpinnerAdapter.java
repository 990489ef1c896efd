/*
 * Adapts a string array to a spinner, with one layout for the closed field and another for the
 * opened list. The closed field can show a hint in place of item 0 and uses a configurable gravity
 * and colour. In the opened list, the row whose index equals the value from setSelect gets the
 * selection colour and every other row gets the drop colour. The setters only store values, so
 * they take effect the next time getView or getDropDownView draws a row.
 */
package com.Evtezo.uav.pilot.settings;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Evtezo.uav.pilot.R;

/**
 * 标准下拉框
 */

public class SpinnerAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private String[] mStringArray;
    /**
     * Defaults to 0, so the first row is highlighted in the drop-down until setSelect is called.
     */
    private int mSelect;
    private boolean showHint = false; //控制是否开启“请选择”提示
    private String hint;
    private int gravity;
    private int dropTextColor;
    private int viewTextColor;

    //传入可选择的字符串数组
    public SpinnerAdapter(Context context, String[] strings) {
        super(context, R.layout.spinner_item_select, strings);
        this.mContext = context;
        this.mStringArray = strings;
        gravity = Gravity.CENTER;
        // Default colours: white for rows in the opened list, the selection colour for the closed
        // field.
        dropTextColor = mContext.getResources().getColor(R.color.white);
        viewTextColor = mContext.getResources().getColor(R.color.color_spinner_select);
    }

    public void setHint(String hint){
        this.hint = hint;
        showHint = true; //显示提示语提醒选择
    }

    public void setTextGravity(int gravity){
        this.gravity = gravity;
    }

    /**
     * The value is passed straight to setTextColor, so it must be a resolved colour int, not a
     * resource id; the same holds for setViewTextColor.
     */
    public void setDropTextColor(int colorId){
        dropTextColor = colorId;
    }

    public void setViewTextColor(int colorId){
        viewTextColor = colorId;
    }

    //展开列表显示
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when none is supplied.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_item_drop, parent, false);
        }
        TextView textView = (TextView)convertView;

        //根据选择项改变颜色
        if (mSelect == position){
            textView.setTextColor(mContext.getResources().getColor(R.color.color_spinner_select));
        }else {
            textView.setTextColor(dropTextColor);
        }

        //获取文本内容
        textView.setText(mStringArray[position]); //索引对应可选文本
        return convertView;
    }

    //设置下拉框布局界面，显示选择项的样式
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_item_select, parent, false);
        }
        TextView tv = (TextView) convertView;
        tv.setGravity(gravity);
        // With a hint set, index 0 shows the hint only in the closed field. The drop-down still
        // lists mStringArray[0], so the first array entry acts as the placeholder slot.
        if (showHint && position == 0){
            tv.setText(hint);
            tv.setTextColor(mContext.getResources().getColor(R.color.text_hint));
        }else {
            tv.setText(mStringArray[position]);
            tv.setTextColor(viewTextColor);
        }
        return convertView;
    }

    public void setSelect(int id){
        this.mSelect = id;
    }
}
