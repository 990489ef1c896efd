/*
 * Drives the older camera list screen against the local server. It waits for the first load,
 * narrows the list by city through the filter popup, then plays a row in place and switches full
 * screen on and off. The awaited row and office counts come from the server's data.
 */
package com.dw.play;

import static com.dw.play.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class VedioListActivityTest {

    /** The older list: a row plays its stream in place; its full-screen button plays it on full_frame, and back. */
    @Test
    public void aRowPlaysInPlaceAndGoesFullScreen() {
        VedioListActivity a = open(VedioListActivity.class, "video-user");
        RecyclerView list = a.findViewById(R.id.verdio_list);
        // Both conditions are awaited because the rows and the office list arrive in separate
        // replies; 6 rows and 2 offices make up the unfiltered load.
        await(() -> rows(list) == 6 && a.getOfficeList().size() == 2);
        a.findViewById(R.id.screen_2).performClick();
        assertEquals(List.of("国网济南供电公司", "国网青岛供电公司"), offered());
        pick("国网青岛供电公司");
        // Picking the city cuts the rows to its 2 cameras and brings back one voltage level for
        // it.
        await(() -> rows(list) == 2 && a.getVoltageLevelList().size() == 1);

        // The row's item_video container holds the player as its first child.
        View player = ((ViewGroup) row(list, 1).findViewById(R.id.item_video)).getChildAt(0);
        player.performClick();
        // orElse("") keeps the assertion message readable when no status text is shown.
        String stream = texts(player).stream().filter(t -> t.startsWith("播放中")).findFirst().orElse("");
        assertTrue(stream, stream.endsWith("/live/CAM-V3-T2.flv"));

        // Row 0 is sent to full screen while row 1 was playing, so full_frame must show row 0's
        // stream, T1, not T2.
        assertTrue(tap(row(list, 0), "全屏"));
        View full = a.findViewById(R.id.full_frame), listFrame = a.findViewById(R.id.list_frame);
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(full.getVisibility(), listFrame.getVisibility()));
        assertTrue(texts(full).toString(), texts(full).stream().anyMatch(t -> t.startsWith("播放中") && t.endsWith("/live/CAM-V3-T1.flv")));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // The same "全屏" text inside full_frame switches back to the list and portrait.
        assertTrue(tap(full, "全屏"));
        assertEquals(List.of(View.GONE, View.VISIBLE), List.of(full.getVisibility(), listFrame.getVisibility()));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }
}
