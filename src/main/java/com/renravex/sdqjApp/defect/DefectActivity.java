/*
 * Defect recorded offline, opened by the page's offLineDefect: the offline record form (voltage, line, tower,
 * description, photos, place) with the defect part, place and description picked from the defect library that
 * OfflinePlugin caches in HiddenDefectHelper; the description's level is the defect grade. Saved there as an
 * un-uploaded defect with its photos, for DefectUploadActivity to send.
 */
package com.renravex.sdqjApp.defect;

import android.widget.Spinner;

import com.renravex.sdqjApp.R;
import com.renravex.sdqjApp.appliance.bean.DefectUploadBean;
import com.renravex.sdqjApp.inspection.InspactionOffLine;
import com.renravex.sdqjApp.offlineUpload.HiddenDefectHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DefectActivity extends InspactionOffLine {
    protected HiddenDefectHelper hiddenDefectHelper;
    private List<Map<String, String>> parts, places = new ArrayList<>(), describes = new ArrayList<>();
    private Spinner choosePart, choosePlace, chooseDescribe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_defect;
    }

    @Override
    protected String getTitleName() {
        return "离线缺陷";
    }

    @Override
    protected void initOptions() {
        hiddenDefectHelper = HiddenDefectHelper.getInstance(this, 2);
        choosePart = findViewById(R.id.choose_part);
        choosePlace = findViewById(R.id.choose_place);
        chooseDescribe = findViewById(R.id.choose_describe);
        parts = hiddenDefectHelper.selectDefectLibrary(HiddenDefectHelper.DEFECT_BJ, null);
        setOptions(choosePart, parts, "请选择缺陷部件", new Runnable() {
            public void run() {
                Map<String, String> part = chosen(choosePart, parts);
                places = part == null ? new ArrayList<Map<String, String>>() : hiddenDefectHelper.selectDefectLibrary(HiddenDefectHelper.DEFECT_BW, part.get("id"));
                setOptions(choosePlace, places, "请选择缺陷部位", new Runnable() {
                    public void run() {
                        Map<String, String> place = chosen(choosePlace, places);
                        describes = place == null ? new ArrayList<Map<String, String>>() : hiddenDefectHelper.selectDefectLibrary(HiddenDefectHelper.DEFECT_MS, place.get("id"));
                        setOptions(chooseDescribe, describes, "请选择缺陷描述", null);
                    }
                });
            }
        });
    }

    @Override
    protected void save() {
        Map<String, String> describe = chosen(chooseDescribe, describes);
        saveDefect("0", name(chosen(choosePart, parts)), name(chosen(choosePlace, places)),
                (name(describe) + " " + remarkTxt.getText()).trim(), describe == null ? "" : describe.get("level"));
    }

    protected String name(Map<String, String> row) {
        return row == null ? "" : row.get("name");
    }

    /** Stores a defect (type "0") or a hidden danger (type "1") with the picked line and tower, and its photos. */
    protected void saveDefect(String type, String parts, String position, String dec, String grade) {
        Map<String, String> line = chosen(chooseLine, lines), tower = chosen(chooseTower, towers);
        String time = now();
        DefectUploadBean bean = new DefectUploadBean();
        bean.setDefect_id(UUID.randomUUID().toString());
        bean.setDefect_vol(chosen(chooseVol, vols).get("name"));
        bean.setDefect_line_id(line.get("id"));
        bean.setDefect_line_name(line.get("name"));
        bean.setDefect_tower_id(tower.get("id"));
        bean.setDefect_tower_name(tower.get("name"));
        bean.setDefect_parts(parts);
        bean.setDefect_position(position);
        bean.setDefect_dec(dec);
        bean.setDefect_createtime(time);
        bean.setDefect_status("0");
        bean.setSignInAddress(address);
        hiddenDefectHelper.insertDefect(bean, type, grade);
        for (String photo : photos) {
            hiddenDefectHelper.insertPhoto(UUID.randomUUID().toString(), bean.getDefect_id(), photo, time);
        }
    }
}
