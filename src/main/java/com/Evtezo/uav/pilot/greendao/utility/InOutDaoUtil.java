/*
 * Stores and reads InOut records together with their InOutTool children and each tool's ToolPic
 * rows, linked through the InoutId and ToolId columns. The three save overloads each write one
 * level and return its row id, which the caller must place in the children's InoutId or ToolId
 * before saving them; nothing here links them. Reads rebuild the tree by hand: query(long),
 * queryIn and queryOut load InOut rows, call queryTools for each, then queryPics for each tool,
 * and attach the results through setTools and setPicUrls. List methods return an empty list rather
 * than null when something fails.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.InOut;
import com.Evtezo.uav.pilot.greendao.InOutTool;
import com.Evtezo.uav.pilot.greendao.ToolPic;
import com.Evtezo.uav.pilot.greendao.gen.InOutDao;
import com.Evtezo.uav.pilot.greendao.gen.InOutToolDao;
import com.Evtezo.uav.pilot.greendao.gen.ToolPicDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：工具出入库数据处理
 */
public class InOutDaoUtil {
    private DaoManager mManager;
    public InOutDaoUtil(Context context){
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 功能：保存
     */
    public long save(InOut inOut) {
        // insertOrReplace returns the row id, so -1 means the call threw; the other two save
        // overloads follow the same rule.
        long id = -1;
        try {
            id = mManager.getDaoSession().getInOutDao().insertOrReplace(inOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 功能：保存
     */
    public long save(InOutTool tool){
        long id = -1;
        try {
            id = mManager.getDaoSession().getInOutToolDao().insertOrReplace(tool);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 功能：保存
     */
    public long save(ToolPic pic){
        long id = -1;
        try {
            id = mManager.getDaoSession().getToolPicDao().insertOrReplace(pic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 功能：查询工具列表
     */
    public List<InOutTool> queryTools(long inoutId){
        List<InOutTool> list = null;
        try {
            // No ordering is set, so tools come back in whatever order the database yields.
            list = mManager.getDaoSession().queryBuilder(InOutTool.class).
                    where(InOutToolDao.Properties.InoutId.eq(inoutId)).list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 功能：查询工具照片列表
     */
    public List<ToolPic> queryPics(long toolId){
        List<ToolPic> list = null;
        try {
            // Returns every picture whose ToolId equals the given id; the readers below use it to
            // fill each tool's setPicUrls.
            list = mManager.getDaoSession().queryBuilder(ToolPic.class).
                    where(ToolPicDao.Properties.ToolId.eq(toolId)).list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Finds a ToolPic by exact Url; if several share it, the first row returned wins, since no
     * order is set. An empty result returns null without writing a log.
     */
    public ToolPic queryPic(String url){
        ToolPic toolPic = null;
        try {
            List<ToolPic> list = mManager.getDaoSession().queryBuilder(ToolPic.class).
                    where(ToolPicDao.Properties.Url.eq(url)).list();
            if(list == null || list.size() == 0){
                return null;
            }
            toolPic = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return toolPic;
    }

    public InOut query(long id) {
        InOut inOut = null;
        try {
            // load gives null for an unknown id, so the getId call on the next line throws and the
            // catch returns null, without writing the exception log.
            inOut = mManager.getDaoSession().load(InOut.class, id);
            List<InOutTool> list = queryTools(inOut.getId());
            // One queryPics call per tool, so a record with n tools costs n + 2 queries; for
            // example, 3 tools take 5.
            for(int i = 0;i < list.size();i++){
                InOutTool tool = list.get(i);
                tool.setPicUrls(queryPics(tool.getId()));
            }
            inOut.setTools(list);
        } catch (Exception e) {
            e.printStackTrace();
            inOut = null;
        }
        return inOut;
    }

    /**
     * 功能：通过KeyId查询
     */
    public InOut query(String keyId){
        InOut inOut = null;
        try {
            // When several InOut rows share a KeyId the newest by Createtime wins; a miss throws
            // at get(0), is logged, and returns null. The result has no tools attached, unlike
            // query(long).
            List<InOut> list = mManager.getDaoSession().queryBuilder(InOut.class)
                    .where(InOutDao.Properties.KeyId.eq(keyId))
                    .orderDesc(InOutDao.Properties.Createtime)
                    .list();
            inOut = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return inOut;
    }

    public InOutTool query(long inoutId, String parentId) {
        InOutTool tool = null;
        try {
            // Finds the tool under one InOut by ParentId; a miss fails at get(0) and returns null
            // after logging.
            List<InOutTool> list = mManager.getDaoSession().queryBuilder(InOutTool.class).
                    where(InOutToolDao.Properties.InoutId.eq(inoutId), InOutToolDao.Properties.ParentId.eq(parentId)).list();
            tool = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return tool;
    }

    /**
     * 功能：查询入库
     */
    public List<InOut> queryIn() {
        List<InOut> list = null;
        try {
            String userId = MyConst.pilotInfo.userId;
            // Selects the current user's Type 1 rows, newest first; queryOut is the same with Type
            // 0, so changes to loading tools and pictures belong in both.
            list = mManager.getDaoSession().queryBuilder(InOut.class)
                    .where(InOutDao.Properties.Userid.eq(userId),InOutDao.Properties.Type.eq(1))
                    .orderDesc(InOutDao.Properties.Createtime)
                    .list();
            // queryTools and queryPics catch their own errors and return empty lists, so a failed
            // child lookup leaves that record without tools or pictures instead of failing the
            // whole call.
            for(int i = 0;i < list.size();i++){
                InOut inOut = list.get(i);
                List<InOutTool> tools = queryTools(inOut.getId());
                for(int j = 0;j < tools.size();j++){
                    InOutTool tool = tools.get(j);
                    tool.setPicUrls(queryPics(tool.getId()));
                }
                inOut.setTools(tools);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 功能：查询出库
     */
    public List<InOut> queryOut() {
        List<InOut> list = null;
        try {
            String userId = MyConst.pilotInfo.userId;
            list = mManager.getDaoSession().queryBuilder(InOut.class)
                    .where(InOutDao.Properties.Userid.eq(userId),InOutDao.Properties.Type.eq(0))
                    .orderDesc(InOutDao.Properties.Createtime)
                    .list();
            for(int i = 0;i < list.size();i++){
                InOut inOut = list.get(i);
                List<InOutTool> tools = queryTools(inOut.getId());
                for(int j = 0;j < tools.size();j++){
                    InOutTool tool = tools.get(j);
                    tool.setPicUrls(queryPics(tool.getId()));
                }
                inOut.setTools(tools);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            list = new ArrayList<>();
        }
        return list;
    }
}
