/*
 * Keeps a process-wide, insertion-ordered table of status rows, mapping each name to a
 * NotifyDataBean for display. initAutoFlightParam seeds the table with placeholder values, and
 * setValue updates it afterwards. getListNotifyData refreshes the finish and lost-signal actions
 * from the stored flight parameters, then copies the table into a reusable list. setValue ignores
 * unknown keys, nulls and unchanged values, and posts NOTIFY_AUTO_FLY_PARAM on EventBus only when
 * the flight-mode row really changes. initAutoFlightParam must run first, because setValue never
 * creates rows.
 */
package com.peltavel.torplan.manager;

import com.peltavel.torplan.bean.NotifyDataBean;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.even.NotifyAutoFlyParam;

import dji.common.flightcontroller.GPSSignalLevel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoExManager {

    //完成动作
    public static final String FINISHED_ACTION="完成动作";

    //完成动作 --返航
    public static final String FINISHED_ACTION_DEF="返航";

    //失联动作
    public static final String LOST_ACTION="失联动作";

    //失联动作--返航
    public static final String LOST_ACTION_DEF="返航";

    //指南针
    public static final String COMPASS_ACTION="指南针";
    public static final String COMPASS_ACTION_DEL="NA";

    //gps
    public static final String GPS_ACTION="GPS";
    
    public static final String GPS_ACTION_DEL="NA";

    //飞行模式
    public static final String FLIGHT_MODEL_ACTION="飞行模式";
    
    public static final String FLIGHT_MODEL_VALUE="NA";


    //飞行器电量
    public static final String AIR_ACTION_POWER="飞行器电量";
    
    public static final String AIR_ACTION_VALUE="NA";

    //起飞点距离
    public static final String FIRST_POINT_DISTANCE="起飞点距离";

    public static final String FIRST_POINT_VALUE="NA";

    //RTK
    public static final String RTK="RTK";

    public static final String RTK_VALUE="未连接";

    //SD卡
    public static final String SD_FORMAT="SD卡容量";
    
    public static final String SD_FORMAT_VALUE="NA";


    public static final String HOME_BACK="返航";
    public static final String LAND="着陆";
    public static final String GO_FIRST="返回起始点";
    public static final String GO_DOING="继续执行";

    //悬停
    public static final String HOVER="悬停";


    /**
     * Static, so every caller shares it; the LinkedHashMap keeps rows in the order
     * initAutoFlightParam inserts them, and getListNotifyData returns them in that order.
     */
    public static LinkedHashMap<String, NotifyDataBean> notifyDataHashMap=new LinkedHashMap<>(); //存放通知参数


    private static volatile AutoExManager autoExManager;

    /**
     * Reused on every getListNotifyData call: it is cleared and refilled, so a list handed out
     * earlier changes contents on the next call.
     */
    private final List<NotifyDataBean> notifyDataBeans =new ArrayList<>();

    private final TPGreenDaoManager daoManager = TPGreenDaoManager.getInstance();


    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AutoExManager getAutoExManager() {
        if (autoExManager==null){
            synchronized (AutoExManager.class){
                if (autoExManager==null){
                    autoExManager=new AutoExManager();
                }
            }
        }
        return autoExManager;
    }



    /**
     * Looks up the stored DBFlyParams for the given action key, writes its lost and finished
     * actions into the matching rows, then copies every row in map order.
     */
    public List<NotifyDataBean> getListNotifyData(String action){
        notifyDataBeans.clear();
        DBFlyParams params = daoManager.queryDBFlyParams(action);
        String name = params.getLostAction();

        setValue(FINISHED_ACTION,params.getFinishedAction());
        setValue(LOST_ACTION,name);
        // With all eight seeded rows present the list has eight entries, with the finish action
        // first and RTK last.
        for (String s : notifyDataHashMap.keySet()) {
            NotifyDataBean notifyDataBean = notifyDataHashMap.get(s);
            notifyDataBeans.add(notifyDataBean);
        }
        return notifyDataBeans;
    }

    
    /**
     * Builds the default rows: the lost and finish actions start as 返航, RTK starts as 未连接, and the
     * rest start as NA; running it again replaces each row with a fresh default bean.
     */
    public void initAutoFlightParam(){
        NotifyDataBean d3=new NotifyDataBean();
        d3.setName(LOST_ACTION);
        d3.setValue(HOME_BACK);

        NotifyDataBean d5=new NotifyDataBean();
        d5.setName(FINISHED_ACTION);
        d5.setValue(HOME_BACK);

        NotifyDataBean c4=new NotifyDataBean();
        c4.setValue(COMPASS_ACTION_DEL);
        c4.setName(COMPASS_ACTION);

        NotifyDataBean g5=new NotifyDataBean();
        g5.setName(GPS_ACTION);
        g5.setValue(GPS_ACTION_DEL);

        NotifyDataBean f2=new NotifyDataBean();
        f2.setName(FLIGHT_MODEL_ACTION);
        f2.setValue(FLIGHT_MODEL_VALUE);

        NotifyDataBean b7=new NotifyDataBean();
        b7.setValue(AIR_ACTION_VALUE);
        b7.setName(AIR_ACTION_POWER);

        NotifyDataBean p6=new NotifyDataBean();
        p6.setValue(FIRST_POINT_VALUE);
        p6.setName(FIRST_POINT_DISTANCE);

        NotifyDataBean s8=new NotifyDataBean();
        s8.setValue(SD_FORMAT_VALUE);
        s8.setName(SD_FORMAT);

        NotifyDataBean r1=new NotifyDataBean();
        r1.setValue(RTK_VALUE);
        r1.setName(RTK);

        // The order of these puts fixes the display order that getListNotifyData later returns.
        notifyDataHashMap.put(FINISHED_ACTION,d5);
        notifyDataHashMap.put(LOST_ACTION,d3);
        notifyDataHashMap.put(GPS_ACTION,g5);
        notifyDataHashMap.put(COMPASS_ACTION,c4);
        notifyDataHashMap.put(FLIGHT_MODEL_ACTION,f2);
        notifyDataHashMap.put(AIR_ACTION_POWER,b7);
        notifyDataHashMap.put(SD_FORMAT,s8);
        notifyDataHashMap.put(RTK,r1);
    }

    /**
     * Only replaces the value of an existing row, and because equal values return early, repeated
     * identical updates post no event.
     */
    public void setValue(String key,String value){
        NotifyDataBean notifyDataBean = notifyDataHashMap.get(key);
        if (notifyDataBean==null){
            return;//没有就不赋值
        }

        if (value==null){
            return;//拒绝设置NULL值
        }

        if (value.equals(notifyDataBean.getValue())){
            return;//值相同不赋值
        }

        // The event is posted before the new value is stored in the row below.
        if (key.equals(FLIGHT_MODEL_ACTION)){ //飞行模式变化执行
            EventBus.getDefault().post(NotifyAutoFlyParam.NOTIFY_AUTO_FLY_PARAM);//飞行模式已发生变化，立即执行
        }
        notifyDataBean.setValue(value);
    }


    //设置GPS信号状态
    public void setGPSSignalLevel(GPSSignalLevel level){
        // Level values below 3 map to 弱, exactly 3 maps to 中, and anything above 3 maps to 强; for
        // example, a value of 5 stores 强, and setValue drops a label that has not changed.
        int temp= level.value();
        if (temp<3) {
            setValue(GPS_ACTION,"弱");
        }else if (temp==3){
            setValue(GPS_ACTION,"中");
        }else {
            setValue(GPS_ACTION,"强");
        }
    }
}
