/*
 * The hidden dangers recorded offline (OfflinePlugin's hiddenUpload), listed and uploaded as DefectUploadActivity
 * does the defects, to the hidden-danger endpoint.
 */
package com.renravex.sdqjApp.hiddentrouble;

import com.dw.play.ServerSetting;
import com.renravex.sdqjApp.defect.DefectUploadActivity;

public class HiddenTroubleUploadActivity extends DefectUploadActivity {
    {
        type = "1";
        saveUrl = ServerSetting.url("http://10.138.107.141:9002/mobileBackstage/appHiddenDanger/saveHiddenDanger");
    }

    @Override
    protected String getTitleName() {
        return "隐患上传";
    }
}
