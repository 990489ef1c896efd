/*
 * Drives a fixed five-item menu list whose rows each show an icon from the img table, with one row
 * drawn as selected. Views are reused through a binding stored in each row's tag, and setCheckItem
 * moves the selection and redraws the list.
 */
package com.peltavel.torplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.torplan.R;
import com.peltavel.torplan.databinding.LvSystemViewBinding;

/**=================================================
 * 描    述：系统管理适配器
 * =================================================  */
public class SystemAdapter extends BaseAdapter {
    /**
     * The array's length is the row count, so adding an icon adds a menu row.
     */
    private static final int[] img = new int[]{R.mipmap.icon_task_manager, R.mipmap.icon_fly_data, R.mipmap.icon_account_manager, R.mipmap.icon_base_data, R.mipmap.icon_system_set};
    /**
     * Starts at 0, so the first row is selected until setCheckItem is called.
     */
    private int checkPosition = 0;

    @Override
    public int getCount() {
        return img.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LvSystemViewBinding binding;
        if (convertView == null) {
            binding = LvSystemViewBinding.inflate(LayoutInflater.from(DjiBaseApplication.application), parent, false);
            convertView = binding.getRoot();
            // The binding is kept in the tag so a recycled view skips inflating and looking up its
            // children again.
            convertView.setTag(binding);
        } else {
            binding = (LvSystemViewBinding) convertView.getTag();
        }

        binding.imgIndicator.setImageResource(img[position]);
        // Both branches set the background and the status icon because a reused view may still
        // carry the other state.
        if (position == checkPosition) {
            binding.itemLl.setBackgroundResource(R.drawable.bg_tor_checked);
            binding.imgIndicatorStatus.setImageResource(R.mipmap.icon_system_item_checked);
        } else {
            binding.itemLl.setBackgroundResource(R.drawable.bg_tor_unchecked);
            binding.imgIndicatorStatus.setImageResource(R.mipmap.icon_system_item_unchecked);
        }
        return convertView;
    }

    /**
     * 设置当前选择的item
     *
     * @param position 指定下标
     */
    public void setCheckItem(int position) {
        this.checkPosition = position;
        // There is no range check, so a position outside 0 to 4 leaves every row unselected.
        notifyDataSetChanged();
    }
}
