/*
 * Serializable description of one line's inspection task, holding line, voltage and model fields
 * plus the list of TowerPara entries it covers.
 */
package com.Evtezo.uav.pilot.custom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Mission implements Serializable {
    public String linename;
    public String vLevel;
    public int towercount;
    public String tasktype;
    public String pms_lineid;
    public String running_tower_id;
    public String physical_id;
    public String uavmodel;
    public List<TowerPara> towers=new ArrayList<>();

    public Mission() {
    }

    /**
     * Copies every field and rebuilds towers with new TowerPara objects, so edits to the copy's
     * list do not reach the source.
     */
    public Mission(Mission m){
        linename=m.linename;
        vLevel=m.vLevel;
        towercount=m.towercount;
        tasktype=m.tasktype;
        pms_lineid=m.pms_lineid;
        running_tower_id=m.running_tower_id;
        physical_id=m.physical_id;
        uavmodel= m.uavmodel;
        towers.clear();
        for(TowerPara p:m.towers)
            towers.add(new TowerPara(p));
    }

}
