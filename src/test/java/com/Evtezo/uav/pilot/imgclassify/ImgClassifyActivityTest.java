/*
 * Drives the image-classify screens end to end under Robolectric, against the aircraft reached
 * through DJISDKManager and the server whose received data PilotEndpoints holds. Each test saves
 * patrol records as a mission would, opens the activity, selects rows and taps buttons as a user
 * does. It then waits on the stored records while moving the main looper's clock forward. setUp
 * registers and connects the SDK, routes every photo the camera reports into shots, and replaces
 * MediaUtil's static storage fields; tearDown puts them back. The helpers find fragments, lay out
 * lists to read rows, pick the last dialog shown, and pass started service intents to
 * UploadService one at a time.
 */
package com.Evtezo.uav.pilot.imgclassify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import java.util.Arrays;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowToast;
import com.Evtezo.uav.pilot.greendao.utility.UpLoadImgDaoUtil;
import com.Evtezo.uav.pilot.greendao.utility.AutoFlyTowersDaoUtil;
import com.Evtezo.uav.pilot.greendao.utility.PatrolRecordDaoUtil;
import com.Evtezo.uav.pilot.greendao.UploadImg;
import com.Evtezo.uav.pilot.greendao.AutoFlyTowers;
import android.widget.RadioGroup;
import android.view.ViewGroup;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.MediaUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.custom.ImgType;
import com.Evtezo.uav.pilot.custom.MyClass.MediaFileInfo;
import com.Evtezo.uav.pilot.custom.ProgressInfo;
import com.Evtezo.uav.pilot.dialog.ImgRecordDeleteDialog;
import com.Evtezo.uav.pilot.dialog.TipDialog;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;
import com.Evtezo.uav.pilot.mission.PatrolRecordManager;
import com.Evtezo.uav.pilot.photo.GalleryActivity;
import com.Evtezo.uav.pilot.photo.PhotosActivity;
import com.alibaba.fastjson.JSON;
import com.dw.play.utils.ShareUtils;
import com.peltavel.torplan.model.HandlerAccountModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import dji.common.camera.SettingsDefinitions;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.sdk.camera.Camera;
import dji.sdk.media.MediaFile;
import dji.sdk.sdkmanager.DJISDKManager;
import localserver.PilotEndpoints;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ImgClassifyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the camera's media file callback as shots are taken; shoot clears it first.
     */
    private final List<MediaFile> shots = new ArrayList<>();
    private Camera camera;
    /**
     * The UploadService now running; runUploadService replaces it once it has stopped itself.
     */
    private ServiceController<UploadService> uploads;
    /**
     * Increases with each start so every onStartCommand gets a new start id.
     */
    private int startId;
    /**
     * Counts the records made, so each new record gets a later start minute than the one before.
     */
    private int records;

    /** MediaUtil's storage as the test found it, given back after it (a later pre-flight check reads it). */
    private Object[] media;

    @After
    public void tearDown() {
        // Restores the values saved in setUp, so storage swapped in here does not reach later
        // tests.
        ReflectionHelpers.setStaticField(MediaUtil.class, "sdcard", media[0]);
        ReflectionHelpers.setStaticField(MediaUtil.class, "statFs", media[1]);
    }

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(GeneralUtils.class, "lastClickTime", 0L); // a last tap of an earlier test
        // Sets up the shared preferences and stores the token the local server accepts, before any
        // screen calls it.
        ShareUtils.Companion.getInstance().initShare(app, "pilot_test");
        ShareUtils.Companion.getInstance().saveToken(PilotEndpoints.TOKEN);
        // Registration is started only if no earlier test in this process has already registered.
        if (!DJISDKManager.getInstance().hasSDKRegistered())
            HandlerAccountModel.getHandlerAccountModel().startSDKRegistration(Robolectric.buildActivity(Activity.class).setup().get(), false);
        // Lets the registration callbacks run before the product connection is started.
        idle();
        DJISDKManager.getInstance().startConnectionToProduct();
        idle();
        DJIApplication.getGimbalInstance(); // drops an aircraft an earlier test cached
        camera = DJIApplication.getCameraInstance();
        // Each photo the camera reports is collected into shots; shoot reads them from there.
        camera.setMediaFileCallback(shots::add);
        DJIApplication.SERIAL_NUMBER = "";
        // free space on the phone: MediaUtil reads the storage once, when it loads
        File storage = Environment.getExternalStorageDirectory();
        // Registers 100000 blocks as total, free and available for the storage path, so free-space
        // checks find room.
        ShadowStatFs.registerStats(storage, 100000, 100000, 100000);
        // Saves the current static values before they are replaced, so tearDown can restore them.
        media = new Object[]{ReflectionHelpers.getStaticField(MediaUtil.class, "sdcard"), ReflectionHelpers.getStaticField(MediaUtil.class, "statFs")};
        ReflectionHelpers.setStaticField(MediaUtil.class, "sdcard", Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(MediaUtil.class, "statFs", new StatFs(storage.getPath()));
        new PatrolRecordDaoUtil(app); // the store of this test's application
    }

    /** Runs what is due; a download's next photo waits for the clock (see until). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 20 s, the clock running, the aircraft's and the server's callbacks with it. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20 ms of real time, so background threads can move on, then advances
        // the looper's clock by 100 ms. The assert at the end fails the test if the condition
        // never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private List<MediaFile> shoot(int n) {
        // Puts the camera in photo mode first; it is called with a null callback and the looper is
        // run to apply it.
        camera.setMode(SettingsDefinitions.CameraMode.SHOOT_PHOTO, null);
        idle();
        // Cleared only after the mode change, so the list holds just the n photos shot below.
        shots.clear();
        for (int i = 0; i < n; i++) camera.shootPhoto();
        idle();
        // Returns a copy, because later callbacks keep adding to shots.
        return new ArrayList<>(shots);
    }

    /** The media info a mission keeps of each photo. */
    private static List<MediaFileInfo> infos(List<MediaFile> photos) {
        List<MediaFileInfo> infos = new ArrayList<>();
        for (MediaFile f : photos) infos.add(info(f.getIndex(), f.getFileName(), f.getFileSize()));
        return infos;
    }

    private static MediaFileInfo info(int index, String name, long size) {
        MediaFileInfo info = new MediaFileInfo();
        info.index = index;
        info.fileName = name;
        info.fileSize = size;
        // The last digit of the time is index % 10, so index 12 gives 2 and index 101 gives 1.
        info.createTime = "2024-05-01 10:00:0" + index % 10;
        return info;
    }

    /**
     * A patrol record at a tower of 繁昌线, its photos' media info saved as a mission saves them. Records
     * made later start later, so the all tab lists them first.
     */
    private PatrolRecord record(String tower, List<MediaFileInfo> photos, String... types) {
        PatrolRecord r = new PatrolRecord();
        r.setUserId("u1001");
        r.setLineId("L500A");
        // Every record shares this line and tower id and differs only by tower name, which is why
        // the tests find rows by name.
        r.setTowerId("T002");
        r.setPhysicalId("P002");
        r.setLineName("繁昌线");
        r.setTowerName(tower);
        // ++records gives each new record the next minute: the third record made in a test starts
        // at minute 03.
        r.setStartTime(String.format("2024-05-01 10:%02d:00", ++records));
        r.setEndTime("2024-05-01 11:00:00");
        r.setFlyMode("1");
        r.setPlanId("PL01");
        r.setPlanType("1");
        r.setPhotoWaypointCount(photos.size());
        // The new id goes into MyConst.patrolRecordID before the images are saved, since
        // saveMediaInfo receives no record id of its own.
        MyConst.patrolRecordID = PatrolRecordManager.getDaoUtil(app).insert(r);
        for (int i = 0; i < photos.size(); i++) {
            ProgressInfo progress = new ProgressInfo();
            progress.level = "交流500kV";
            progress.lineName = "繁昌线";
            progress.towerName = tower;
            progress.aimType = "塔头";
            progress.serialNumber = i + 1;
            // Photos beyond the types given default to VISIBLE. For example, record("14#", one
            // info) gives one visible image.
            PatrolImgManager.saveMediaInfo(app, photos.get(i), progress, i < types.length ? types[i] : ImgType.VISIBLE.name());
        }
        return r;
    }

    /** The record as the download leaves it: each photo in the tower's folder. */
    private PatrolRecord downloaded(PatrolRecord r) throws Exception {
        // The folder name is line name plus tower name with no space, for example 繁昌线2#, the same
        // path the download test checks.
        File dir = new File(FileUti.MEDIAFOLDER, r.getLineName() + r.getTowerName());
        dir.mkdirs();
        for (PatrolImg img : imgs(r)) {
            // The file on disk is named by the image's prefix followed by the camera file name
            // kept in its media info JSON.
            String name = img.getImgPrefix() + JSON.parseObject(img.getMediaInfo(), MediaFileInfo.class).fileName;
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            }
            img.setImgPath(dir.getAbsolutePath());
            img.setImgName(name);
            // Both the general status and the downloading status are set, as a finished download
            // leaves them.
            img.setStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
            img.setDownloadingStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
            PatrolImgManager.getImgDaoUtil(app).update(img);
        }
        r.setStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
        PatrolRecordManager.getDaoUtil(app).update(r);
        return r;
    }

    private PatrolRecord stored(PatrolRecord r) {
        return PatrolRecordManager.getPatrolRecord(app, r.getId());
    }

    private List<PatrolImg> imgs(PatrolRecord r) {
        return PatrolImgManager.getPatrolImgs(app, r.getId());
    }

    /** As the flight screen's drawer opens it; waits for the all tab's migration of old rows to end. */
    private ImgClassifyActivity open() throws InterruptedException {
        ImgClassifyActivity a = Robolectric.buildActivity(ImgClassifyActivity.class, new Intent(app, ImgClassifyActivity.class)).setup().get();
        CountDownLatch migrated = new CountDownLatch(1);
        // A task put on AsyncTask.SERIAL_EXECUTOR runs only after everything already queued there.
        // So once the latch opens, the migration the activity queued has run.
        AsyncTask.SERIAL_EXECUTOR.execute(migrated::countDown);
        migrated.await();
        // Then delivers to the main thread whatever the migration posted back.
        idle();
        return a;
    }

    private static <T extends Fragment> T tab(FragmentActivity a, Class<T> type) {
        // Returns the first attached fragment of the type and fails with its class name if there
        // is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    /** The list laid out anew, its rows bound to what it holds now. */
    private static RecyclerView laidOut(RecyclerView rv) {
        idle();
        // Measures and lays out the list at an exact 1280 by 4000, with no window behind it, so
        // rows are bound and can be read as child views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1280, 4000);
        return rv;
    }

    /** The row of a tab's list whose name reads name, or null. */
    private static View row(Fragment f, int list, int nameId, String name) {
        RecyclerView rv = laidOut(f.getView().findViewById(list));
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Only rows laid out as children are searched; the 4000 height is what lets the test
            // records fit.
            if (name.equals(text(row, nameId))) return row;
        }
        return null;
    }

    private static View allRow(ImgAllFragment f, String name) {
        return row(f, R.id.imgclassify_recyclerView, R.id.tv_img_name, name);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A button of the all tab, tapped as a user does: the tab drops a tap within 500 ms of the last,
     * timed by System.currentTimeMillis, which Robolectric may answer from its own clock.
     */
    private static void tap(Fragment f, int id) throws InterruptedException {
        // Waits 510 ms on both the real clock and Robolectric's clock, since the tap filter may
        // read either, so the tap falls outside the 500 ms window.
        Thread.sleep(510);
        ShadowSystemClock.advanceBy(Duration.ofMillis(510));
        f.getView().findViewById(id).performClick();
        idle();
    }

    /** The last dialog of the type shown (work other tests left running may show dialogs of its own). */
    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the end so the most recent dialog of the type wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) if (type.isInstance(dialogs.get(i))) return type.cast(dialogs.get(i));
        return null;
    }

    /** The last tip's message, else the last toast. */
    private static String message() {
        TipDialog tip = shown(TipDialog.class);
        // The "toast:" prefix keeps toast text apart from tip text in assertions, and shows null
        // when no toast has appeared.
        return tip != null ? text(tip.getWindow().getDecorView(), R.id.tip_message) : "toast:" + ShadowToast.getTextOfLatestToast();
    }

    private static void ok() {
        // Confirms the most recent TipDialog, then runs what the confirmation posted.
        shown(TipDialog.class).findViewById(R.id.tip_ok).performClick();
        idle();
    }

    /** Taps a tab of the indicator: 0 all, 1 downloading, 2 uploading. */
    private static void showTab(ImgClassifyActivity a, int tab) {
        ((ViewGroup) a.findViewById(R.id.imgclassify_indicator)).getChildAt(tab).performClick();
        idle();
    }

    private static View queueRow(Fragment f, String name) {
        return row(f, R.id.imgdownload_recyclerView, R.id.tv_name, name);
    }

    private static int queueSize(Fragment f) {
        idle();
        // Counts the adapter's items rather than the laid-out children, so rows off screen still
        // count.
        return ((RecyclerView) f.getView().findViewById(R.id.imgdownload_recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Hands the upload service, one after another, what the screens started, as the system does: a
     * service that stopped itself is gone, and the next start makes a new one.
     */
    private void runUploadService() {
        // Takes the started intents in order until none are left, checking that each is for
        // UploadService.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(UploadService.class.getName(), i.getComponent().getClassName());
            // A service that stopped itself is destroyed before the next start, as the system
            // would do.
            if (uploads != null && shadowOf(uploads.get()).isStoppedBySelf()) uploads.destroy();
            if (uploads == null || shadowOf(uploads.get()).isStoppedBySelf()) uploads = Robolectric.buildService(UploadService.class).create();
            // A new start id each time, like the system's own start counter.
            uploads.get().onStartCommand(i, 0, ++startId);
        }
    }

    private static int photosOf(String patrolServerId) {
        int n = 0;
        // Counts the photos the server received whose patrolId matches the record's server id.
        for (Map<String, String> photo : PilotEndpoints.PHOTOS) if (patrolServerId.equals(photo.get("patrolId"))) n++;
        return n;
    }

    @Test
    public void downloadFromTheAircraftThenUploadThroughTheUploadService() throws Exception {
        // Two photos shot on the aircraft, with the record saved as a mission saves it.
        PatrolRecord r = record("2#", infos(shoot(2)));
        ImgClassifyActivity a = open();
        ImgAllFragment all = tab(a, ImgAllFragment.class);
        View row = allRow(all, "繁昌线 2#");
        // The row shows 2 photos, not downloaded.
        assertEquals("2张", text(row, R.id.tv_img_recordcount));
        assertEquals("未下载", text(row, R.id.tv_img_status));
        // Opening the screen has already switched the camera to MEDIA_DOWNLOAD mode.
        assertEquals(SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD, KeyManager.getInstance().getValue(CameraKey.create(CameraKey.MODE)));

        // Selects the row first; the download button acts on the selected rows.
        row.performClick();
        tap(all, R.id.imgclassify_btn_download);
        // The download asks whether to upload once the download has finished, and ok accepts.
        assertEquals("下载完成后是否自动上传？", message());
        ok();
        until(() -> stored(r).getStatus() == ImgStatusEnum.DownLoadSuccess.ordinal());
        for (PatrolImg img : imgs(r)) {
            assertEquals(FileUti.MEDIAFOLDER + "/繁昌线2#", img.getImgPath());
            assertTrue(new File(img.getImgPath(), img.getImgName()).exists());
            // Names start with level, line, the tower number with 塔 and the aim type, each
            // separated by underscores.
            assertTrue(img.getImgName().startsWith("交流500kV_繁昌线_2塔_塔头_"));
        }
        // Because the upload was accepted, the record waits for upload, but nothing is uploaded
        // until the service is handed its start.
        assertEquals(UploadingStatus.WAITING_UPLOAD.name(), stored(r).getUploadingStatus());

        runUploadService();
        until(() -> stored(r).getStatus() == ImgStatusEnum.UpLoadSuccess.ordinal());
        String serverId = stored(r).getPatrolServerId();
        // The server's record for the new server id reports 2 pictures, and it received 2 photos.
        assertEquals("2", PilotEndpoints.PATROL_RECORDS.get(serverId).get("picNum"));
        assertEquals(2, photosOf(serverId));
        // The row's status text updates only after the upload's result reaches the tab, so the
        // test waits for it too.
        until(() -> "已上传".equals(text(allRow(all, "繁昌线 2#"), R.id.tv_img_status)));
    }

    @Test
    public void downloadTabStopsResumesAndDeletes() throws Exception {
        List<MediaFileInfo> photos = infos(shoot(2));
        // All three records share the same two photos. 4# was made last, so it starts latest, is
        // listed first, and downloads first.
        PatrolRecord deleted = record("1#", photos), stopped = record("3#", photos), first = record("4#", photos);
        ImgClassifyActivity a = open();
        ImgAllFragment all = tab(a, ImgAllFragment.class);
        for (String tower : new String[]{"1#", "3#", "4#"}) allRow(all, "繁昌线 " + tower).performClick();
        tap(all, R.id.imgclassify_btn_download);
        shown(TipDialog.class).findViewById(R.id.tip_cancel).performClick(); // no upload after

        showTab(a, 1);
        ImgDownloadFragment queue = tab(a, ImgDownloadFragment.class);
        // All three selected records are in the download queue.
        assertEquals(3, queueSize(queue));
        // 4# is downloading and has one photo done already, while 3# is still waiting.
        assertEquals("正在下载(成功1，失败0)", text(queueRow(queue, "繁昌线 4#"), R.id.tv_status));
        assertEquals("等待下载(成功0，失败0)", text(queueRow(queue, "繁昌线 3#"), R.id.tv_status));
        // Stopping 3# pauses it. Deleting 1# removes it from the queue before it starts.
        queueRow(queue, "繁昌线 3#").findViewById(R.id.iv_stop).performClick();
        queueRow(queue, "繁昌线 1#").findViewById(R.id.iv_delete).performClick();
        assertEquals("暂停下载(成功0，失败0)", text(queueRow(queue, "繁昌线 3#"), R.id.tv_status));
        assertNull(queueRow(queue, "繁昌线 1#"));

        until(() -> stored(first).getStatus() == ImgStatusEnum.DownLoadSuccess.ordinal());
        // Only the paused 3# stays in the queue.
        assertEquals(1, queueSize(queue));
        assertEquals(DownloadingStatus.STOP.name(), stored(stopped).getDownloadingStatus());
        // Tapping stop on a paused row resumes it.
        queueRow(queue, "繁昌线 3#").findViewById(R.id.iv_stop).performClick();
        until(() -> stored(stopped).getStatus() == ImgStatusEnum.DownLoadSuccess.ordinal());
        assertEquals(0, queueSize(queue));
        // The deleted record stays undownloaded and no folder is ever made for it.
        assertEquals(ImgStatusEnum.UnDownLoad.ordinal(), stored(deleted).getStatus());
        assertFalse(new File(FileUti.MEDIAFOLDER, "繁昌线1#").exists());
        // The resumed record ends with both photos in its folder.
        assertEquals(2, new File(FileUti.MEDIAFOLDER, "繁昌线3#").list().length);
    }

    /** The download service is told to drop the record it has begun while the camera is still being set up. */
    @Test
    public void aRecordRemovedFromTheDownloadServiceDuringItsSetupIsLeftStopped() throws Exception {
        PatrolRecord r = record("15#", infos(shoot(2)));
        // Builds the service directly, without a screen, to control the order of its two start
        // commands.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        long[] ids = {r.getId()};
        service.onStartCommand(new Intent().putExtra(DownloadService.KEY_OPERATE, DownloadService.VALUE_ADD).putExtra(DownloadService.KEY_IDS, ids), 0, 1);
        // Adding marks the record DOWNLOADING at once, before the looper has run any camera setup.
        assertEquals(DownloadingStatus.DOWNLOADING.name(), stored(r).getDownloadingStatus());
        // The remove arrives before the looper runs, so the setup is still pending when it is
        // handled.
        service.onStartCommand(new Intent().putExtra(DownloadService.KEY_OPERATE, DownloadService.VALUE_REMOVE).putExtra(DownloadService.KEY_IDS, ids), 0, 2);
        // Gives the pending setup 5 s of looper time to finish or give up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The removed record ends up stopped, with no photo folder written.
        assertEquals(DownloadingStatus.STOP.name(), stored(r).getDownloadingStatus());
        assertFalse(new File(FileUti.MEDIAFOLDER, "繁昌线15#").exists());
    }

    @Test
    public void uploadTabQueueStopsResumesAndDeletesThroughTheUploadService() throws Exception {
        List<MediaFileInfo> photos = infos(shoot(2));
        // The records are marked downloaded, with files on disk, so they can go straight to
        // upload.
        PatrolRecord deleted = downloaded(record("7#", photos)), stopped = downloaded(record("6#", photos)), first = downloaded(record("5#", photos));
        ImgClassifyActivity a = open();
        ImgAllFragment all = tab(a, ImgAllFragment.class);
        for (String tower : new String[]{"5#", "6#", "7#"}) allRow(all, "繁昌线 " + tower).performClick();
        // Unlike download, the upload button shows no tip first; the selected records are queued
        // at once.
        tap(all, R.id.imgclassify_btn_upload);

        showTab(a, 2);
        ImgUploadFragment queue = tab(a, ImgUploadFragment.class);
        assertEquals(3, queueSize(queue));
        // 5# is only waiting because the service has not been started yet.
        assertEquals("等待上传(成功0，失败0)", text(queueRow(queue, "繁昌线 5#"), R.id.tv_status));
        queueRow(queue, "繁昌线 6#").findViewById(R.id.iv_stop).performClick();
        queueRow(queue, "繁昌线 7#").findViewById(R.id.iv_delete).performClick();
        assertEquals("暂停上传(成功0，失败0)", text(queueRow(queue, "繁昌线 6#"), R.id.tv_status));

        // Nothing is uploaded until the queued starts are handed to the service.
        runUploadService();
        until(() -> stored(first).getStatus() == ImgStatusEnum.UpLoadSuccess.ordinal());
        assertEquals(2, photosOf(stored(first).getPatrolServerId()));
        until(() -> queueSize(queue) == 1); // once the service's broadcast has refreshed the tab
        // Resuming a paused upload sets it back to WAITING_UPLOAD, and it needs another service
        // start to run.
        queueRow(queue, "繁昌线 6#").findViewById(R.id.iv_stop).performClick();
        assertEquals(UploadingStatus.WAITING_UPLOAD.name(), stored(stopped).getUploadingStatus());
        runUploadService();
        until(() -> stored(stopped).getStatus() == ImgStatusEnum.UpLoadSuccess.ordinal());
        assertEquals(2, photosOf(stored(stopped).getPatrolServerId()));
        until(() -> queueSize(queue) == 0);
        // The deleted record was never sent: it has no server id, and its uploading status is
        // empty.
        assertNull(stored(deleted).getPatrolServerId());
        assertEquals("", stored(deleted).getUploadingStatus());
    }

    @Test
    public void onePhotoUploadedFromTheDetailScreenThenRecordsReposted() throws Exception {
        PatrolRecord r = downloaded(record("8#", infos(shoot(2))));
        // The record and both images are marked failed, so the detail screen offers each photo for
        // upload again.
        r.setStatus(ImgStatusEnum.UpLoadFailure.ordinal());
        r.setUploadingStatus(UploadingStatus.UPLOADING_ERROR.name());
        PatrolRecordManager.getDaoUtil(app).update(r);
        PatrolImgManager.getImgDaoUtil(app).updateUpLoadFailure(imgs(r), "网络不可用");
        // A record with no photos and a server id the test server does not know, so reposting it
        // fails.
        PatrolRecord unknown = record("9#", new ArrayList<>());
        unknown.setPatrolServerId("404404");
        PatrolRecordManager.getDaoUtil(app).update(unknown);

        ImgClassifyActivity a = open();
        showTab(a, 2);
        queueRow(tab(a, ImgUploadFragment.class), "繁昌线 8#").findViewById(R.id.iv_detail).performClick();
        // The detail screen is built from the intent the upload tab started.
        UploadDetailActivity detail = Robolectric.buildActivity(UploadDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView photos = laidOut(detail.findViewById(R.id.uploaddetail_recyclerview));
        assertEquals("上传失败", text(photos.getChildAt(0), R.id.uploaddetail_status));
        photos.getChildAt(0).findViewById(R.id.uploaddetail_upload).performClick();
        // A second tap while the first upload is still pending is refused with a toast.
        photos.getChildAt(0).findViewById(R.id.uploaddetail_upload).performClick();
        idle();
        assertTrue(ShadowToast.showedToast("照片已在上传列表中，请等待上传结果后再上传"));
        until(() -> ShadowToast.showedToast("上传照片成功"));
        photos.getChildAt(1).findViewById(R.id.uploaddetail_upload).performClick();
        // The record counts as uploaded only after its second photo has gone up as well.
        until(() -> stored(r).getStatus() == ImgStatusEnum.UpLoadSuccess.ordinal());
        String serverId = stored(r).getPatrolServerId();
        assertEquals(2, photosOf(serverId));
        // The list is laid out again so the second row shows its new status.
        assertEquals("上传成功", text(laidOut(photos).getChildAt(1), R.id.uploaddetail_status));

        ImgAllFragment all = tab(a, ImgAllFragment.class);
        showTab(a, 0);
        allRow(all, "繁昌线 8#").performClick();
        allRow(all, "繁昌线 9#").performClick();
        tap(all, R.id.imgclassify_btn_uploadrecord);
        // The repost confirmation reports that 2 records are selected.
        assertEquals("当前已选2条记录,确定重新上传巡视记录吗？", message());
        ok();
        until(() -> message().startsWith("上传完成"));
        // One record succeeds and the one with the unknown id fails, so the summary reads 1 and 1.
        assertEquals("上传完成：共选择上传2条记录，成功1条，失败1条。", message());
        // Reposting keeps each record's existing server id.
        assertEquals(serverId, stored(r).getPatrolServerId());
        assertEquals("404404", stored(unknown).getPatrolServerId());
    }

    @Test
    public void deleteRecordsFilesOrBoth() throws Exception {
        List<MediaFileInfo> photos = infos(shoot(2));
        PatrolRecord records = downloaded(record("10#", photos)), files = downloaded(record("11#", photos)), both = downloaded(record("12#", photos));
        // The images are read before deleting, so their file paths are still known afterwards.
        List<PatrolImg> recordsImgs = imgs(records), filesImgs = imgs(files), bothImgs = imgs(both);
        ImgClassifyActivity a = open();
        ImgAllFragment all = tab(a, ImgAllFragment.class);
        // One option per tower, in order: records only, files only, then both.
        int[] options = {R.id.dialog_radiobutton_1, R.id.dialog_radiobutton_2, R.id.dialog_radiobutton_3};
        String[] towers = {"10#", "11#", "12#"};
        for (int i = 0; i < 3; i++) {
            allRow(all, "繁昌线 " + towers[i]).performClick();
            tap(all, R.id.imgclassify_btn_delete);
            Dialog dialog = shown(ImgRecordDeleteDialog.class);
            // The dialog reports 1 record with 2 photos before the option is chosen.
            assertEquals("当前已选1条记录，共2张照片信息。请选择要进行的操作：", text(dialog.getWindow().getDecorView(), R.id.dialog_message));
            ((RadioGroup) dialog.findViewById(R.id.dialog_radiogroup)).check(options[i]);
            dialog.findViewById(R.id.dialog_ok).performClick();
            idle();
        }
        // Record-only delete: the record and its image rows are gone, but the file stays on disk.
        assertNull(stored(records));
        assertEquals(0, imgs(records).size());
        assertTrue(new File(recordsImgs.get(0).getImgPath(), recordsImgs.get(0).getImgName()).exists());
        // File-only delete: the file is removed, and the record shows as not downloaded again.
        assertEquals("未下载", text(allRow(all, "繁昌线 11#"), R.id.tv_img_status));
        assertEquals(ImgStatusEnum.UnDownLoad.ordinal(), imgs(files).get(0).getStatus());
        assertFalse(new File(filesImgs.get(0).getImgPath(), filesImgs.get(0).getImgName()).exists());
        // Deleting both removes the record and its files.
        assertNull(stored(both));
        assertFalse(new File(bothImgs.get(1).getImgPath(), bothImgs.get(1).getImgName()).exists());
    }

    @Test
    public void classifyOfflineMovesThePhotosFromTheP4RFolderIntoTheTowersFolder() throws Exception {
        // Two photos with types given; the thermal one's media info name ends in _THRM.JPG.
        PatrolRecord sorted = record("13#", Arrays.asList(info(101, "DJI_0101.JPG", 5), info(102, "DJI_0102_THRM.JPG", 6)), "VISIBLE", "THRM");
        PatrolRecord missing = record("14#", Arrays.asList(info(103, "DJI_0103.JPG", 7)));
        File p4r = new File(FileUti.P4RMEDIAFOLDER);
        p4r.mkdirs();
        // Empties the folder so that only the three files written below are counted.
        for (File f : p4r.listFiles()) f.delete();
        Files.write(new File(p4r, "DJI_0101.JPG").toPath(), new byte[5]);
        // The thermal file on disk ends in _T.JPG rather than the _THRM.JPG in its media info, and
        // it is still matched below.
        Files.write(new File(p4r, "DJI_0102_T.JPG").toPath(), new byte[6]);
        Files.write(new File(p4r, "DJI_0103.JPG").toPath(), new byte[8]); // not the size the record keeps

        ImgClassifyActivity a = open();
        ImgAllFragment all = tab(a, ImgAllFragment.class);
        allRow(all, "繁昌线 13#").performClick();
        allRow(all, "繁昌线 14#").performClick();
        tap(all, R.id.imgclassify_btn_classify);
        // The confirmation counts 2 records and 3 photos, and 3 files found in the folder.
        assertEquals("当前已选2条记录，共3张照片，指定离线分类文件夹/Skyvane/UAV/Media/P4R下共3张照片，是否开始离线分类？", message());
        ok();
        // The record whose only file has the wrong size fails classification; the test waits for
        // that before checking the other record.
        until(() -> stored(missing).getStatus() == ImgStatusEnum.ClassifyFailure.ordinal());
        assertEquals(ImgStatusEnum.ClassifySuccess.ordinal(), stored(sorted).getStatus());
        for (PatrolImg img : imgs(sorted)) assertTrue(new File(FileUti.MEDIAFOLDER + "/繁昌线13#", img.getImgName()).exists());
        // The stored name ends with a dash followed by the name from the media info, not the name
        // on disk.
        assertTrue(imgs(sorted).get(1).getImgName().endsWith("-DJI_0102_THRM.JPG"));
        // Only the file with the wrong size is left, so the matched files were moved out of the
        // folder.
        assertEquals(Arrays.asList("DJI_0103.JPG"), Arrays.asList(p4r.list()));
        assertEquals("指定文件夹里未找到该照片", imgs(missing).get(0).getRem());
        assertEquals("已分类", text(allRow(all, "繁昌线 13#"), R.id.tv_img_status));
        assertEquals("分类失败", text(allRow(all, "繁昌线 14#"), R.id.tv_img_status));
    }

    @Test
    public void oldTowerRowsAreMigratedIntoPatrolRecordsWhenTheListOpens() throws Exception {
        AutoFlyTowers old = new AutoFlyTowers();
        old.setLineName("繁昌线_500kV");
        old.setTowernames("15#");
        old.setLongi_lati("117.26,31.85");
        old.setStarttime("2023-04-01 09:00:00");
        old.setEndtime("2023-04-01 09:20:00");
        old.setSerialNumber("");
        // Prefixes separated by semicolons; the migration takes the prefix from the UploadImg row
        // below instead of these placeholders.
        old.setJpgNames("A_yyyyMMddHHmmss_1-;A_yyyyMMddHHmmss_2-");
        old.setNeedMediaInfo(JSON.toJSONString(Arrays.asList(info(1, "DJI_0001.JPG", 10), info(2, "DJI_0002.JPG", 11))));
        // Two visible and one thermal photo, which gives 3 photos and both type labels on the row.
        old.setMediaInfoTHRM(JSON.toJSONString(Arrays.asList(info(3, "DJI_0003_THRM.JPG", 12))));
        old.setModeIndex(1);
        old.setFliedtowerid("77");
        old.setTowerid("T001");
        old.setStartJdGps("117.26");
        old.setStartWdGps("31.85");
        old.setStartAltitude("30.5");
        AutoFlyTowersDaoUtil olds = new AutoFlyTowersDaoUtil(app);
        olds.insert(old);
        // A classified image of the old row, keyed by its id, whose path and name are carried over
        // to the migrated image.
        new UpLoadImgDaoUtil(app).insert(new UploadImg(null, old.getId(), "/sorted", "A_20240501100001_1-DJI_0001.JPG",
                ImgStatusEnum.ClassifySuccess.ordinal(), "2024-05-01 10:00:01"));

        ImgClassifyActivity a = open();
        // Migration has finished once no old rows are returned.
        until(() -> olds.queryByStatus().isEmpty());
        View row = allRow(tab(a, ImgAllFragment.class), "繁昌线 15#");
        assertEquals("3张", text(row, R.id.tv_img_recordcount));
        assertEquals("(广角+红外)", text(row, R.id.tv_img_recordtype));
        PatrolRecord migrated = PatrolRecordManager.getDaoUtil(app).queryByTowerIdAndAuto("T001");
        // The old row's fliedtowerid becomes the patrol record's server id.
        assertEquals("77", migrated.getPatrolServerId());
        // The longitude comes from the first part of longi_lati.
        assertEquals(117.26, migrated.getLongitude(), 1e-9);
        PatrolImg first = PatrolImgManager.getPatrolImgs(app, migrated.getId(), ImgType.VISIBLE.name()).get(0);
        // The prefix is the part of the UploadImg name up to and including the dash.
        assertEquals("A_20240501100001_1-", first.getImgPrefix());
        assertEquals("/sorted", first.getImgPath());
        assertEquals(ImgStatusEnum.ClassifySuccess.ordinal(), first.getStatus());
    }

    @Test
    public void lookShowsARecordsPhotosByTypeAndTheGalleryPagesThroughThem() throws Exception {
        // Three downloaded photos: two visible and one thermal.
        PatrolRecord r = downloaded(record("16#", infos(shoot(3)), "VISIBLE", "VISIBLE", "THRM"));
        ImgClassifyActivity a = open();
        ImgAllFragment all = tab(a, ImgAllFragment.class);
        allRow(all, "繁昌线 16#").performClick();
        tap(all, R.id.imgclassify_btn_look);
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The title is line name plus tower name, the same form as the folder name.
        assertEquals("繁昌线16#", ((TextView) photos.findViewById(R.id.photolist_tv_title)).getText().toString());
        RecyclerView list = laidOut(photos.findViewById(R.id.photolist_recyclerview));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("塔头", text(list.getChildAt(0), R.id.photo_aimtype));
        // The zoom filter is hidden because the record has no zoom photos.
        assertEquals(View.GONE, photos.findViewById(R.id.filter_zoom).getVisibility());
        photos.findViewById(R.id.filter_thrm).performClick();
        // The thermal filter leaves only the one thermal photo.
        assertEquals(1, laidOut(list).getAdapter().getItemCount());
        photos.findViewById(R.id.filter_all).performClick();
        // Going back to all photos and tapping the third opens the gallery at that photo.
        laidOut(list).getChildAt(2).performClick();

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(photos).getNextStartedActivity()).setup().get();
        TextView title = gallery.findViewById(R.id.preview_tv_title), counter = gallery.findViewById(R.id.preview_tv_position);
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The counter is one-based, so the third of three reads 3/3.
        assertEquals("3/3", counter.getText().toString());
        assertEquals(imgs(r).get(2).getImgName(), title.getText().toString());
        // Paging to the first item updates both the counter and the title.
        pager.setCurrentItem(0);
        assertEquals("1/3", counter.getText().toString());
        assertEquals(imgs(r).get(0).getImgName(), title.getText().toString());
    }
}
