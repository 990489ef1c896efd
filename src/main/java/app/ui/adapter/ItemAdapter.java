/*
 * Base of the RecyclerView adapters that use ItemViewHolder: it hands itself to each bound holder,
 * so child clicks registered with addOnClickListener reach the item-child listener with the row's
 * data position. Header views are not supported, so data and layout positions are the same.
 */
package app.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private OnItemChildClickListener onItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(ItemAdapter adapter, View view, int position);
    }

    public int getHeaderLayoutCount() {
        return 0;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.setAdapter(this);
        convert(holder, position);
    }

    /** Fills the row at the data position. */
    protected abstract void convert(ItemViewHolder holder, int position);
}
