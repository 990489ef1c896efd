/*
 * Forwards a click on a registered child view to the adapter's item-child listener, passing the
 * holder's header-adjusted data position.
 */
package app.ui.adapter;

import android.view.View;

class ChildClickListener implements View.OnClickListener {
    final ItemViewHolder holder;

    ChildClickListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The adapter is read at click time, so setAdapter must have run first.
        if (holder.adapter.getOnItemChildClickListener() != null) {
            holder.adapter.getOnItemChildClickListener().onItemChildClick(holder.adapter, v, holder.getDataPosition());
        }
    }
}
