/*
 * Close callback; onClosed receives RIGHT_CLICK (1) or LEFT_CLICK (2) to say which side closed.
 */
package com.peltavel.torplan.listener;

public interface OnClosedListener {

    int RIGHT_CLICK=1;

    int LEFT_CLICK=2;

    void onClosed(int clickType);
}
