/*
 * Shows name and value pairs as check rows in a ListView-style adapter, reusing row views through
 * a holder kept in the view's tag. The first two rows are drawn with a blue border and a back
 * arrow and the rest plainly. A flight mode row whose value is not "P" shows a red prompt instead
 * of its value. Every row's value container carries its position as a tag and shares one click
 * listener, so that listener tells rows apart by the tag.
 */
package com.peltavel.torplan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavel.torplan.R;
import com.peltavel.torplan.bean.NotifyDataBean;

import java.util.List;

public class CheckProjectAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes to the caller's list show up once the adapter is
     * notified.
     */
    private List<NotifyDataBean> notifyDataBeanList;

    private Context context;
    private View.OnClickListener onClickListener;

    public CheckProjectAdapter(Context context, List<NotifyDataBean> notifyDataBeanList, View.OnClickListener onClickListener) {
        this.notifyDataBeanList = notifyDataBeanList;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return notifyDataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and id 0 below for every row, so callers must look up the item by
        // position in the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_tor_check_view, null);
            holder.llParamValue = (LinearLayout) convertView.findViewById(R.id.llParamValue);
            holder.tv_statue = (TextView) convertView.findViewById(R.id.tvParamName);
            holder.imgBack = (ImageView) convertView.findViewById(R.id.imgBack);
            holder.tvParamValue = (TextView) convertView.findViewById(R.id.tvParamValue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NotifyDataBean notifyDataBean = notifyDataBeanList.get(position);
        holder.tv_statue.setText(notifyDataBean.getName());
        holder.tvParamValue.setText(notifyDataBean.getValue());
        // Style depends on position, not data: positions 0 and 1 get the blue stroke and a visible
        // arrow, and every other row is set back explicitly because a recycled view may still
        // carry the first style.
        if (position != 0 && position != 1) {
            holder.llParamValue.setBackgroundResource(R.drawable.bg_tor_trans_style);
            holder.imgBack.setVisibility(View.GONE);
        } else {
            holder.llParamValue.setBackgroundResource(R.drawable.bg_tor_blue_stroke_style);
            holder.imgBack.setVisibility(View.VISIBLE);
        }

        // The row is matched by its localized label text, so this works only while the name equals
        // that string resource exactly; e.g. value "A" shows the prompt in red, and "P" shows P in
        // white. getName and getValue must not return null here.
        if(notifyDataBean.getName().equals(context.getString(R.string.str_fly_model))){
            if(!notifyDataBean.getValue().equals("P")){
                holder.tvParamValue.setText(R.string.str_please_p);
                holder.tvParamValue.setTextColor(Color.RED);
            }else{
                holder.tvParamValue.setTextColor(Color.WHITE);
            }
        }else{
            // White is set for all other rows too, since a recycled view may still be red from a
            // flight mode row.
            holder.tvParamValue.setTextColor(Color.WHITE);
        }

        // The position tag lets the shared listener find the tapped row through getTag on the
        // clicked view.
        holder.llParamValue.setTag(position);
        holder.llParamValue.setOnClickListener(onClickListener);
        return convertView;
    }

    static class ViewHolder {
        LinearLayout llParamValue;
        TextView tv_statue;
        ImageView imgBack;
        TextView tvParamValue;
    }
}
