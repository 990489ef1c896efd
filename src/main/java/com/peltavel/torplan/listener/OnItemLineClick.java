/*
 * Click callback that hands the selected tree Node to onPosition.
 */
package com.peltavel.torplan.listener;

import com.multilevel.treelist.Node;

public interface OnItemLineClick {
    void onPosition(Node node);
}
