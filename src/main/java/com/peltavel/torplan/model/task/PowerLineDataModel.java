/*
 * Shows power-line towers as a checkable tree in a RecyclerView and lets the user read back the
 * checked towers. The draw button calls queryTower and the clear button asks the main model to
 * clear the power line from the map. The tree adapter works on the shared nodes list, and
 * getAllCheckNode reads the nodes back from the adapter. initView must run before anything that
 * uses the adapter.
 */
package com.peltavel.torplan.model.task;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.multilevel.treelist.Node;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.model.BaseModel;
import com.peltavel.torplan.R;
import com.peltavel.torplan.adapter.SimpleTreeRecyclerAdapter;
import com.peltavel.torplan.databinding.FragmentDataLineBinding;
import com.peltavel.torplan.dbmodel.DBLineTower;
import com.peltavel.torplan.listener.OnNodeAllListener;
import com.peltavel.torplan.ui.activity.ChannelActivity;

import java.util.ArrayList;
import java.util.List;

public class PowerLineDataModel extends BaseModel {

    private SimpleTreeRecyclerAdapter simpleTreeRecyclerAdapter;
    /**
     * The adapter is handed this list object, so it is refilled in place rather than reassigned.
     */
    private final List<Node> nodes = new ArrayList<>();
    private final ChannelActivity channelActivity;

    public PowerLineDataModel(BaseActivity baseActivity) {
        super(baseActivity);
        // The constructor throws ClassCastException if the activity is not a ChannelActivity.
        this.channelActivity = (ChannelActivity) baseActivity;
    }

    public void initView(FragmentDataLineBinding fragmentDataLineBinding) {
        RecyclerView rvTowerList = fragmentDataLineBinding.rvTowerList;

        fragmentDataLineBinding.tvEnsureDrawPowerLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryTower();
            }
        });
        fragmentDataLineBinding.tvClearMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelActivity.getMainModel().clearPowerLine();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTowerList.setLayoutManager(linearLayoutManager);
        simpleTreeRecyclerAdapter = new SimpleTreeRecyclerAdapter(rvTowerList, null, baseActivity, nodes, 1, R.mipmap.icon_expand, R.mipmap.icon_closed_select_file);
        rvTowerList.setAdapter(simpleTreeRecyclerAdapter);
    }

    public void initData() {
        OnNodeAllListener onNodeAllListener = new OnNodeAllListener() {

            @Override
            public void onQueryAllNode(List<Node> mNodes) {
                // The old nodes are removed from the adapter before the shared list is cleared,
                // because removeData receives that same list object. Clearing it first would leave
                // removeData with nothing to remove.
                simpleTreeRecyclerAdapter.removeData(nodes);
                nodes.clear();
                nodes.addAll(mNodes);
                simpleTreeRecyclerAdapter.addData(nodes);
            }
        };
    }

    /**
     * Walks every node the adapter holds and returns the beans of checked nodes, cast to
     * DBLineTower. Checked nodes without a bean are skipped, and an empty tree gives an empty
     * list. The call needs initView to have run first.
     */
    public List<DBLineTower> getAllCheckNode() {
        List<DBLineTower> checkNodes = new ArrayList<>();
        List<Node> allNodes = simpleTreeRecyclerAdapter.getAllNodes();
        for (int i = 0; i < allNodes.size(); i++) {
            Node node = allNodes.get(i);
            Object bean = node.bean;
            boolean checked = node.isChecked();
            if (checked && bean != null) {
                checkNodes.add((DBLineTower) bean);
            }
        }
        return checkNodes;
    }

    public void queryTower() {
    }


}
