/*
 * Retrofit interface for login, route, locate and file calls, each returning an RxJava Observable.
 * Relative paths resolve against the base URL given to ApiManager.
 */
package com.dw.play

import com.dw.play.bean.UpFileBean
import io.reactivex.Observable
import java.util.HashMap
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface LoginService {

    /**
     *升点
     */
    @POST("mobileBackstage/appTourRoute/addTourRoute")
    @FormUrlEncoded
    fun addTourRoute(@FieldMap mHashMap: HashMap<String, String>): Observable<BaseBean<Any>>

    /**
     * 登录
     */
    @GET("panoAuth/user/login")
    fun login(
        @Query("time") time: String,
        @Query("connection-from")
        connectionFrom: String,
        @Query("username") username: String,
        @Query("password") password: String
    ): Observable<BaseBean<Any>>

    /**
     * 签到
     */
    @POST("panoMiddleground/app/locate")
    fun signLocate(@Body body: RequestBody): Observable<BaseBean<Any>>

    /**
     * The connection-from query is fixed in the path, the upload travels as the raw body, and the
     * response payload is parsed as UpFileBean.
     */
    @POST("panooss/physicsfilemanager/uploadfiletoserver?connection-from=app")
    fun uploadFile(@Body requestBody: RequestBody): Observable<BaseBean<UpFileBean>>

    @GET
    fun upLoadFile(@Url userFile: String?):Observable< ResponseBody>
}
