/*
 * Opens the live camera screen with a hand-built VideoFileBean and checks three things: that the
 * camera's details and stream status are shown, that the pan, zoom and preset controls send
 * commands to the local server, and that saving or deleting a preset changes the server's preset
 * list. The server records each command in VideoEndpoints.COMMANDS, so every check reads only the
 * entries added after a count taken before the press.
 */
package com.dw.play;

import static com.dw.play.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dw.play.bean.VideoFileBean;
import com.dw.play.utils.ShareUtils;

import localserver.VideoEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class VideoMainActivityTest {

    private static VideoMainActivity open(String code) {
        ShareUtils.Companion.getInstance().saveToken("video-user");
        VideoFileBean bean = new VideoFileBean("K-" + code, "http://127.0.0.1/live/" + code + ".flv", "#001", "500kV济北线",
                "500kV济北线 #001 摄像头", "国网济南供电公司", "交流500kV", code, "", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMainActivity.class).putExtra("bean", bean);
        return Robolectric.buildActivity(VideoMainActivity.class, intent).setup().get();
    }

    /**
     * Dispatches a real touch-down and touch-up pair rather than performClick, so a control that
     * acts on both press and release sends both commands.
     */
    private static void press(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The commands the server kept since the given count: "command/stop/para". */
    private static List<String> sent(int since, int count) {
        // Commands reach the server from io threads, so this waits until the entries since+count
        // exist before slicing them.
        await(() -> VideoEndpoints.COMMANDS.size() >= since + count);
        // The slice is copied and then sorted, so the order in which two commands arrive does not
        // matter; each is rendered as command/stop/para, with stop read as a number.
        return new ArrayList<>(VideoEndpoints.COMMANDS.subList(since, since + count)).stream()
                .map(c -> c.get("command") + "/" + ((Number) c.get("stop")).intValue() + "/" + c.get("para")).sorted().collect(Collectors.toList());
    }

    /**
     * Returns the preset numbers that the server holds for one camera, in the server's list order.
     */
    private static List<Object> presets(String camera) {
        return VideoEndpoints.PRESETS.stream().filter(p -> p.get("cameraId").equals(camera)).map(p -> p.get("presetNo")).collect(Collectors.toList());
    }

    @Test
    public void theStreamPlaysAndTheControlsAndPresetsReachTheCamera() {
        VideoMainActivity a = open("CAM-V1-T1");
        View root = a.getWindow().getDecorView();
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("500kV济北线 #001 摄像头", "播放中\nhttp://127.0.0.1/live/CAM-V1-T1.flv",
                "500kV济北线", "#001", "国网济南供电公司", "交流500kV")));
        RecyclerView presetList = a.findViewById(R.id.preset_recy);
        // Presets load asynchronously; this camera has 2 on the server.
        await(() -> rows(presetList) == 2);

        // n marks where this test's commands start, because the list may already hold entries.
        int n = VideoEndpoints.COMMANDS.size();
        press(a.findViewById(R.id.zx_control));
        // The single press yields one command with stop 0 and one with stop 1; the direction text
        // contains a non-breaking space.
        assertEquals(List.of("down\u00a0left/0/30", "down\u00a0left/1/30"), sent(n, 2));
        a.findViewById(R.id.add_control).performClick();
        // add_control and close_control each send one zoom command, with stop 1 and stop 0.
        assertEquals(List.of("zoom\u00a0in/1/30"), sent(n + 2, 1));
        a.findViewById(R.id.close_control).performClick();
        assertEquals(List.of("zoom\u00a0in/0/30"), sent(n + 3, 1));

        a.findViewById(R.id.preset_control).performClick();
        assertEquals(View.VISIBLE, presetList.getVisibility());
        assertEquals(List.of("1", "大号侧"), texts(row(presetList, 0)).subList(0, 2));
        row(presetList, 0).findViewById(R.id.item_save).performClick();
        assertEquals(List.of("set\u00a0preset/0/30"), sent(n + 4, 1));
        // Saving row 0 adds preset 30 after the server's 1 and 2.
        assertEquals(List.of("1", "2", "30"), presets("CAM-V1-T1"));
        row(presetList, 0).findViewById(R.id.item_preview).performClick();
        assertEquals(List.of("goto_preset/0/30"), sent(n + 5, 1));
        row(presetList, 0).findViewById(R.id.item_delete).performClick();
        assertEquals(List.of("clear\u00a0preset/0/30"), sent(n + 6, 1));
        // Deleting row 0's preset removes 30 again.
        assertEquals(List.of("1", "2"), presets("CAM-V1-T1"));
    }
}
