/*
 * Offline inspection record, opened by the page's OfflineUpload: voltage, line and tower picked from the tables that
 * OfflinePlugin caches in PhotoNameDBHelper, an inspection type, a description and camera photos, with the place from
 * a one-shot location fix. Saved as an un-uploaded record (ins_status 0) with its photos (pic_status 0), which the
 * page lists and uploads through OfflinePlugin. A record needs its tower. DefectActivity and HiddenTroubleActivity
 * are the same form with other pickers and another store.
 */
package com.renravex.sdqjApp.inspection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renravex.sdqjApp.R;
import com.renravex.sdqjApp.offlineUpload.InspectionRecord;
import com.renravex.sdqjApp.offlineUpload.PhotoInfo;
import com.renravex.sdqjApp.offlineUpload.PhotoNameDBHelper;
import com.renravex.sdqjApp.utils.LocationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * A cascade of three spinners drives the form: picking a voltage reloads the lines and rebuilds
 * the line spinner, and picking a line reloads the towers. Rows are mapped back from spinner
 * positions by chosen(), with the prompt at position 0. Camera results add paths to photos, and
 * the location callback fills latitude, longitude and address, and save() reads all of these when
 * the form is submitted. Subclasses swap the layout, title, extra pickers (initOptions) and
 * save(), and store() hands out the helper with its link reopened.
 */
