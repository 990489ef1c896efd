/*
 * Runs HttpUtil's calls against the local PilotEndpoints server and checks what reaches the
 * callback. A success delivers the reply with a three-character prefix ahead of its JSON, a server
 * error a string starting with "failed:", and a null callback still lets the request go out.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.custom.Mission;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dw.play.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import localserver.PilotEndpoints;
import testsupport.AppTestRunner;

import static testsupport.Async.await;
import static testsupport.Async.into;
import static testsupport.Async.waitFor;

@RunWith(AppTestRunner.class)
public class HttpUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        // Stores the token PilotEndpoints accepts, so every test starts as a logged-in user.
        ShareUtils.Companion.getInstance().initShare(app, "pilot_test");
        ShareUtils.Companion.getInstance().saveToken(PilotEndpoints.TOKEN);
    }

    @Test
    public void replyReachesOnReqSuccess() throws Exception {
        Object[] user = new Object[1];
        HttpUtil.getUserInfo(app, into(user));
        // substring(3) drops the prefix that precedes the reply's JSON.
        JSONObject data = JSON.parseObject(await(user).substring(3)).getJSONObject("data");
        assertEquals("u1001", data.getString("userId"));

        Object[] route = new Object[1];
        HttpUtil.getFlightRoute(app, "T002", "2", into(route));
        // The route's data field is itself a JSON string, parsed a second time into a Mission.
        Mission mission = JSON.parseObject(JSON.parseObject(await(route).substring(3)).getString("data"), Mission.class);
        assertEquals("T002", mission.running_tower_id);
        assertEquals(5, mission.towers.get(0).points.size());
    }

    @Test
    public void serverErrorReachesOnReqFailed() throws Exception {
        // An unknown token makes the server answer 401, which reaches the callback as a failure
        // carrying that code.
        ShareUtils.Companion.getInstance().saveToken("someone-else");
        Object[] user = new Object[1];
        HttpUtil.getUserInfo(app, into(user));
        assertEquals("failed:服务器错误401", await(user));

        Object[] update = new Object[1];
        HttpUtil.updatePatrolRecord(app, "12.5", "3", "2024-05-01 10:30:00", "no-such-record", into(update));
        assertTrue(await(update).startsWith("failed:"));
    }

    @Test
    public void aNullCallbackIsAllowed() throws Exception {
        DJIApplication.SERIAL_NUMBER = "SN-NULL-CB";
        HttpUtil.okUpdateIsFlying(app, "-1", null);
        // With no callback to await, the test polls the server's UAV map for the report instead.
        waitFor(() -> PilotEndpoints.UAVS.containsKey("SN-NULL-CB"));
        assertEquals("-1", PilotEndpoints.UAVS.get("SN-NULL-CB").get("flyStatus"));
    }
}
