/*
 * Hidden danger recorded offline, opened by the page's offLineHidden: the offline defect form with the hidden-danger
 * big and small category picked from the library that OfflinePlugin caches in HiddenDefectHelper. Saved there as an
 * un-uploaded hidden danger (type "1") with its photos, for HiddenTroubleUploadActivity to send.
 */
package com.renravex.sdqjApp.hiddentrouble;

import android.widget.Spinner;

import com.renravex.sdqjApp.R;
import com.renravex.sdqjApp.defect.DefectActivity;
import com.renravex.sdqjApp.offlineUpload.HiddenDefectHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HiddenTroubleActivity extends DefectActivity {
    private List<Map<String, String>> bigTypes, smallTypes = new ArrayList<>();
    private Spinner chooseDl, chooseXl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hidden_trouble;
    }

    @Override
    protected String getTitleName() {
        return "离线隐患";
    }

    @Override
    protected void initOptions() {
        hiddenDefectHelper = HiddenDefectHelper.getInstance(this, 2);
        chooseDl = findViewById(R.id.choose_dl);
        chooseXl = findViewById(R.id.choose_xl);
        bigTypes = hiddenDefectHelper.selectHidden(null);
        setOptions(chooseDl, bigTypes, "请选择隐患大类", new Runnable() {
            public void run() {
                Map<String, String> big = chosen(chooseDl, bigTypes);
                smallTypes = big == null ? new ArrayList<Map<String, String>>() : hiddenDefectHelper.selectHidden(big.get("id"));
                setOptions(chooseXl, smallTypes, "请选择隐患小类", null);
            }
        });
    }

    @Override
    protected void save() {
        saveDefect("1", name(chosen(chooseDl, bigTypes)), name(chosen(chooseXl, smallTypes)), remarkTxt.getText().toString(), "");
    }
}
