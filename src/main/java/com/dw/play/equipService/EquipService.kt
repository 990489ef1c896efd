/*
 * Declares the Retrofit endpoints for equipment warehousing, file upload, work plans, offices and
 * an approval flow. Each endpoint returns an RxJava Observable wrapping a BaseBean around the
 * payload type. Retrofit generates the implementation and resolves each relative path against its
 * base URL. Callers either build a RequestBody themselves or pass plain query values.
 */
package com.dw.play.equipService

import com.dw.play.BaseBean
import com.dw.play.bean.ApprovalBean
import com.dw.play.bean.DydjBean
import com.dw.play.bean.EquipBean
import com.dw.play.bean.EquipInfoBean
import com.dw.play.bean.FileBean
import com.dw.play.bean.FxdjBean
import com.dw.play.bean.GroupBean
import com.dw.play.bean.MyApprovalBean
import com.dw.play.bean.PlanBean
import com.dw.play.bean.PlanScreenBean
import com.dw.play.bean.ZbBean

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface EquipService {

    @POST("panoDigital/wareHouse/equipMentSelect")
    fun equipMentSelect(@Query("type") type:Int):
            Observable<BaseBean<ArrayList<EquipBean>>>


    //设备入库
    @POST("panoDigital/equipPlainly/inWareHouse")
    fun inWareHouse(@Body body: RequestBody): Observable<BaseBean<Any>>

    //编辑设备入库
    @POST("panoDigital/wareHouse/saveWarehouse")
    fun saveWarehouse(@Body body: RequestBody):Observable<BaseBean<Any>>

    //新增设备
    @POST("panoDigital/equipPlainly/wareHouse")
    fun wareHouse(@Body body: RequestBody): Observable<BaseBean<Any>>

    /**
     * The caller builds the RequestBody that carries the file, and the result arrives as one
     * FileBean.
     */
    @POST("panoSystem/file/uploadsinglefile")
    fun uploadsinglefile(@Body body:RequestBody):Observable<BaseBean<FileBean>>

    /**
     * This posts the caller's body to the queryequipparent path and gets back a list of ZbBean.
     */
    @POST("panoDigital/equip/queryequipparent")
    fun reviseequipparent(@Body body: RequestBody): Observable<BaseBean<ArrayList<ZbBean>>>

    /**
     * The parentId argument is sent as one string under the query key parentIds, not the key
     * parentId.
     */
    @GET("panoDigital/equip/queryparentmessage")
    fun queryparentmessage(@Query("parentIds") parentId:String): Observable<BaseBean<ArrayList<EquipInfoBean>>>

    /**
     * This and the next two GET endpoints take no arguments and each return a whole list.
     */
    @GET("panoSdgz/index/secondfloor/workPlanSelect")
    fun workPlanSelect(): Observable<BaseBean<ArrayList<FxdjBean>>>

    @GET("panoSdgz/overHaul/workTicket/getworkdydj")
    fun getworkdydj(): Observable<BaseBean<ArrayList<DydjBean>>>

    @GET("panoSdgz/officeExpand/officeList")
    fun officeList(): Observable<BaseBean<ArrayList<PlanScreenBean>>>

    /**
     *  非我所批计划、非我所日计划
     */
    @GET("panoSdgz/overHaul/workTicket/findOther")
    fun findOther(@QueryMap mHashMap: HashMap<String, String>):
            Observable<BaseBean<ArrayList<PlanBean>>>

    //获取待审批列表
    @POST("panoDigital/wareHouse/getPageList")
    fun getPageList(@Body body: RequestBody): Observable<BaseBean<ArrayList<MyApprovalBean>>>

    //通过id获取审核人
    @POST("panoDigital/wareHouse/getReviewer")
    fun getReviewer(@Query("id") id:String):Observable<BaseBean<ArrayList<ApprovalBean>>>

    //保存审核
    @POST("panoDigital/wareHouse/saveOrder")
    fun saveOrder(@Body body: RequestBody): Observable<BaseBean<Any>>

    //通过审核
    @POST("panoDigital/wareHouse/examine")
    fun examine(@Body body: RequestBody): Observable<BaseBean<Any>>

    //经办班组
    @POST("panoDigital/wareHouse/gourpSelect")
    fun gourpSelect(@Query("id") id:String):Observable<BaseBean<ArrayList<GroupBean>>>



}
