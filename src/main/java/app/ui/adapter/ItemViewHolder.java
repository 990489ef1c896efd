/*
 * Holds one row's views for a RecyclerView adapter, caches child lookups by id and wires child
 * clicks back to the adapter. The adapter hands itself over through setAdapter. When a child is
 * clicked, ChildClickListener reads that adapter and getDataPosition, so setAdapter must run
 * before any click. findView serves both setChildVisible and addOnClickListener.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    @Deprecated
    public View rootView;

    private final SparseArray<View> views = new SparseArray<>();
    private final LinkedHashSet<Integer> childClickIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> childLongClickIds = new LinkedHashSet<>();
    private final HashSet<Integer> longClickIds = new HashSet<>();

    ItemAdapter adapter;

    public ItemViewHolder(View view) {
        super(view);
        rootView = view;
    }

    // Position of the item in the adapter's data, excluding header views
    int getDataPosition() {
        int position = 0;
        // Layout positions inside the header area clamp to 0; e.g. 1 header and layout position 3
        // give data position 2.
        if (getLayoutPosition() >= adapter.getHeaderLayoutCount()) {
            position = getLayoutPosition() - adapter.getHeaderLayoutCount();
        }
        return position;
    }

    /**
     * The id must exist in this row, because a missing view makes setVisibility throw.
     */
    public ItemViewHolder setChildVisible(@IdRes int viewId, boolean visible) {
        View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    protected ItemViewHolder setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public ItemViewHolder addOnClickListener(@IdRes int... viewIds) {
        for (int viewId : viewIds) {
            // The id is recorded even when no view in the row matches it.
            childClickIds.add(viewId);
            View view = findView(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                view.setOnClickListener(new ChildClickListener(this));
            }
        }
        return this;
    }

    public <T extends View> T findView(@IdRes int viewId) {
        View view = views.get(viewId);
        // A miss stores null, which get returns again later, so an absent id repeats findViewById
        // on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
