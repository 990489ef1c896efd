/*
 * Retrofit interface that maps each Java method to a POST endpoint whose path is resolved against
 * the Retrofit base URL. Each call returns an RxJava Single that emits the response converted into
 * the declared bean type, or signals an error. Methods taking a RequestBody send that body as the
 * request content. Methods taking a QueryMap send their entries as URL query pairs instead.
 */
package com.peltavel.torplan.net.api;

import com.peltavel.surveykit.base.BaseResult;
import com.peltavel.surveykit.bean.AccidentTypeBean;
import com.peltavel.surveykit.bean.PlanListBean;
import com.peltavel.surveykit.bean.TResultBean;
import com.peltavel.surveykit.bean.TaskDetailMessageBean;
import com.peltavel.surveykit.bean.TaskListBean;
import com.peltavel.surveykit.bean.TowerListBean;
import com.peltavel.surveykit.bean.UserInfoBean;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**服务器接口类
 *
 */
public interface ApiService {

    // 获取全部已关联任务
    @POST("panoDrone/flightTask/th/pageAppMyFlightTask")
    Single<TaskListBean> queryTaskListMessage(@Body RequestBody body);

    // 按照计划ID查询后台关联的规划任务以及子任务
    @POST("panoDrone/flightTask/th/pageAppMyFlightPlan")
    Single<PlanListBean> queryTaskMessage(@Body RequestBody body);

    // 按照规划ID查询后台关联的规划任务以及子任务
    @POST("panoDrone/flightTask/th/getTowerInfoByTaskId")
    Single<TaskDetailMessageBean> queryTaskDetailMessage(@Body RequestBody body);

    // 获取多个规划任务
    @POST("panoDrone/flightTask/th/listTowerInfoByTaskIds")
    Single<TaskDetailMessageBean> queryTaskDetailMessageList(@Body RequestBody body);

    // 保存任务结果
    @POST("panoDrone/flightTask/th/saveTaskResult")
    Single<BaseResult> sendTaskResult(@Body RequestBody body);

    // 实时保存飞行记录
    @POST("panoDrone/flightTask/th/saveFlightRecord")
    Single<BaseResult> sendSaveFlightRecord(@Body RequestBody body);

    // 发送飞行器的实时位置点
    @POST("panoDrone/flightTask/th/saveRealLocation")
    Single<BaseResult> sendAircraftLocation(@Body RequestBody body);

    /**
     * 获取用户信息
     */
    @POST("panoDrone/app/getUser")
    Single<UserInfoBean> getUserInfo(@QueryMap Map<String, String> params);

    /**
     * Sends the given map as query parameters. Unlike most paths here, this one has no panoDrone
     * prefix, so it resolves straight under the base URL.
     */
    @POST("saveDayDet")
    Single<BaseResult> postTaskStatus(@QueryMap Map<String, String> params);

    /**
     * Also has no panoDrone prefix and passes its data only as query pairs; the server reply is
     * read as a BaseResult.
     */
    @POST("saveTowerCoord")
    Single<BaseResult> updateTowerCoord(@QueryMap Map<String, String> params);

    //    -----------------------------------------巡检-----------------------------------------

    /**
     * 获取异常点类型
     */
    @POST("panoDrone/app/accident/getAccidentTypeList")
    Single<AccidentTypeBean> getAccidentTypeList(@QueryMap Map<String, String> params);

    /**
     * 获取所有异常点
     */
    @POST("panoDrone/app/accident/getTowerList")
    Single<TowerListBean> getTowerList(@QueryMap Map<String, String> params);

    /**
     * Posts the reported point's fields as query parameters. The reply is read as a TResultBean
     * rather than the BaseResult used by the other save calls.
     */
    @POST("panoDrone/app/accident/addAccident")
    Single<TResultBean> sendDangerPoint(@QueryMap Map<String, String> params);

}
