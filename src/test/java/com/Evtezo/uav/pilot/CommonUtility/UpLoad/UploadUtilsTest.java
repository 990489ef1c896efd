/*
 * Uploads a single photo, a photo batch and a video to the local PilotEndpoints server, then
 * checks the server's copy and the local rows. Before each test a patrol record is posted and the
 * server's id for it kept in patrolServerId. img() writes a photo file of the given size and
 * inserts its PatrolImg row, so the uploaders find both. Results come back on other threads, so
 * each test collects events in a list and polls with waitFor until the expected count arrives.
 */
package com.Evtezo.uav.pilot.CommonUtility.UpLoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.RequestManager;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.utility.PatrolImgDaoUtil;
import com.alibaba.fastjson.JSON;
import com.dw.play.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.PilotEndpoints;
import testsupport.AppTestRunner;

import static testsupport.Async.await;
import static testsupport.Async.into;
import static testsupport.Async.waitFor;

@RunWith(AppTestRunner.class)
public class UploadUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads rows back to see the status the uploaders wrote.
     */
    private final PatrolImgDaoUtil imgs = new PatrolImgDaoUtil(app);
    private String patrolServerId;

    @Before
    public void postARecord() throws Exception {
        ShareUtils.Companion.getInstance().initShare(app, "pilot_test");
        ShareUtils.Companion.getInstance().saveToken(PilotEndpoints.TOKEN);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("towerId", "T101");
        params.put("inTime", "2024-05-01 10:00:00");
        Object[] reply = new Object[1];
        HttpUtil.postPatrolRecord(app, params, into(reply));
        // The server answers with the new record's id under "result", after the three-character
        // prefix.
        patrolServerId = JSON.parseObject(await(reply).substring(3)).getString("result");
    }

    @Test
    public void singlePhotoReachesTheServerAndItsStatusChanges() throws Exception {
        PatrolImg img = img(7L, "DJI_0007.JPG", 2048);
        List<String> events = new ArrayList<>();
        UploadSinglePhotoUtil util = new UploadSinglePhotoUtil(app);
        util.setListenser(new UploadSinglePhotoUtil.UploadListener() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailure(String reason) {
                events.add(reason);
            }
        });
        // Posts to the patrol picture endpoint for the record created in the set-up.
        util.uploadImage(RequestManager.BASE_POST_PATROLPICTRUE, img, patrolServerId, "SN-UP", "u1001");
        waitFor(() -> events.size() == 1);

        assertEquals("success", events.get(0));
        assertEquals(ImgStatusEnum.UpLoadSuccess.ordinal(), imgs.queryById(img.getId()).getUploadingStatus());
        Map<String, String> photo = PilotEndpoints.PHOTOS.get(PilotEndpoints.PHOTOS.size() - 1);
        // The uploaded name is the prefix with its yyyyMMddHHmmss filled from the create time,
        // 2024-05-01 10:00:07 giving 20240501100007, followed by the file name.
        assertEquals("交流220kV_蜀山一线_1塔_塔头_20240501100007_1-DJI_0007.JPG", photo.get("name"));
        assertEquals("2048", photo.get("size"));

        // The same row sent for a record the server does not know: the listener gets the server's
        // message and the row turns to failure.
        util.uploadImage(RequestManager.BASE_POST_PATROLPICTRUE, img, "no-such-record", "SN-UP", "u1001");
        waitFor(() -> events.size() == 2);
        assertEquals("巡检记录不存在", events.get(1));
        assertEquals(ImgStatusEnum.UpLoadFailure.ordinal(), imgs.queryById(img.getId()).getUploadingStatus());
    }

    @Test
    public void photoBatchUploadsOneByOneAndCountsFailures() throws Exception {
        PatrolImg present = img(8L, "DJI_0008.JPG", 100);
        // Size 0 means img() writes no file, so this photo is missing on disk.
        PatrolImg missing = img(8L, "DJI_0009.JPG", 0);
        List<int[]> progress = new ArrayList<>();
        // Taken from getInstance, then given this test's listener and context before the batch
        // starts.
        UploadPhotoUtil util = UploadPhotoUtil.getInstance();
        util.setListenser(new UploadPhotoUtil.SendMessageListener() {
            @Override
            public void onFailure(String message) {
                progress.add(new int[]{-1});
            }

            @Override
            public void onProgress(int allcount, int totalcount, int successcount, int failurecount) {
                progress.add(new int[]{allcount, totalcount, successcount, failurecount});
            }
        });
        util.setContext(app);
        util.uploadImages(RequestManager.BASE_POST_PATROLPICTRUE, Arrays.asList(present, missing), patrolServerId, "SN-UP");
        // One progress call per photo, as the batch sends them one at a time.
        waitFor(() -> progress.size() == 2);

        // After the second photo: 2 in all, 2 handled, 1 success, 1 failure.
        assertTrue(Arrays.equals(new int[]{2, 2, 1, 1}, progress.get(1)));
        assertEquals(ImgStatusEnum.UpLoadSuccess.ordinal(), imgs.queryById(present.getId()).getUploadingStatus());
        assertEquals(ImgStatusEnum.UpLoadFailure.ordinal(), imgs.queryById(missing.getId()).getUploadingStatus());
        // The failure reason is stored on the row as well as its status.
        assertEquals("文件不存在", imgs.queryById(missing.getId()).getUploadingRem());
    }

    @Test
    public void videoReachesTheServerThenItsInfo() throws Exception {
        File video = new File(FileUti.ROOTFOLDER + "/Video/flight.mp4");
        write(video, 4096);
        List<String> events = new ArrayList<>();
        UploadVideoUtil util = new UploadVideoUtil(app);
        util.setListenser(new UploadVideoUtil.UploadListener() {
            @Override
            public void onNext(String msg) {
                events.add(msg);
            }

            @Override
            public void onProgress(int current, int total) {
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailure(String reason) {
                events.add(reason);
            }
        });
        // Sends the file at that path for record F-77.
        util.uploadImage(video.getAbsolutePath(), "F-77");
        waitFor(() -> events.size() == 2);

        // A message once the file is up, then success after the video info; progress calls are not
        // recorded.
        assertEquals(Arrays.asList("上传视频完成，开始上传视频信息", "success"), events);
        Map<String, String> stored = PilotEndpoints.VIDEOS.get(PilotEndpoints.VIDEOS.size() - 1);
        assertEquals("F-77", stored.get("recordId"));
        assertEquals("4096", stored.get("size"));
    }

    private PatrolImg img(long patrolId, String name, int size) throws Exception {
        PatrolImg img = new PatrolImg();
        img.setPatrolId(patrolId);
        img.setImgPath(FileUti.MEDIAFOLDER + "/蜀山一线1#");
        img.setImgName(name);
        img.setImgPrefix("交流220kV_蜀山一线_1塔_塔头_yyyyMMddHHmmss_1-");
        img.setCreateTime("2024-05-01 10:00:07");
        // Only a positive size writes a file; the row is inserted either way.
        if (size > 0) write(new File(img.getImgPath(), name), size);
        imgs.insert(img);
        return img;
    }

    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Zero bytes, so the file's length equals size, which the server reports back.
            out.write(new byte[size]);
        }
    }
}
