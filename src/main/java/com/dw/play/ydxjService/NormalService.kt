/*
 * Declares Retrofit endpoints that each return an RxJava Observable of BaseBean, and the request
 * runs only once that Observable is subscribed. Parameters reach the server in three ways: as form
 * fields from a FieldMap, as query parameters from a QueryMap, or as a raw RequestBody whose
 * content type the caller sets. Only the three list calls are typed, so callers must convert the
 * BaseBean<Any> payloads themselves.
 */
package com.dw.play.ydxjService

import com.dw.play.BaseBean
import com.dw.play.inspection.DydjBean
import com.dw.play.inspection.LineBean
import com.dw.play.inspection.TowerBean

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Paths have no leading slash, so Retrofit resolves them against the configured base URL.
 */
interface NormalService {
    /** 获取公司是否选电压等级 */
    @GET("mobileBackstage/appCommon/getCompanyDydjList")
    fun getCompanyDydjList(): Observable<BaseBean<ArrayList<DydjBean>>>

    /** 获取公司是否选线路  */
    @FormUrlEncoded
    @POST("mobileBackstage/appCommon/getCompanyLineList")
    fun getCompanyLineList(@FieldMap mHashMap: HashMap<String, Any>): Observable<BaseBean<ArrayList<LineBean>>>

    /** 获取公司是否选杆塔号 */
    @FormUrlEncoded
    @POST("mobileBackstage/appCommon/getCompanyTowerList")
    fun getCompanyTowerList(
        @FieldMap mHashMap: HashMap<String, Any>
    ): Observable<BaseBean<ArrayList<TowerBean>>>

    /** 缺陷库*/
    @GET("mobileBackstage/appDefectCommon/getDefetLibrary")
    fun getDefetLibrary(
        @QueryMap mHashMap: HashMap<String, Any>
    ): Observable<BaseBean<Any>>

    /** 隐患等级*/
    @POST("mobileBackstage/appCommon/getHiddenDangerLevel")
    fun getHiddenDangerLevel(): Observable<BaseBean<Any>>

    /** 危险点库*/
    @POST("mobileBackstage/common/dropdown/dangerLibrary")
    fun dangerLibrary(
        @Body body: RequestBody
    ): Observable<BaseBean<Any>>
}
