/*
 * Holds the state of a tower tree list: its binding, a patrol type and a
 * SimpleTreeRecyclerAdapter, and collects the DBLineTower rows checked in that adapter's nodes.
 */
package com.peltavel.torplan.model.task;

import com.multilevel.treelist.Node;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.model.BaseModel;
import com.peltavel.torplan.adapter.SimpleTreeRecyclerAdapter;
import com.peltavel.torplan.databinding.FragmentTaskTowerListBinding;
import com.peltavel.torplan.dbmodel.DBLineTower;
import com.peltavel.torplan.listener.OnButtonEnsure;
import com.peltavel.torplan.listener.OnItemLineClick;
import com.peltavel.torplan.manager.DialogManager;

import java.util.ArrayList;
import java.util.List;

public class TaskListCreateModel extends BaseModel implements OnItemLineClick {
    private SimpleTreeRecyclerAdapter simpleTreeRecyclerAdapter;
    private FragmentTaskTowerListBinding fragmentTaskTowerListBinding;
    String patrolType;
    public TaskListCreateModel(BaseActivity activity) {
        super(activity);
    }

    public void setFragmentTaskTowerListBinding(FragmentTaskTowerListBinding fragmentTaskTowerListBinding) {
        this.fragmentTaskTowerListBinding = fragmentTaskTowerListBinding;
    }

    /**
     * Keeps each node that is checked and has a non-null bean, cast to DBLineTower. Any exception,
     * such as no adapter being set or a bean of another type, is swallowed, and the rows gathered
     * so far are returned, possibly none.
     */
    public List<DBLineTower> getAllCheckNode() {
        List<DBLineTower> nodes = new ArrayList<>();
        try{
            //获得所有节点
            List<Node> allNodes = simpleTreeRecyclerAdapter.getAllNodes();
            //筛选勾选的节点的数据
            for (int i = 0; i < allNodes.size(); i++) {
                Node item = allNodes.get(i);
                Object o = item.bean;
                if(item.isChecked() && o != null){
                    nodes.add((DBLineTower) o);
                }
            }
        }catch (Exception e){
        }

        return nodes;
    }

    @Override
    public void onPosition(Node node) {
        
    }

    public void setPatrolType(String patrolType) {
        this.patrolType = patrolType;
    }

    //处理额外的检查项的数据
    private void handlerExDataStep(){
        DialogManager.getInstance().createBaseData(baseActivity, new OnButtonEnsure() {
            @Override
            public void ok() {

            }
        });
    }

    public void initTreeMap() {

    }

    /**
     * Disposes the inherited CompositeDisposable. After this, RxJava disposes at once any
     * subscription added to it later.
     */
    public void compositeDisposable() {
        mCompositeDisposable.dispose();
    }
}
