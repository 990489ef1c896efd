/*
 * Replacement for multilevel treelist (com.multilevel.treelist), which no registry here serves: a RecyclerView
 * adapter over a tree built from the nodes' ids and parent ids. Nodes above the default expand level start
 * expanded; a tap on a row with children expands or collapses it; rows are indented by level. Checking a node
 * checks its whole subtree, and a parent is checked exactly when all its children are.
 */
package com.multilevel.treelist;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    private final List<Node> all = new ArrayList<>();
    private final List<Node> shown = new ArrayList<>();
    private final int defaultExpandLevel;
    private final int iconExpand;
    private final int iconNoExpand;

    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        mContext = context;
        this.defaultExpandLevel = defaultExpandLevel;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        addData(datas);
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Node node = shown.get(position);
        holder.itemView.setPadding(node.level * 30, 3, 3, 3);
        holder.itemView.setOnClickListener(v -> {
            if (node.children.isEmpty()) return;
            node.expand = !node.expand;
            refresh();
        });
        onBindViewHolder(node, holder, position);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public List<Node> getAllNodes() {
        return all;
    }

    public void addData(List<Node> nodes) {
        List<Node> added = new ArrayList<>(nodes);
        all.removeAll(added);
        all.addAll(added);
        build();
        for (Node n : added) n.expand = n.level < defaultExpandLevel;
        refresh();
    }

    public void removeData(List<Node> nodes) {
        all.removeAll(new ArrayList<>(nodes));
        build();
        refresh();
    }

    public void setChecked(Node node, boolean checked) {
        check(node, checked);
        for (Node p = node.parent; p != null; p = p.parent) {
            boolean allChecked = true;
            for (Node c : p.children) allChecked &= c.isChecked();
            p.setChecked(allChecked);
        }
        notifyDataSetChanged();
    }

    private void check(Node node, boolean checked) {
        node.setChecked(checked);
        for (Node c : node.children) check(c, checked);
    }

    /** Links parents and children and puts all nodes in tree order, each after its parent. */
    private void build() {
        for (Node n : all) {
            n.parent = null;
            n.children.clear();
        }
        for (Node n : all)
            for (Node p : all)
                if (p != n && Objects.equals(n.pId, p.id)) {
                    n.parent = p;
                    p.children.add(n);
                    break;
                }
        List<Node> ordered = new ArrayList<>();
        for (Node n : all) if (n.parent == null) place(n, 0, ordered);
        all.clear();
        all.addAll(ordered);
    }

    private void place(Node node, int level, List<Node> into) {
        node.level = level;
        into.add(node);
        for (Node c : node.children) place(c, level + 1, into);
    }

    private void refresh() {
        shown.clear();
        for (Node n : all) {
            n.icon = n.children.isEmpty() ? -1 : n.expand ? iconExpand : iconNoExpand;
            boolean open = true;
            for (Node p = n.parent; p != null; p = p.parent) open &= p.expand;
            if (open) shown.add(n);
        }
        notifyDataSetChanged();
    }
}
