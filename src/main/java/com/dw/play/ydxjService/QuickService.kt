/*
 * Declares Retrofit calls for tower lookups and record saving, each an RxJava Observable of
 * BaseBean that sends its request on subscription. Two paths are each declared twice, so the
 * argument type chooses both the encoding and the result type.
 */
package com.dw.play.ydxjService

import com.dw.play.BaseBean
import com.dw.play.bean.DefectBean
import com.dw.play.bean.HiddenBean
import com.dw.play.bean.NearTowerBean
import com.dw.play.inspection.InspectionItemBean

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface QuickService {

    /** 获取杆塔附近的杆塔  */
    @FormUrlEncoded
    @POST("mobileBackstage/appCommon/getNearTowerList")
    fun getNearTowerList(
        @FieldMap mHashMap: HashMap<String, Any>
    ): Observable<BaseBean<ArrayList<NearTowerBean>>>

    /** 巡检项 */
    @POST("mobileBackstage/appCommon/getInspectionItem")
    fun getInspectionItem(): Observable<BaseBean<ArrayList<InspectionItemBean>>>

    /**
     * The map's entries become the posted form fields, and the reply payload stays untyped.
     */
    @FormUrlEncoded
    @POST("mobileBackstage/appTourRecord/saveRecord")
    fun saveRecord(@FieldMap mHashMap: HashMap<String, Any>): Observable<BaseBean<Any>>

    /** 获取隐患*/
    @POST("mobileBackstage/appHiddenDanger/getHiddenDangerByTower")
    fun getHiddenDangerByTower(@Body body: RequestBody): Observable<BaseBean<Any>>

    /**
     * Shares its path with the RequestBody variant above; passing a HashMap selects this overload,
     * which posts form fields and parses a HiddenBean list.
     */
    @FormUrlEncoded
    @POST("mobileBackstage/appHiddenDanger/getHiddenDangerByTower")
    fun getHiddenDangerByTower(@FieldMap mHashMap: HashMap<String, Any>): Observable<BaseBean<ArrayList<HiddenBean>>>

    /** 获取缺陷*/
    @POST("mobileBackstage/appDefectRecord/getDefectRecordByTower")
    fun getDefectRecordByTower(@Body body: RequestBody): Observable<BaseBean<Any>>

    /**
     * Form-field counterpart of the RequestBody call above; its reply is parsed as a DefectBean
     * list.
     */
    @FormUrlEncoded
    @POST("mobileBackstage/appDefectRecord/getDefectRecordByTower")
    fun getDefectRecordByTower(@FieldMap mHashMap: HashMap<String, Any>): Observable<BaseBean<ArrayList<DefectBean>>>
}
