/*
 * Holds the helpers that the defect and hidden-trouble tests import, and two tests of the offline
 * inspection form. cache resets both offline databases and seeds voltages, lines, towers, defect
 * libraries and hidden-danger categories. pick sets a spinner and drains the main looper so
 * dependent spinners reload. fill chooses voltage, line and tower in that order, types a
 * description and feeds back one camera photo. Every test here starts from cache through @Before.
 */
package com.renravex.sdqjApp.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.renravex.sdqjApp.MainActivity;
import com.renravex.sdqjApp.R;
import com.renravex.sdqjApp.offlineUpload.HiddenDefectHelper;
import com.renravex.sdqjApp.offlineUpload.PhotoNameDBHelper;

import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import testsupport.AppTestRunner;
import testsupport.Cordova;

@RunWith(AppTestRunner.class)
public class InspactionOffLineTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Empty offline stores with the voltage, line and tower tables and the libraries cached. */
    public static void cache(Context app) {
        // Clearing the static instances makes the getInstance calls below build new helpers over
        // the just-deleted databases rather than reuse helpers from an earlier test.
        PhotoNameDBHelper.photoNameDBHelper = null;
        HiddenDefectHelper.hiddenDefectHelper = null;
        // DB_NAME is used as a file path, so its parent directory is created before the database
        // is opened there.
        new File(PhotoNameDBHelper.DB_NAME).getParentFile().mkdirs();
        app.deleteDatabase(PhotoNameDBHelper.DB_NAME);
        app.deleteDatabase(HiddenDefectHelper.DB_NAME);
        SQLiteDatabase db = PhotoNameDBHelper.getInstance(app, 1).openWriteLink();
        db.execSQL("insert into tb_bas_vol values ('37','交流500kV'),('32','交流220kV')");
        db.execSQL("insert into tb_bas_line values ('L1','500kV昌湖线','37'),('L2','500kV繁昌线','37'),('L3','220kV河湾线','32')");
        // Each tower row ends with its line id and each line row with its voltage id, which is how
        // the dependent spinners narrow the choices.
        db.execSQL("insert into tb_bas_tower values ('L1-T2','#002','L1'),('L1-T1','#001','L1'),('L3-T1','#001','L3')");
        db = HiddenDefectHelper.getInstance(app, 2).openWriteLink();
        // Places point to their part by the last column ('11' to '1'), and descriptions point to
        // their place ('111' to '11'); the third column of a description is the grade copied into
        // a stored defect.
        db.execSQL("insert into tb_defect_bj values ('1','绝缘子','','0',''),('2','导线','','0',''),('3','旧部件','','1','')");
        db.execSQL("insert into tb_defect_bw values ('11','绝缘子串','','0','1'),('21','导线本体','','0','2')");
        db.execSQL("insert into tb_defect_ms values ('111','绝缘子破损','严重','0','11'),('112','绝缘子污秽','一般','0','11')");
        db.execSQL("insert into tb_hidden_dl values ('施工作业','1'),('树竹生长','2')");
        // Each subcategory row ends with its category's name, which ties 吊车施工 to 施工作业.
        db.execSQL("insert into tb_hidden_xl values ('吊车施工','1','11','施工作业'),('树木超高','2','21','树竹生长')");
    }

    public static void pick(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // The item-selected callback is delivered through the main looper, so draining it here
        // lets the next spinner reload before it is picked.
        ShadowLooper.idleMainLooper();
    }

    /** Voltage 交流500kV, line 500kV昌湖线, tower #002, a description and one photo from the camera. */
    public static void fill(Activity activity, String description) {
        // The order matters: the line spinner is filled from the chosen voltage and the tower
        // spinner from the chosen line.
        pick(activity, R.id.choose_vol, 1);
        pick(activity, R.id.choose_line, 1);
        pick(activity, R.id.choose_tower, 2);
        ((TextView) activity.findViewById(R.id.remark_txt)).setText(description);
        // The click starts the picture picker for a result, and the result sent back carries one
        // LocalMedia under extra_result_media, as the picker would return it.
        activity.findViewById(R.id.take_photo).performClick();
        LocalMedia photo = new LocalMedia();
        photo.setRealPath("/sdcard/DCIM/p1.jpg");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", new ArrayList<>(Collections.singletonList(photo))));
    }

    @Before
    public void setUp() {
        cache(app);
    }

    @Test
    public void recordWithTowerTypeDescriptionPhotoAndPlaceIsSavedUnuploaded() {
        MainActivity main = ShowActivityPluginTest.startAt(31.8530, 117.2560); // the GPS fix in Hefei
        InspactionOffLine screen = Robolectric.buildActivity(InspactionOffLine.class, Cordova.opens(main, "VPNPlugins", "OfflineUpload")).setup().get();
        // The looper is advanced 30 seconds so delayed work posted during start-up has run before
        // the form is filled.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);

        fill(screen, "塔材锈蚀");
        // Position 1 of the record-type spinner gives 特殊巡视, seen in ins_recode_type below.
        pick(screen, R.id.ins_type, 1);
        screen.findViewById(R.id.submit_btn).performClick();

        assertTrue(screen.isFinishing());
        PhotoNameDBHelper store = PhotoNameDBHelper.getInstance(app, 1);
        store.openWriteLink();
        // Status "0" selects unuploaded records; the empty second argument is passed as the tests
        // give it.
        List<Map<String, String>> records = store.queryRecodeInfo("0", "");
        assertEquals(1, records.size());
        assertEquals("照片 1 张", ((TextView) screen.findViewById(R.id.photo_num)).getText().toString());
        Map<String, String> r = records.get(0);
        // signInAddress must resolve to the district of the fix passed to startAt.
        assertEquals("交流500kV 500kV昌湖线 L1 #002 L1-T2 特殊巡视 塔材锈蚀 0 安徽省合肥市蜀山区",
                String.join(" ", r.get("ins_vol"), r.get("ins_line_name"), r.get("ins_line_id"), r.get("ins_tower_name"), r.get("ins_tower_id"),
                        r.get("ins_recode_type"), r.get("ins_recode_dec"), r.get("ins_status"), r.get("signInAddress")));
        // queryPhotoInfo takes the record ids as a JSON array text, here holding one id.
        List<Map<String, String>> photos = store.queryPhotoInfo("[\"" + r.get("ins_id") + "\"]");
        assertEquals(1, photos.size());
        // The photo shares the record's tower id and creation time, so the two rows can be
        // matched.
        assertEquals("/sdcard/DCIM/p1.jpg L1-T2 " + r.get("ins_record_createtime"), String.join(" ", photos.get(0).get("pic_url"),
                photos.get(0).get("tower_id"), photos.get(0).get("create_time")));
    }

    @Test
    public void recordWithoutTowerIsRefused() {
        // Built without an intent, and only voltage and line are picked, which leaves the tower
        // spinner at its first entry.
        InspactionOffLine screen = Robolectric.buildActivity(InspactionOffLine.class).setup().get();
        pick(screen, R.id.choose_vol, 1);
        pick(screen, R.id.choose_line, 1);

        screen.findViewById(R.id.submit_btn).performClick();

        assertEquals("请选择杆塔", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        PhotoNameDBHelper store = PhotoNameDBHelper.getInstance(app, 1);
        store.openWriteLink();
        // The refused submit must write nothing to the unuploaded records.
        assertTrue(store.queryRecodeInfo("0", "").isEmpty());
    }
}
