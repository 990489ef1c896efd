/*
 * Manages UploadImg records that track images per line and their upload status, through the shared
 * DaoManager session. Besides plain insert, update, delete and load calls, it filters by line,
 * file name and status, and moves batches of images into the uploading or failed status. The
 * builder queries return null on error after logging through FileUti, so updateUploading sees a
 * null list when a lookup fails. Status is stored as the ImgStatusEnum ordinal, so reordering that
 * enum changes what stored rows mean.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.UploadImg;
import com.Evtezo.uav.pilot.greendao.gen.UploadImgDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 上传图片记录
 */

public class UpLoadImgDaoUtil {
    private final static String TAG = UpLoadImgDaoUtil.class.getSimpleName();
    private DaoManager mManager;

    public UpLoadImgDaoUtil(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 完成UploadImg记录的插入
     *
     * @param UploadImg
     * @return
     */
    public boolean insert(UploadImg UploadImg) {
        boolean flag = false;
        try {
            // False when insert yields -1 or throws.
            flag = mManager.getDaoSession().getUploadImgDao().insert(UploadImg) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 修改一条数据
     *
     * @param UploadImg
     * @return
     */
    public boolean update(UploadImg UploadImg) {
        boolean flag = false;
        try {
            mManager.getDaoSession().update(UploadImg);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 根据线路ID删除图片
     *
     * @param key 线路ID
     */
    public void deleteByLineID(int key) {
        try {
            // Removes matching rows with one SQL delete without detaching them, so UploadImg
            // objects already loaded into the session may still come back from its cache; errors
            // go to the exception log.
            mManager.getDaoSession().queryBuilder(UploadImg.class)
                    .where(UploadImgDao.Properties.LineID.eq(key))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
    }

    /**
     * 删除单条记录
     *
     * @param UploadImg
     * @return
     */
    public boolean delete(UploadImg UploadImg) {
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(UploadImg);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除所有记录
     *
     * @return
     */
    public boolean deleteAll() {
        boolean flag = false;
        try {
            mManager.getDaoSession().deleteAll(UploadImg.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询所有记录
     *
     * @return
     */
    public List<UploadImg> queryAll() {
        return mManager.getDaoSession().loadAll(UploadImg.class);
    }

    /**
     * 根据主键id查询记录
     *
     * @param key
     * @return
     */
    public UploadImg queryById(long key) {

        // load returns null when no row has this key.
        return mManager.getDaoSession().load(UploadImg.class, key);
    }

    /**
     * 使用native sql进行查询操作
     */
    public List<UploadImg> queryByNativeSql(String sql, String[] conditions) {
        return mManager.getDaoSession().queryRaw(UploadImg.class, sql, conditions);
    }

    /**
     * 使用builder方式查询-根据线路ID
     *
     * @param lineID
     * @return
     */
    public List<UploadImg> queryByBuilderLineID(long lineID) {
        try {
            QueryBuilder<UploadImg> builder = mManager.getDaoSession().queryBuilder(UploadImg.class);
            // All images of the line, or null if the query throws.
            return builder
                    .where(UploadImgDao.Properties.LineID.eq(lineID))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return null;
    }

    /**
     * 根据文件名，获取图片记录
     *
     * @param fileName 文件名
     * @return
     */
    public List<UploadImg> queryByBuilderImgName(String fileName) {
        try {
            QueryBuilder<UploadImg> builder = mManager.getDaoSession().queryBuilder(UploadImg.class);
            // Exact match on ImgName, so every row sharing that file name is returned.
            return builder
                    .where(UploadImgDao.Properties.ImgName.eq(fileName))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return null;
    }

    /**
     * 根据上传图片状态匹配上传图片
     *
     * @param status 上传状态
     * @return
     */
    public List<UploadImg> queryByBuilderStatus(int status, int lineID) {
        try {
            QueryBuilder<UploadImg> builder = mManager.getDaoSession().queryBuilder(UploadImg.class);
            // The two conditions are joined with AND, so only images of that line with exactly
            // that status are returned.
            return builder
                    .where(UploadImgDao.Properties.Status.eq(status), UploadImgDao.Properties.LineID.eq(lineID))
                    .orderDesc(UploadImgDao.Properties.Status)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return null;
    }

    /**
     * 将指定线路的图片更新为上传中
     */
    public void updateUploading(List<Long> lineIDs) {
        try {
            // Each line's images are loaded, set to the Uploading ordinal and written in their own
            // transaction, so if a later line fails, including when its lookup returns null,
            // earlier lines stay updated and the remaining lines are skipped.
            for (int i = 0; i < lineIDs.size(); i++) {
                List<UploadImg> list = queryByBuilderLineID(lineIDs.get(i));
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setStatus(ImgStatusEnum.Uploading.ordinal()); //上传中状态
                }
                mManager.getDaoSession().getUploadImgDao().updateInTx(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将图片更新为上传失败状态
     *
     * @param list
     */
    public void updateUpLoadFailure(List<UploadImg> list) {
        try {
            // Marks every given entity with the UpLoadFailure ordinal in memory, then writes them
            // all in one transaction; an error is only printed, leaving the in-memory objects
            // changed even if the write did not happen.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setStatus(ImgStatusEnum.UpLoadFailure.ordinal()); //上传失败状态
            }
            mManager.getDaoSession().getUploadImgDao().updateInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
