/*
 * Wraps greenDAO access to PatrolImg rows so callers can insert, delete, query and move images
 * through download and upload states without handling exceptions themselves. Every method goes
 * through the session of the shared DaoManager, which the constructor initialises. Each image
 * carries three status/remark pairs: a general Status/Rem and separate downloading and uploading
 * ones. The batch update methods change these pairs on the given objects and then write the whole
 * list with one updateInTx call. Query methods never return null: failures are logged through
 * FileUti and turn into an empty list.
 */
package com.Evtezo.uav.pilot.greendao.utility;

import android.content.Context;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.greendao.DaoManager;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.gen.PatrolImgDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PatrolImgDaoUtil {
    /**
     * Singleton manager from DaoManager.getInstance(); every method reads the DAO session from it.
     */
    private DaoManager mManager;

    public PatrolImgDaoUtil(Context context) {
        // init runs here, so the manager has the context before any method of this class can call
        // getDaoSession.
        this.mManager = DaoManager.getInstance();
        this.mManager.init(context);
    }
    public boolean insert(PatrolImg patrolImg) {
        boolean flag = false;
        try {
            // greenDAO's insert returns the new row id, and success is judged by that id not being
            // -1. Any exception, such as a constraint conflict on an existing key, is caught and
            // printed, leaving flag false.
            flag = mManager.getDaoSession().getPatrolImgDao().insert(patrolImg) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean update(PatrolImg patrolImg) {
        boolean flag = false;
        try {
            // update finds the row through the entity's key. If it throws, for example because the
            // key is null, the method returns false instead of propagating the error.
            mManager.getDaoSession().update(patrolImg);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public void deleteByPatrolID(long patrolId) {
        try {
            // Removes every image of the patrol with one SQL DELETE. Entities already loaded into
            // the session are not detached from its cache by this call.
            mManager.getDaoSession().queryBuilder(PatrolImg.class)
                    .where(PatrolImgDao.Properties.PatrolId.eq(patrolId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures here are also written to the exception log, whereas insert, update and
            // delete only print them.
            FileUti.WriteExceptionLog(e);
        }
    }

    public boolean delete(PatrolImg img) {
        boolean flag = false;
        try {
            mManager.getDaoSession().delete(img);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public PatrolImg queryById(long patrolImgId) {
        // Returns null when no row has this key. There is no try block, so database errors reach
        // the caller.
        return mManager.getDaoSession().load(PatrolImg.class, patrolImgId);
    }

    public List<PatrolImg> queryByPatrolID(long towerId) {
        try {
            // Despite the parameter name, rows are filtered on PatrolId.
            List<PatrolImg> imgs = mManager.getDaoSession().queryBuilder(PatrolImg.class)
                    .where(PatrolImgDao.Properties.PatrolId.eq(towerId))
                    .list();
            // Together with the empty list returned from the catch block, this means callers
            // always get a list and cannot tell "no images" apart from a failed query.
            if (imgs == null) {
                imgs = new ArrayList<>();
            }
            return imgs;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public List<PatrolImg> queryByPatrolIDAndStatus(long towerId,int status) {
        try {
            // Both conditions passed to where are ANDed. The status is compared against the
            // general Status column, not against the downloading or uploading status.
            List<PatrolImg> imgs = mManager.getDaoSession().queryBuilder(PatrolImg.class)
                    .where(PatrolImgDao.Properties.PatrolId.eq(towerId)
                    ,PatrolImgDao.Properties.Status.eq(status))
                    .list();
            if (imgs == null) {
                imgs = new ArrayList<>();
            }
            return imgs;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }


    public List<PatrolImg> queryUnDownload(long towerId) {
        try {
            QueryBuilder<PatrolImg> qb = mManager.getDaoSession().queryBuilder(PatrolImg.class);
            qb.or(PatrolImgDao.Properties.DownloadingStatus.eq(ImgStatusEnum.Downloading.ordinal())
                    , PatrolImgDao.Properties.DownloadingStatus.eq(ImgStatusEnum.DownLoadFailure.ordinal()));
            // The where clause keeps only this patrol's rows whose DownloadingStatus differs from
            // the DownLoadSuccess ordinal. Because SQL's <> never matches NULL, rows with a null
            // DownloadingStatus are not returned.
            List<PatrolImg> imgs = qb.where(PatrolImgDao.Properties.PatrolId.eq(towerId)
                    ,PatrolImgDao.Properties.DownloadingStatus.notEq(ImgStatusEnum.DownLoadSuccess.ordinal())).list();
            if (imgs == null) {
                imgs = new ArrayList<>();
            }
            return imgs;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public List<PatrolImg> queryUnUpload(long towerId) {
        try {
            QueryBuilder<PatrolImg> qb = mManager.getDaoSession().queryBuilder(PatrolImg.class);
            qb.or(PatrolImgDao.Properties.UploadingStatus.eq(ImgStatusEnum.Uploading.ordinal())
            ,PatrolImgDao.Properties.UploadingStatus.eq(ImgStatusEnum.UpLoadFailure.ordinal()));
            // This is the upload counterpart: it keeps this patrol's rows whose UploadingStatus
            // differs from the UpLoadSuccess ordinal, and rows with a null UploadingStatus are
            // excluded.
            List<PatrolImg> imgs = qb.where(PatrolImgDao.Properties.PatrolId.eq(towerId)
                    ,PatrolImgDao.Properties.UploadingStatus.notEq(ImgStatusEnum.UpLoadSuccess.ordinal())
            ).list();
            if (imgs == null) {
                imgs = new ArrayList<>();
            }
            return imgs;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public List<PatrolImg> queryByPatrolIDAndDownloadingStatus(long patrolId,int downloadingstatus) {
        try {
            // updateFailureToDownloading calls this with the DownLoadFailure ordinal to collect
            // the images to retry.
            List<PatrolImg> imgs = mManager.getDaoSession().queryBuilder(PatrolImg.class)
                    .where(PatrolImgDao.Properties.PatrolId.eq(patrolId)
                    ,PatrolImgDao.Properties.DownloadingStatus.eq(downloadingstatus))
                    .list();
            if (imgs == null) {
                imgs = new ArrayList<>();
            }
            return imgs;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    public List<PatrolImg> queryByPatrolIDAndUploadingStatus(long patrolId,int uploadingstatus) {
        try {
            // updateFailureToUploading calls this with the UpLoadFailure ordinal.
            List<PatrolImg> imgs = mManager.getDaoSession().queryBuilder(PatrolImg.class)
                    .where(PatrolImgDao.Properties.PatrolId.eq(patrolId)
                    ,PatrolImgDao.Properties.UploadingStatus.eq(uploadingstatus))
                    .list();
            if (imgs == null) {
                imgs = new ArrayList<>();
            }
            return imgs;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }


    public List<PatrolImg> queryByPatrolIDAndType(long patrolId,String imgType) {
        try {
            // ImgType is compared as an exact string match, combined with the PatrolId filter.
            List<PatrolImg> imgs = mManager.getDaoSession().queryBuilder(PatrolImg.class)
                    .where(PatrolImgDao.Properties.PatrolId.eq(patrolId)
                            ,PatrolImgDao.Properties.ImgType.eq(imgType))
                    .list();
            if (imgs == null) {
                imgs = new ArrayList<>();
            }
            return imgs;
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
        }
        return new ArrayList<>();
    }

    /**
     * Resets each image to a fresh download and upload. Status and DownloadingStatus become
     * Downloading, UploadingStatus becomes Uploading, and all three remarks are cleared to "". The
     * caller's objects change before the write, so they show the new state even if updateInTx then
     * fails.
     */
    public void updateDownloaddingAndUploading(List<PatrolImg> patrolImgs) {
        try {
            // If the list is null, the exception thrown here is caught and only printed.
            for (int i = 0; i < patrolImgs.size(); i++) {
                PatrolImg patrolImg = patrolImgs.get(i);
                patrolImg.setStatus(ImgStatusEnum.Downloading.ordinal());
                patrolImg.setRem("");
                patrolImg.setDownloadingStatus(ImgStatusEnum.Downloading.ordinal());
                patrolImg.setDownloadingRem("");
                patrolImg.setUploadingStatus(ImgStatusEnum.Uploading.ordinal());
                patrolImg.setUploadingRem("");
            }
            // updateInTx writes all the rows in a single transaction.
            mManager.getDaoSession().getPatrolImgDao().updateInTx(patrolImgs);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reset as updateDownloaddingAndUploading, except that the uploading status and remark
     * are left unchanged.
     */
    public void updateDownloadding(List<PatrolImg> patrolImgs) {
        try {
            for (int i = 0; i < patrolImgs.size(); i++) {
                PatrolImg patrolImg = patrolImgs.get(i);
                patrolImg.setStatus(ImgStatusEnum.Downloading.ordinal());
                patrolImg.setRem("");
                patrolImg.setDownloadingStatus(ImgStatusEnum.Downloading.ordinal());
                patrolImg.setDownloadingRem("");
            }
            mManager.getDaoSession().getPatrolImgDao().updateInTx(patrolImgs);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateDownloadError(List<PatrolImg> patrolImgs,String rem) {
        // Only this batch method returns early on a null list. The others reach size(), throw, and
        // end up in their catch blocks.
        if (patrolImgs == null) {
            return;
        }
        try {
            for (int i = 0; i < patrolImgs.size(); i++) {
                PatrolImg patrolImg = patrolImgs.get(i);
                // The failure is recorded both in the general Status and in DownloadingStatus, and
                // rem is copied into both remarks.
                patrolImg.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                patrolImg.setRem(rem);
                patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                patrolImg.setDownloadingRem(rem);
            }
            mManager.getDaoSession().getPatrolImgDao().updateInTx(patrolImgs);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFailureToDownloading(long patrolId) {
        try {
            // Loads this patrol's images whose DownloadingStatus is DownLoadFailure, then resets
            // them to Downloading with cleared remarks. Images in any other state are not touched.
            List<PatrolImg> patrolImgs = queryByPatrolIDAndDownloadingStatus(patrolId, ImgStatusEnum.DownLoadFailure.ordinal());
            for (int i = 0; i < patrolImgs.size(); i++) {
                PatrolImg patrolImg = patrolImgs.get(i);
                patrolImg.setStatus(ImgStatusEnum.Downloading.ordinal());
                patrolImg.setRem("");
                patrolImg.setDownloadingStatus(ImgStatusEnum.Downloading.ordinal());
                patrolImg.setDownloadingRem("");
            }
            // When nothing has failed, the query returns an empty list and updateInTx has no rows
            // to write.
            mManager.getDaoSession().getPatrolImgDao().updateInTx(patrolImgs);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFailureToUploading(long patrolId) {
        try {
            // Upload retry: only the uploading status and remark are reset. Status and Rem keep
            // whatever the failure set, unlike the download retry, which resets them too.
            List<PatrolImg> patrolImgs = queryByPatrolIDAndUploadingStatus(patrolId, ImgStatusEnum.UpLoadFailure.ordinal());
            for (int i = 0; i < patrolImgs.size(); i++) {
                PatrolImg patrolImg = patrolImgs.get(i);
                patrolImg.setUploadingStatus(ImgStatusEnum.Uploading.ordinal());
                patrolImg.setUploadingRem("");
            }
            mManager.getDaoSession().getPatrolImgDao().updateInTx(patrolImgs);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the images as Uploading and clears the upload remark. The general Status and Rem are
     * left as they are.
     */
    public void updateUploading(List<PatrolImg> patrolImgs) {
        try {
            for (int i = 0; i < patrolImgs.size(); i++) {
                PatrolImg patrolImg = patrolImgs.get(i);
                patrolImg.setUploadingStatus(ImgStatusEnum.Uploading.ordinal());
                patrolImg.setUploadingRem("");
            }
            mManager.getDaoSession().getPatrolImgDao().updateInTx(patrolImgs);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike updateDownloadError there is no null guard. The failure is written both to the
     * general fields and to the uploading fields.
     */
    public void updateUpLoadFailure(List<PatrolImg> patrolImgs,String rem) {
        try {
            for (int i = 0; i < patrolImgs.size(); i++) {
                PatrolImg patrolImg = patrolImgs.get(i);
                patrolImg.setStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                patrolImg.setRem(rem);
                patrolImg.setUploadingStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                patrolImg.setUploadingRem(rem);
            }
            mManager.getDaoSession().getPatrolImgDao().updateInTx(patrolImgs);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
