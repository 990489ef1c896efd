/*
 * Wraps the shared DaoManager's greenDAO session to store and look up Form rows. Writes go through
 * insertOrReplace, update or delete and report failure with a flag, or not at all, instead of
 * throwing. Lookups by FormCode return the newest match by Createtime. The list queries pick out
 * the current user's rows by whether FormCode is set and by the ShenpiStatus string. They read
 * MyConst.pilotInfo.userId at call time, so it must be set first, and on any exception they log it
 * and return an empty list rather than null.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.Form;
import com.Evtezo.uav.pilot.greendao.gen.FormDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：表单数据处理
 */
public class FormDaoUtil {
    /**
     * Comes from DaoManager.getInstance(), so every FormDaoUtil works on the same session as the
     * other utility classes built the same way.
     */
    private DaoManager mManager;
    public FormDaoUtil(Context context){
        mManager = DaoManager.getInstance();
        // init runs with the given Context before any method reaches getDaoSession, so a freshly
        // built instance can be used at once.
        mManager.init(context);
    }

    /**
     * 功能：保存(创建)工单
     */
    public boolean save(Form form) {
        // greenDAO's insertOrReplace returns the row id, so ret stays -1 only when the call
        // throws; replacing an existing key still counts as success.
        long ret = -1;
        try {
            ret = mManager.getDaoSession().getFormDao().insertOrReplace(form);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret != -1;
    }

    /**
     * 功能：更新工单
     */
    public void update(Form form) {
        try {
            // Any exception is only printed, so unlike save and delete the caller gets no sign
            // that nothing was written.
            mManager.getDaoSession().getFormDao().update(form);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：删除工单
     */
    public boolean delete(Form form){
        boolean ret = true;
        try {
            // ret becomes false only if this delete throws; otherwise the result is true whether
            // or not a row was removed.
            mManager.getDaoSession().delete(form);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * 功能：查询全部工单
     */
    public List<Form> queryAll(){
        // Neither this method nor query(long) catches anything, so database errors reach the
        // caller, unlike every other query here.
        return mManager.getDaoSession().loadAll(Form.class);
    }

    /**
     * 功能：主键查询
     */
    public Form query(long id){
        // greenDAO's load returns null when no row has this key.
        return  mManager.getDaoSession().load(Form.class,id);
    }

    /**
     * 功能：通过工单编号查询表单
     */
    public Form query(String formCode) {
        Form form = null;
        try {
            // Several Forms may share one FormCode; sorting by Createtime descending makes index 0
            // the newest of them.
            List<Form> list = mManager.getDaoSession().queryBuilder(Form.class)
                    .where(FormDao.Properties.FormCode.eq(formCode))
                    .orderDesc(FormDao.Properties.Createtime)
                    .list();
            // With no match, get(0) throws IndexOutOfBoundsException, which the catch handles, so
            // a plain miss returns null and still writes an exception log.
            form = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return form;
    }

    /**
     * 功能：查询草稿
     */
    public List<Form> queryCaoGao(){
        List<Form> list = null;
        try {
            String userId = MyConst.pilotInfo.userId;
            // Drafts are the user's Forms whose FormCode is still null; every other status query
            // below requires a non-null FormCode instead.
            list = mManager.getDaoSession().queryBuilder(Form.class)
                    .where(FormDao.Properties.Userid.eq(userId),FormDao.Properties.FormCode.isNull())//工单编码为null的才为草稿
                    .orderDesc(FormDao.Properties.Createtime)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            // Callers always get a list, never null; on error it is empty.
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 功能：审批中
     */
    public List<Form> queryShenpiZhong() {
        List<Form> list = null;
        try {
            String userId = MyConst.pilotInfo.userId;
            // Same filter as queryYibohui and queryYiShenpi except for the ShenpiStatus string
            // matched: "0" here, "2" and "1" there.
            list = mManager.getDaoSession().queryBuilder(Form.class)
                    .where(FormDao.Properties.Userid.eq(userId),FormDao.Properties.FormCode.isNotNull(),FormDao.Properties.ShenpiStatus.eq("0"))
                    .orderDesc(FormDao.Properties.Createtime)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 功能：已驳回
     */
    public List<Form> queryYibohui() {
        List<Form> list = null;
        try {
            String userId = MyConst.pilotInfo.userId;
            list = mManager.getDaoSession().queryBuilder(Form.class)
                    .where(FormDao.Properties.Userid.eq(userId),FormDao.Properties.FormCode.isNotNull(),FormDao.Properties.ShenpiStatus.eq("2"))
                    .orderDesc(FormDao.Properties.Createtime)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 功能：已审批
     */
    public List<Form> queryYiShenpi(){
        List<Form> list = null;
        try {
            String userId = MyConst.pilotInfo.userId;
            list = mManager.getDaoSession().queryBuilder(Form.class)
                    .where(FormDao.Properties.Userid.eq(userId),FormDao.Properties.FormCode.isNotNull(),FormDao.Properties.ShenpiStatus.eq("1"))
                    .orderDesc(FormDao.Properties.Createtime)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 功能：待我审批
     */
    public List<Form> queryDaiWoShen(){
        List<Form> list = null;
        try {
            String userId = MyConst.pilotInfo.userId;
            // Matches Shenpiid rather than Userid, so it returns Forms with ShenpiStatus "0" whose
            // Shenpiid is the current user, whoever created them.
            list = mManager.getDaoSession().queryBuilder(Form.class)
                    .where(FormDao.Properties.Shenpiid.eq(userId),FormDao.Properties.FormCode.isNotNull(),FormDao.Properties.ShenpiStatus.eq("0"))
                    .orderDesc(FormDao.Properties.Createtime)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            list = new ArrayList<>();
        }
        return list;
    }
}
