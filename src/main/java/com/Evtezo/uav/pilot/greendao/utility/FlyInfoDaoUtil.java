/*
 * Maintains FlyInfo rows looked up by tower id, holding per-model version and remark values plus
 * flight mode and time. The string-based save methods read the existing row with getFlyInfo and
 * create a new FlyInfo when none exists. They then set the fields and write the row back with
 * insertOrReplace.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.FlyInfo;
import com.Evtezo.uav.pilot.greendao.gen.FlyInfoDao;

import java.util.List;

public class FlyInfoDaoUtil {
    private DaoManager mManager;

    public FlyInfoDaoUtil(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    public void save(FlyInfo flyInfo) {
        try{
            // A null entity is ignored. insertOrReplace updates the row if its key exists and
            // otherwise inserts it.
            if (flyInfo == null) return;
            mManager.getDaoSession().getFlyInfoDao().insertOrReplace(flyInfo);
        }catch (Exception e){
          e.printStackTrace();
        }
    }

    public void save(String towerId,String model,String ver,String mrk) {
        try{
            FlyInfo cloudFlyInfo = getFlyInfo(towerId);
            if (cloudFlyInfo==null){
                cloudFlyInfo = new FlyInfo();
            }
            cloudFlyInfo.setTowerId(towerId);
            // Model names are matched exactly, so any other value, including a lowercase name,
            // lands in the P4r fields. A null model throws inside the try, and nothing is saved.
            if (model.equals("M210")){
                cloudFlyInfo.setM210(ver);
                cloudFlyInfo.setM210_rem(mrk);
            }else if (model.equals("M300")){
                cloudFlyInfo.setM300(ver);
                cloudFlyInfo.setM300_rem(mrk);
            }else if (model.equals("M2EA")){
                cloudFlyInfo.setM2ea(ver);
                cloudFlyInfo.setM2ea_rem(mrk);
            }else {
                cloudFlyInfo.setP4r(ver);
                cloudFlyInfo.setP4r_rem(mrk);
            }
            save(cloudFlyInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void save(String towerId,String ver,String flyMode) {
        try{
            FlyInfo cloudFlyInfo = getFlyInfo(towerId);
            if (cloudFlyInfo==null){
                cloudFlyInfo = new FlyInfo();
            }
            cloudFlyInfo.setTowerId(towerId);
            cloudFlyInfo.setFly_mode(flyMode);
            // The ver argument is stored as the flight time, not as a version.
            cloudFlyInfo.setFly_time(ver);
            save(cloudFlyInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public FlyInfo getFlyInfo(String towerId){
        try{
            // Null or empty tower ids return null without running a query. If several rows share
            // the id, the first one in the result is used.
            if (TextUtils.isEmpty(towerId)) return null;
            List<FlyInfo> list = mManager.getDaoSession().queryBuilder(FlyInfo.class)
                    .where(FlyInfoDao.Properties.TowerId.eq(towerId))
                    .list();
            if(list!=null&&list.size()!=0){
                return list.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return null;
    }
}
