/*
 * Stores and searches Study rows through the shared DaoManager session. Saving uses
 * insertOrReplace, so a Study whose key already exists overwrites that row. query ANDs together
 * one condition per filter argument and returns the matches newest Createtime first; queryAll uses
 * the same order. Query failures are logged through FileUti and produce an empty list.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.Study;
import com.Evtezo.uav.pilot.greendao.gen.StudyDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class StudyDaoUtil {
    private DaoManager mManager;

    public StudyDaoUtil(Context context) {
        this.mManager = DaoManager.getInstance();
        this.mManager.init(context);
    }
    public boolean insertOrReplace(Study study) {
        boolean flag = false;
        try {
            // insertOrReplace returns a row id, so false here in practice comes from a caught
            // exception.
            flag = mManager.getDaoSession().getStudyDao().insertOrReplace(study) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean delete(Study study) {
        boolean flag = false;
        try {
            // Deletes by the entity's key; an exception, for example from a missing key, yields
            // false.
            mManager.getDaoSession().getStudyDao().delete(study);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public List<Study> queryAll() {
        try {
            List<Study> patrolRecords = mManager.getDaoSession().queryBuilder(Study.class)
                    .orderDesc(StudyDao.Properties.Createtime)
                    .list();
            return patrolRecords;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public List<Study> query(String towerLevel,String lineName,String towerName,String templateName,String uavModel,String secondTemplateName,String date) {
        try {
            QueryBuilder<Study> qb = mManager.getDaoSession().queryBuilder(Study.class);
            // An empty argument is replaced by an isNotNull test, not dropped, so rows with null
            // Level, Linename, Towername, Template, UavModel or Createtime never appear, even with
            // no filters. lineName and towerName match as substrings, and towerName is checked
            // against Towername, Starttowername or Endtowername. templateName and
            // secondTemplateName both test Template, so two different values return nothing. The
            // date is a text range: date "D" becomes Createtime between "D 00:00:00" and "D
            // 23:59:59".
            List<Study> studies =  qb.where(qb.and(
                    !TextUtils.isEmpty(towerLevel)?StudyDao.Properties.Level.eq(towerLevel):StudyDao.Properties.Level.isNotNull(),
                    !TextUtils.isEmpty(lineName)?StudyDao.Properties.Linename.like("%"+lineName+"%"):StudyDao.Properties.Linename.isNotNull(),
                    !TextUtils.isEmpty(towerName)?
                            qb.or(StudyDao.Properties.Towername.like("%"+towerName+"%"),
                                    StudyDao.Properties.Starttowername.like("%"+towerName+"%"),
                                    StudyDao.Properties.Endtowername.like("%"+towerName+"%"))
                            :StudyDao.Properties.Towername.isNotNull(),
                    !TextUtils.isEmpty(templateName)?StudyDao.Properties.Template.eq(templateName):StudyDao.Properties.Template.isNotNull(),
                    !TextUtils.isEmpty(uavModel)?StudyDao.Properties.UavModel.eq(uavModel):StudyDao.Properties.UavModel.isNotNull(),
                    !TextUtils.isEmpty(secondTemplateName)?StudyDao.Properties.Template.eq(secondTemplateName):StudyDao.Properties.Template.isNotNull(),
                    !TextUtils.isEmpty(date)?StudyDao.Properties.Createtime.between(date+" 00:00:00",date+" 23:59:59"):StudyDao.Properties.Createtime.isNotNull())
                    ).orderDesc(StudyDao.Properties.Createtime).list();
            return studies;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }
}
