/*
 * Offers a static accessor to the TPGreenDaoManager singleton and an empty upload hook.
 */
package com.peltavel.torplan.model.base;

import com.peltavel.torplan.db.TPGreenDaoManager;

public class BaseUploadModel {

    private static final String ERROR = "ERROR";

    //上传任务
    public void uploadAllData() {

    }


    public static TPGreenDaoManager getGreenDaoManager() {
        return  TPGreenDaoManager.getInstance();
    }


}
