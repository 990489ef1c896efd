/*
 * Declares the Retrofit endpoints for the video module, each returning an RxJava Observable of a
 * BaseBean-wrapped payload, and a request is sent only when that Observable is subscribed.
 * allOffice is a property getter, so each read yields a new Observable. The calls cover units,
 * voltage levels and lines for a city code, towers for a line, cameras, a camera's show URL, a raw
 * body posted to ptzControlUrl and form-encoded preset lists.
 */
package com.dw.play

import com.dw.play.bean.LineBean
import com.dw.play.bean.OfficeBean
import com.dw.play.bean.PresetBean
import com.dw.play.bean.TowerBean
import com.dw.play.bean.VideoFileBean
import com.dw.play.bean.VideoUrlBean
import com.dw.play.bean.VoltageLevelBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface VideoService {
    /**
     * 获取可选单位
     */
    @get:GET("panoSdgz/device/basLine/getAllOffice")
    val allOffice: Observable<BaseBean<List<OfficeBean>>>

    @POST("panoSdgz/streamingMedia/ptzControlUrl")
    fun ptzControlUrl(@Body requestBody: RequestBody?): Observable<BaseBean<Any>>

    @GET("panoSdgz/device/basLine/getCameraShowUrl")
    fun getCameraShowUrl(@Query("code") code: String?): Observable<BaseBean<VideoUrlBean>>

    /**
     * Each entry of map is sent as a query parameter named by its key.
     */
    @GET("panoSdgz/device/basLine/getCameraByLineIdOrRunningTowerId")
    fun getCameraByLineIdOrRunningTowerId(@QueryMap map: HashMap<String, String>): Observable<BaseBean<List<VideoFileBean>>>

    /**
     * A null code drops the cityCode parameter from the request, because Retrofit omits null query
     * values.
     */
    @GET("panoSdgz/device/basLine/getDydjSelectByOfficePmsId")
    fun getDydjSelectByOfficePmsId(@Query("cityCode") code: String?): Observable<BaseBean<List<VoltageLevelBean>>>

    @GET("panoSdgz/device/basLine/getLineSelectByOfficePmsIdAndDydj")
    fun getLineSelectByOfficePmsIdAndDydj(
        @Query("cityCode") code: String?,
        @Query("dydj") dydj: String?
    ): Observable<BaseBean<List<LineBean>>>

    @GET("panoSdgz/device/basLine/getTowerSelectByLineId")
    fun getTowerSelectByLineId(@Query("lineId") lineId: String?): Observable<BaseBean<List<TowerBean>>>

    /**
     * 预置位列表
     */
    @FormUrlEncoded
    @POST("panoSystem/device/obPreset/list")
    fun obPreset(@FieldMap mMap: HashMap<String, String>): Observable<BaseBean<List<PresetBean>>>
}