public class InspactionOffLine extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks to tell camera results from other results.
     */
    public static final int TAKE_PHOTO = 1101;
    protected PhotoNameDBHelper photoNameDBHelper;
    protected List<Map<String, String>> vols;
    protected List<Map<String, String>> lines = new ArrayList<>();
    protected List<Map<String, String>> towers = new ArrayList<>();
    protected Spinner chooseVol, chooseLine, chooseTower;
    protected TextView remarkTxt;
    /**
     * Photo paths in the order they were taken; save() numbers them from 1 in this order and also
     * stores the first path on the record.
     */
    protected final List<String> photos = new ArrayList<>();
    /**
     * Stay empty strings if no location fix has arrived by the time the form is saved, and are
     * stored as empty strings.
     */
    protected String latitude = "", longitude = "", address = "";

    protected int getLayoutId() {
        return R.layout.activity_inspaction_off_line;
    }

    protected String getTitleName() {
        return "离线巡视";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout from getLayoutId must contain every id looked up below, or findViewById
        // returns null here.
        setContentView(getLayoutId());
        ((TextView) findViewById(R.id.title_txt)).setText(getTitleName());
        photoNameDBHelper = PhotoNameDBHelper.getInstance(this, 1);
        chooseVol = findViewById(R.id.choose_vol);
        chooseLine = findViewById(R.id.choose_line);
        chooseTower = findViewById(R.id.choose_tower);
        remarkTxt = findViewById(R.id.remark_txt);
        vols = store().queryVolInfo("1=1");
        // Spinners also report their first selection once they are laid out, so each onChange also
        // runs with the prompt selected; chosen() then gives null and the next list is emptied.
        setOptions(chooseVol, vols, "请选择电压等级", new Runnable() {
            public void run() {
                Map<String, String> vol = chosen(chooseVol, vols);
                lines = vol == null ? new ArrayList<Map<String, String>>() : store().selectLineListByVol(vol.get("code"));
                setOptions(chooseLine, lines, "请选择线路", new Runnable() {
                    public void run() {
                        Map<String, String> line = chosen(chooseLine, lines);
                        towers = line == null ? new ArrayList<Map<String, String>>() : store().selectTowerListByLine(line.get("id"));
                        setOptions(chooseTower, towers, "请选择杆塔", null);
                    }
                });
            }
        });
        // Runs after the shared spinners are set up, so subclass pickers can use setOptions and
        // chosen the same way.
        initOptions();
        findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PictureSelector.create(InspactionOffLine.this).openCamera(PictureMimeType.ofImage()).forResult(TAKE_PHOTO);
            }
        });
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the tower is checked; save() reads the voltage and line without null
                // checks, relying on the cascade that fills towers only after a line has been
                // picked.
                if (chosen(chooseTower, towers) == null) {
                    Toast.makeText(InspactionOffLine.this, "请选择杆塔", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The writes in save() are synchronous, so the record is stored before the toast
                // and finish().
                save();
                Toast.makeText(InspactionOffLine.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // The fix can arrive after submit or never arrive; the fields then keep their previous
        // values.
        LocationUtils.Companion.initLocation(this, new LocationUtils.CallBackLocation() {
            public void callBack(String lat, String lon, String addr) {
                latitude = lat;
                longitude = lon;
                address = addr;
                ((TextView) findViewById(R.id.address_txt)).setText(addr);
            }
        });
    }

    /** The pickers of this form beside voltage, line and tower. */
    protected void initOptions() {
    }

    /** Each helper call closes the link it used, and OfflinePlugin closes it when the page stops: reopen first. */
    protected PhotoNameDBHelper store() {
        photoNameDBHelper.openWriteLink();
        return photoNameDBHelper;
    }

    /** Fills a spinner with a prompt and the rows' names; onChange runs on each pick. */
    protected void setOptions(Spinner spinner, List<Map<String, String>> list, String prompt, final Runnable onChange) {
        // Position 0 holds the prompt, so the row at list index i appears at position i+1.
        List<String> names = new ArrayList<>();
        names.add(prompt);
        for (Map<String, String> row : list) names.add(row.get("name"));
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onChange != null) onChange.run();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** The row picked in a spinner filled by setOptions, or null while it shows its prompt. */
    protected Map<String, String> chosen(Spinner spinner, List<Map<String, String>> list) {
        int position = spinner.getSelectedItemPosition();
        // For example, position 3 gives list index 2; the prompt at 0, or -1 when nothing is
        // selected, gives null.
        return position > 0 ? list.get(position - 1) : null;
    }

    protected String now() {
        // Zero-padded with the largest unit first, so these strings sort as text in time order.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    protected void save() {
        Map<String, String> line = chosen(chooseLine, lines), tower = chosen(chooseTower, towers);
        String time = now();
        InspectionRecord record = new InspectionRecord();
        // A random id that ties each photo row to this record through pic_ins_id.
        record.ins_id = UUID.randomUUID().toString();
        record.ins_vol = chosen(chooseVol, vols).get("name");
        record.ins_line_id = line.get("id");
        record.ins_line_name = line.get("name");
        record.ins_tower_id = tower.get("id");
        record.ins_tower_name = tower.get("name");
        // Stores the text shown by the type spinner, not its position.
        record.ins_record_type = ((Spinner) findViewById(R.id.ins_type)).getSelectedItem().toString();
        record.ins_record_dec = remarkTxt.getText().toString();
        // The path of the first photo, or an empty string when no photo was taken.
        record.ins_pic_numone = photos.isEmpty() ? "" : photos.get(0);
        record.ins_record_createtime = time;
        record.ins_status = "0";
        record.longitude = longitude;
        record.latitude = latitude;
        record.signInAddress = address;
        // The record is written first, then one photo row per path, each copying the record's line
        // and tower.
        store().insertRecode(record, "");
        for (int i = 0; i < photos.size(); i++) {
            PhotoInfo info = new PhotoInfo();
            info.pic_id = UUID.randomUUID().toString();
            info.line_id = record.ins_line_id;
            info.line_name = record.ins_line_name;
            info.tower_id = record.ins_tower_id;
            info.tower_name = record.ins_tower_name;
            info.pic_url = photos.get(i);
            info.create_time = time;
            // Numbered from 1, so the first photo is "1".
            info.pic_position = String.valueOf(i + 1);
            info.pic_ins_id = record.ins_id;
            info.pic_status = "0";
            info.signInAddress = address;
            store().insert(info, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera gives a result code other than RESULT_OK, and nothing is added.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // Uses the compressed file when the library made one, otherwise the original path.
                photos.add(TextUtils.isEmpty(media.getCompressPath()) ? media.getRealPath() : media.getCompressPath());
            }
            ((TextView) findViewById(R.id.photo_num)).setText("照片 " + photos.size() + " 张");
        }
    }
}
