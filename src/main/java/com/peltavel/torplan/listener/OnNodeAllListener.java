/*
 * Callback that hands back a full list of tree Node objects.
 */
package com.peltavel.torplan.listener;

import com.multilevel.treelist.Node;

import java.util.List;

public interface OnNodeAllListener {

    void onQueryAllNode(List<Node> nodes);
}
