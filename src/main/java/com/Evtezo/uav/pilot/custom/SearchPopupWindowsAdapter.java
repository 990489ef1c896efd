/*
 * Backs a multi-select popup list of PopupData rows, each drawn as a label with a checkbox icon.
 * Selection state lives in each row's isChecked flag. setDatas keeps the caller's list itself, so
 * the caller's objects are changed in place. Callers load rows with setDatas and can preselect
 * from a comma string with setSelectData. They change the selection with clickItem or
 * onlySelectOne, then read it back as comma-joined keywords or codes. clickItem treats the first
 * row as a catch-all: it stays exclusive of the others and is checked again whenever nothing else
 * is.
 */
package com.Evtezo.uav.pilot.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Evtezo.uav.pilot.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPopupWindowsAdapter extends BaseAdapter {

    protected List<PopupData> itemList = new ArrayList<>();
    protected Context context;
    protected LayoutInflater inflater;
    private String selectData;

    public SearchPopupWindowsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does not call notifyDataSetChanged, so the view updates only after a later selection call or
     * an explicit notify.
     */
    public void setDatas(List<PopupData> customVehicleFilterData) {
        itemList = customVehicleFilterData;
    }

    /**
     * selectData is stored even when empty, but rows are re-marked only when it is non-empty and
     * the list has rows. A row is checked when its keyWord occurs anywhere in selectData as a
     * substring. For example, "A,B" checks rows A and B and unchecks C.
     */
    public void setSelectData(String selectData) {
        this.selectData = selectData;
        if (TextUtils.isEmpty(selectData)) {
            return;
        }

        if (itemList == null || itemList.size() == 0) {
            return;
        }

        for (PopupData data : itemList) {
            if (selectData.contains(data.keyWord)) {
                data.isChecked = true;
            } else {
                data.isChecked = false;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Radio-style: checks only the row at position and clears the rest. A position outside the
     * list leaves every row unchecked.
     */
    public void onlySelectOne(int position){
        for(int i=0;i<itemList.size();i++){
            if(i==position){
                itemList.get(i).isChecked=true;
            }else {
                itemList.get(i).isChecked=false;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Toggles one row while keeping the first row exclusive, and needs a non-empty list and a
     * valid position. Trace with rows [All, X, Y] and All checked: clicking X unchecks All and
     * checks X. Clicking X again unchecks it, so no row is checked and All is checked again.
     */
    public  void  clickItem(int position){
        // checket is the state the clicked row will have after the toggle.
        boolean  checket=!itemList.get(position).isChecked;
        //点击的位置为第一项
        if(position==0){
            if(checket){
                for(PopupData p:itemList){
                    p.isChecked=false;
                }
            }
            itemList.get(0).isChecked=checket;

        }else
        {
            //选中当前项时取消第一项
            if(checket){
                itemList.get(0).isChecked=false;
            }
            itemList.get(position).isChecked=checket;
        }

        //如果没有选中任何一项，自动选中第一个
        boolean isselecteone=true;
        for(PopupData p:itemList){
            if(p.isChecked){
                isselecteone=false;
                break;
            }
        }
        if(isselecteone){
            itemList.get(0).isChecked=true;
        }
        notifyDataSetChanged();
    }



    /**
     * Joins checked keywords in list order. Each append adds a trailing comma, which the final
     * substring drops, so A and C checked gives "A,C". An empty string comes back when nothing is
     * checked.
     */
    public String getSelectItem() {
        String selected = "";
        for (PopupData data : itemList) {
            if (data.isChecked) {
                selected += data.keyWord + ",";
            }
        }

        if (TextUtils.isEmpty(selected)) {
            return "";
        }

        return selected.substring(0, selected.length() - 1);
    }

    /**
     * Uses the same joining as getSelectItem, but over the no field, so the two results line up
     * entry by entry.
     */
    public String getSelectCode() {
        String selected = "";
        for (PopupData data : itemList) {
            if (data.isChecked) {
                selected += data.no + ",";
            }
        }

        if (TextUtils.isEmpty(selected)) {
            return "";
        }

        return selected.substring(0, selected.length() - 1);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The icon reflects isChecked at draw time, so selection changes appear once the selection
     * methods call notifyDataSetChanged.
     */
    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_list_selector, parent, false);
        if (convertView != null) {
            RelativeLayout linlay_base = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_search);
            TextView textview_listview_selector = (TextView) convertView.findViewById(R.id.textView_listView_selector);
            ImageView imageCheck = (ImageView) convertView.findViewById(R.id.image_search_check);

            imageCheck.setImageResource(itemList.get(postion).isChecked ? R.drawable.checkbox_checked : R.drawable.checkbox_uncheck);
            textview_listview_selector.setText(itemList.get(postion).keyWord);
        }
        return convertView;
    }


}
