package com.peltavel.torplan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dw.play.utils.ShareUtils;
import com.peltavel.surveykit.app.BaseApplication;
import com.peltavel.surveykit.common.SPUtils;
import com.peltavel.torplan.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsupport.AppTestRunner;
import testsupport.Async;

@RunWith(AppTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w1024dp-h600dp-land")
public class ChannelActivityTest {

    @Before
    public void setUp() {
        ShareUtils.Companion.getInstance().initShare(RuntimeEnvironment.getApplication(), "sdqj");
        SPUtils.initContent(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    private ChannelActivity open(String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class).putExtra("token", token);
        ActivityController<ChannelActivity> controller = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void theScreenListsTheUncompletedPlansWithThePagesToken() throws InterruptedException {
        ChannelActivity activity = open("page-token");
        RecyclerView list = activity.findViewById(R.id.rl_task_no_end);
        Async.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
