/*
 * Walks the camera list's four chained filters (city, voltage level, line, tower) through their
 * popups. Each pick reloads the rows and the next filter's options, and the last step opens a row
 * on the live screen. A second test shows that "全部地市" restores every camera and empties the
 * voltage options. The counts come from the local server's data.
 */
package com.dw.play;

import static com.dw.play.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dw.play.bean.VideoFileBean;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class VideoListActivityTest {

    @Test
    public void theFiltersNarrowTheCamerasAndARowOpensTheLiveScreen() {
        VideoListActivity a = open(VideoListActivity.class, "video-user");
        RecyclerView list = a.findViewById(R.id.verdio_list);
        // Here the office list has 3 entries, because "全部地市" is offered first.
        await(() -> rows(list) == 6 && a.getOfficeList().size() == 3);
        a.findViewById(R.id.screen_2).performClick();
        assertEquals(List.of("全部地市", "国网济南供电公司", "国网青岛供电公司"), offered());
        pick("国网济南供电公司");
        // Picking a city narrows 6 rows to 4 and loads its 2 voltage levels; each later await
        // follows the same chain.
        await(() -> rows(list) == 4 && a.getVoltageLevelList().size() == 2);
        a.findViewById(R.id.screen_3).performClick();
        pick("交流500kV");
        await(() -> rows(list) == 2 && a.getLineList().size() == 1);
        a.findViewById(R.id.screen_4).performClick();
        pick("500kV济北线");
        // Picking the line loads its towers; the row count is not awaited at this step.
        await(() -> a.getTowerList().size() == 2);
        a.findViewById(R.id.screen_5).performClick();
        pick("#002");
        // Only the tower pick brings the rows down to the single camera.
        await(() -> rows(list) == 1);
        // Each header text shows the value chosen in its popup.
        assertEquals(List.of("国网济南供电公司", "交流500kV", "500kV济北线", "#002"), List.of(text(a.getWindow().getDecorView(), R.id.screen_text_2),
                text(a.getWindow().getDecorView(), R.id.screen_text_3), text(a.getWindow().getDecorView(), R.id.screen_text_4), text(a.getWindow().getDecorView(), R.id.screen_text_5)));
        // texts returns the row's line, tower and online state in layout order.
        assertEquals(List.of("500kV济北线", "#002", "在线"), texts(row(list, 0)));

        row(list, 0).findViewById(R.id.play_rl).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoMainActivity.class.getName(), started.getComponent().getClassName());
        // The camera is handed over as a VideoFileBean parcelable under "bean", and its code
        // identifies the camera.
        assertEquals("CAM-V1-T2", started.<VideoFileBean>getParcelableExtra("bean").getCode());
    }

    /** "全部地市" asks for every camera again and fetches no voltage levels; an offline camera is marked so. */
    @Test
    public void allCitiesListsEveryCameraAndOfflineOnesAreMarked() {
        VideoListActivity a = open(VideoListActivity.class, "video-user");
        RecyclerView list = a.findViewById(R.id.verdio_list);
        await(() -> rows(list) == 6 && a.getOfficeList().size() == 3);
        a.findViewById(R.id.screen_2).performClick();
        pick("国网青岛供电公司");
        await(() -> rows(list) == 2 && a.getVoltageLevelList().size() == 1);
        // That city's second camera is offline and is labelled "离线".
        assertEquals("离线", text(row(list, 1), R.id.video_mess_online));
        a.findViewById(R.id.screen_2).performClick();
        pick("全部地市");
        await(() -> rows(list) == 6);
        // After "全部地市" the voltage list is emptied rather than fetched again.
        assertEquals(0, a.getVoltageLevelList().size());
    }
}
