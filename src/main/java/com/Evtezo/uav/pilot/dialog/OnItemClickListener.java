/*
 * Callback for list item taps, long presses and an in-item button, each with the item's position.
 */
package com.Evtezo.uav.pilot.dialog;

import android.view.View;

public interface OnItemClickListener {
    //item点击事件。
    void onItemClick(View view, int position);

    //item长按事件。
    void onItemLongClick(View view, int position);

    void onButtonClick(View view, int position);
}
