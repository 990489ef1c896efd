/*
 * Tests the plan-list request path from token to observer. queryPlans stores a token in the shared
 * preference store, posts a JSON body asking for plan type 6 through HttpManager, and subscribes a
 * ReplyObserver bound to a DialogViewModel. idleUntil runs the Robolectric main looper between
 * short sleeps, so work the request posts to the main thread gets run. One test expects the parsed
 * list in onReply and the progress flag back at false. The other sends an empty token and expects
 * the failure in the view model's exception data, which ExceptionHandle turns into the 401
 * message.
 */
package com.peltavel.torplan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.dw.play.utils.ShareUtils;
import com.peltavel.surveykit.base.ReplyObserver;
import com.peltavel.surveykit.bean.PlanListBean;
import com.peltavel.surveykit.model.DialogViewModel;
import com.peltavel.surveykit.utils.ExceptionHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class HttpManagerTest {

    /**
     * Runs at most 500 rounds of idling the main looper and sleeping 10 ms. On timeout it returns
     * without error, so the caller's assertions are what fail.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The plan list query of the task screen, as TaskManagerNoEndModel sends it. */
    private static void queryPlans(String token, ReplyObserver<PlanListBean> observer) {
        // Initialises the preference store under the name "survey" before the token is written
        // into it.
        ShareUtils.Companion.getInstance().initShare(RuntimeEnvironment.getApplication(), "survey");
        ShareUtils.Companion.getInstance().saveToken(token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{\"params\":{\"planType\":\"6\"}}");
        HttpManager.getInstance().queryUserTaskMessage(body).subscribe(observer);
    }

    @Test
    public void plansReachOnReplyNormalised() throws InterruptedException {
        DialogViewModel dialog = new DialogViewModel();
        List<PlanListBean> replies = new ArrayList<>();
        queryPlans("t-1", new ReplyObserver<PlanListBean>(dialog) {
            @Override
            public void onReply(PlanListBean planListBean) {
                replies.add(planListBean);
            }
        });
        // Both conditions are awaited so that the later progress assertion does not race the
        // reply.
        idleUntil(() -> !replies.isEmpty() && Boolean.FALSE.equals(dialog.showProgressData.getValue()));
        assertEquals("0", replies.get(0).getStatus());
        assertEquals(2, replies.get(0).getData().size());
        assertEquals("220kV 汇东线", replies.get(0).getData().get(0).getLineName());
        assertEquals(Boolean.FALSE, dialog.showProgressData.getValue());
    }

    @Test
    public void aRefusedRequestEndsInTheScreensErrorMessage() throws InterruptedException {
        DialogViewModel dialog = new DialogViewModel();
        // An empty token makes the server refuse the query, so reaching onReply fails the test.
        queryPlans("", new ReplyObserver<PlanListBean>(dialog) {
            @Override
            public void onReply(PlanListBean planListBean) {
                fail("no token, no plans");
            }
        });
        idleUntil(() -> dialog.showExceptionData.getValue() != null);
        // handleException maps the raw throwable held in showExceptionData to the message text the
        // screen would show.
        assertEquals("网络错误(401)", ExceptionHandle.handleException(dialog.showExceptionData.getValue()).message);
    }
}
