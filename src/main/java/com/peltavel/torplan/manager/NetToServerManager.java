/*
 * Reports the aircraft's network RTK service plans (name, state, activation and expiry dates) to
 * the platform's RTK record address, ComUrlUtils.getRtkServer(), with the user's token.
 */
package com.peltavel.torplan.manager;

import android.util.Log;

import com.dw.play.utils.ShareUtils;
import com.peltavel.torplan.net.ComUrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import dji.common.flightcontroller.rtk.NetworkServicePlan;
import dji.common.flightcontroller.rtk.NetworkServicePlansState;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetToServerManager {
    private static final NetToServerManager netToServerManager = new NetToServerManager();
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static NetToServerManager getNetToServerManager() {
        return netToServerManager;
    }

    public void putRtkMsgToServer(NetworkServicePlansState plansState) {
        JSONArray plans = new JSONArray();
        try {
            for (NetworkServicePlan plan : plansState.getPlans()) {
                plans.put(new JSONObject().put("planName", String.valueOf(plan.getPlanName()))
                        .put("planState", String.valueOf(plan.getPlanState()))
                        .put("activationDate", plan.getActivationDate())
                        .put("expirationDate", plan.getExpirationDate()));
            }
            JSONObject body = new JSONObject().put("accountState", String.valueOf(plansState.getState())).put("plans", plans);
            String token = ShareUtils.Companion.getInstance().getToken();
            Request request = new Request.Builder().url(ComUrlUtils.getRtkServer())
                    .addHeader("token", token == null ? "" : token)
                    .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body.toString())).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("status===", "rtk plans not sent: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
