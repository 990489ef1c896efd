/*
 * Shows a list of DJIDiagnostics entries as rows in a RecyclerView, each row displaying only the
 * entry's reason text. Rows come from the tor_item_error layout, and binding hides its height
 * marker and delete icon so the list is read-only.
 */
package com.peltavel.torplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.torplan.R;

import dji.sdk.base.DJIDiagnostics;

import java.util.List;

/**
 * 描述：简单的显示log的recyclerviewView
 */
public class ListErrorAdapter extends RecyclerView.Adapter<ListErrorAdapter.MyViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Stored as given, not copied, so the caller changes entries and must notify the adapter for
     * getItemCount and binding to see the change.
     */
    private List<DJIDiagnostics> list;

    public ListErrorAdapter(List<DJIDiagnostics> list) {
        this.list = list;
        // Uses the application's inflater, so creating the adapter needs no Activity context.
        inflater = LayoutInflater.from(DjiBaseApplication.application);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.tor_item_error, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getReason());
        // Both views are hidden on every bind rather than once, so a recycled row never shows
        // them.
        holder.viewHigh.setVisibility(View.GONE);
        holder.imgDelete.setVisibility(View.GONE);//隐藏
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imgDelete;
        View viewHigh;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvRenson);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            viewHigh = itemView.findViewById(R.id.viewHigh);
        }
    }
}
