/*
 * Records photos taken during a patrol as PatrolImg rows linked to the open patrol record, whose
 * id comes from MyConst.patrolRecordID (-1 when none is open). Each saveMediaInfo overload checks
 * its inputs, stores the photo's media info as JSON, and builds a name prefix from voltage, line,
 * tower, target, time and an index. The automatic overload takes the index from the progress
 * serial number. The manual overload counts the photos already saved, then writes count + 1 back
 * to the patrol record. The getPatrolImgs overloads read the rows back and return an empty list on
 * error.
 */
package com.Evtezo.uav.pilot.mission;

import android.content.Context;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.custom.MyClass.MediaFileInfo;
import com.Evtezo.uav.pilot.custom.ProgressInfo;
import com.Evtezo.uav.pilot.custom.RecommendTower;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.greendao.utility.PatrolImgDaoUtil;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PatrolImgManager {
    /**
     * Created lazily by getImgDaoUtil on first use and then shared by every method here.
     */
    private static PatrolImgDaoUtil patrolImgDaoUtil;

    public static PatrolImgDaoUtil getImgDaoUtil(Context context) {
        if (patrolImgDaoUtil == null) {
            patrolImgDaoUtil = new PatrolImgDaoUtil(context);
        }
        return patrolImgDaoUtil;
    }

    /**
     * Failures are only logged; callers are not told whether the row was stored.
     */
    private static void savePatrolImg(Context context, PatrolImg img) {
        try {
            boolean imgResult = getImgDaoUtil(context).insert(img);
            FileUti.WriteLog("保存巡视照片信息" + (imgResult ? "成功" : "失败"));
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("保存巡视照片信息异常" + e.getMessage());
        }
    }

    /********************************************************************
     * 方法描述  保存自动巡视的信息
     ********************************************************************/
    public static void saveMediaInfo(Context context, MediaFileInfo info, ProgressInfo pro, String imgtype) {
        if (info == null) {
            FileUti.WriteLog("照片信息为空");
            return;
        }
        if (pro == null) {
            FileUti.WriteLog("当前巡视进度信息为空");
            return;
        }
        // Without an open patrol record the photo would have no parent, so nothing is stored.
        if (MyConst.patrolRecordID == -1) {
            FileUti.WriteLog("当前巡视记录未保存");
            return;
        }

        PatrolImg img = new PatrolImg();
        img.setPatrolId(MyConst.patrolRecordID);
        img.setImgType(imgtype);
        try {
            // If serialization throws, media info stays unset but the image is still saved.
            img.setMediaInfo(JSONObject.toJSONString(info));
        } catch (Exception e) {
            FileUti.WriteLog("照片信息转Json异常" + e.getMessage());
        }

        // Empty fields get placeholder text. Hyphens and underscores are removed from line and
        // target names because "_" separates prefix parts; for example, "A-1_B" becomes "A1B". A
        // leading "#" is dropped from the tower name and a tower suffix is added.
        String dydj = TextUtils.isEmpty(pro.level) ? "0kV" : pro.level;
        String linename = TextUtils.isEmpty(pro.lineName) ? "未知线路" : pro.lineName.replaceAll("-", "").replaceAll("_", "");
        String towername = TextUtils.isEmpty(pro.towerName) ? "未知杆塔" : pro.towerName.replace("#", "") + "塔";
        String aimType = TextUtils.isEmpty(pro.aimType) ? "目标部件" : pro.aimType.replaceAll("-", "").replaceAll("_", "");

        // String concatenation turns a null serial number into the text "null" instead of failing.
        String aimName = pro.serialNumber + "";

        // The creation time loses "-", ":" and spaces, so a time "08:30:15" becomes "083015". The
        // prefix always ends with "-".
        String prefix = dydj + "_" + linename + "_" + towername + "_" + aimType + "_" +
                info.createTime.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "") + "_" +
                aimName + "-";

        img.setImgPrefix(prefix);
        img.setCreateTime(info.createTime);
        savePatrolImg(context, img);
    }

    /********************************************************************
     * 方法描述  保存手动巡视的信息，并更新巡视记录的照片个数
     ********************************************************************/
    public static void saveMediaInfo(Context context, MediaFileInfo info, RecommendTower pro, String imgtype, String aimType) {
        if (info == null) {
            FileUti.WriteLog("照片信息为空");
            return;
        }
        if (pro == null) {
            FileUti.WriteLog("当前巡视杆塔信息为空");
            return;
        }
        if (MyConst.patrolRecordID == -1) {
            FileUti.WriteLog("当前巡视记录未保存");
            return;
        }
        PatrolImg img = new PatrolImg();
        img.setPatrolId(MyConst.patrolRecordID);
        img.setImgType(imgtype);
        try {
            img.setMediaInfo(JSONObject.toJSONString(info));
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("照片信息转Json异常" + e.getMessage());
            // Unlike the automatic overload, a failed serialization here also clears the image
            // type.
            img.setImgType("");
        }

        String dydj = TextUtils.isEmpty(pro.dydj) ? "0kV" : pro.dydj;
        // Unlike the automatic overload, hyphens and underscores are kept in the line name, and
        // the target type is used as passed.
        String linename = TextUtils.isEmpty(pro.linename) ? "未知线路" : pro.linename;
        String towername = TextUtils.isEmpty(pro.towername) ? "未知杆塔" : pro.towername.replace("#", "") + "塔";
        int aimName = 0;
        try {
            // The index is the number of images already stored for this patrol. With 3 saved, this
            // photo gets index 3. If the query throws, the index stays 0.
            List<PatrolImg> list = getImgDaoUtil(context).queryByPatrolID(MyConst.patrolRecordID);
            aimName = list.size();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("获取手动巡视照片索引异常" + e.getMessage());
        }

        String prefix = dydj + "_" + linename + "_" + towername + "_" + aimType + "_" +
                info.createTime.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "") + "_" +
                aimName + "-";

        img.setImgPrefix(prefix);
        img.setCreateTime(info.createTime);
        savePatrolImg(context, img);

        try {
            PatrolRecord record = PatrolRecordManager.getDaoUtil(context).queryById(MyConst.patrolRecordID);
            // The count is taken before this image is inserted, so adding one gives the new total:
            // 3 saved before means 4 now. This still runs if the insert above failed.
            int currentCount = aimName + 1;
            record.setPhotoWaypointCount(currentCount);
            boolean result = PatrolRecordManager.getDaoUtil(context).update(record);
            FileUti.WriteLog("更新手动巡视记录照片个数" + (result ? "成功" : "失败"));
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("更新手动巡视记录照片个数异常" + e.getMessage());
        }
    }

    /**
     * Returns the DAO's list as is. Any exception yields a new empty list, so callers never get
     * null from this path.
     */
    public static List<PatrolImg> getPatrolImgs(Context context, long patrolId) {
        try {
            List<PatrolImg> imgs = getImgDaoUtil(context).queryByPatrolID(patrolId);
            return imgs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<PatrolImg> getPatrolImgs(Context context, long patrolId, String imgtype) {
        try {
            List<PatrolImg> imgs = getImgDaoUtil(context).queryByPatrolIDAndType(patrolId, imgtype);
            return imgs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
