/*
 * Retrofit interface for app updates: one call lists version entries and the other streams the app
 * package.
 */
package com.dw.play

import com.dw.play.bean.UpdateBean
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming

interface UpdateService {

    @GET("version")
    fun getapplastversioninfo(): Observable<BaseBean<ArrayList<UpdateBean>>>

    /**
     * 下载最新版本app
     */
    @Streaming
    @GET("version_url")
    fun uploadApk(): Observable<ResponseBody>

}
