/*
 * Lists SelectReportModel entries by name and reports taps on a row to a StateChangeListener as
 * the row's index. The click handler is attached once per holder when it is created, while binding
 * only refreshes the title, so one handler serves whatever item the holder is later recycled to
 * show.
 */
package com.peltavel.torplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.torplan.R;
import com.peltavel.torplan.model.SelectReportModel;

import java.util.List;

/**=================================================
 * 描    述：选择报告
 * =================================================  */
public class SelectReportAdapter extends RecyclerView.Adapter<SelectReportAdapter.ViewHolder> {
    private List<SelectReportModel> mSelectReportList;

    static class ViewHolder extends RecyclerView.ViewHolder {
        View fruitView;
        ImageView fruitImage;
        TextView title, contentText;

        public ViewHolder(View view) {
            super(view);
            fruitView = view;
            title = (TextView) view.findViewById(R.id.camera_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_report, parent, false);


        ViewHolder holder = new ViewHolder(view);


        // The whole row is the click target, and the position is read at tap time through
        // getAdapterPosition instead of being captured here, because the holder will be rebound to
        // other positions.
        holder.fruitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Called without a null check, so setOnChangeListener has to be given a listener
                // before rows can be tapped.
                stateChangeListener.itemClickIndex(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SelectReportModel fruit = mSelectReportList.get(position);

        holder.title.setText(fruit.getName());
    }

    @Override
    public int getItemCount() {
        return mSelectReportList.size();
    }

    public SelectReportAdapter(List<SelectReportModel> fruitList) {
        // The list is kept by reference, and its order defines the indices passed to
        // itemClickIndex.
        mSelectReportList = fruitList;
    }

    public interface StateChangeListener {
        void itemClickIndex(int index);
    }

    public StateChangeListener stateChangeListener;


    public void setOnChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

}
