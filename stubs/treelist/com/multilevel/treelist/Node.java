/*
 * Replacement for multilevel treelist (com.multilevel.treelist), which no registry here serves: a tree node known by
 * its id and its parent's id, with its name, the bean it stands for, and its check and expand state. A node with
 * children shows the adapter's expand or collapse icon; a leaf has icon -1.
 */
package com.multilevel.treelist;

import java.util.ArrayList;
import java.util.List;

public class Node {
    final Object id;
    final Object pId;
    private final String name;
    public Object bean;
    Node parent;
    final List<Node> children = new ArrayList<>();
    int level;
    int icon = -1;
    boolean expand;
    private boolean checked;

    public Node(Object id, Object pId, String name, Object bean) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return checked;
    }

    void setChecked(boolean checked) {
        this.checked = checked;
    }
}
