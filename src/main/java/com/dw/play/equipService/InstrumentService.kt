/*
 * Declares two Retrofit POST endpoints, one that pages instruments and meters and one that inserts
 * temporary tools. Both take a caller-built RequestBody and return an RxJava Observable of
 * BaseBean.
 */
package com.dw.play.equipService

import com.dw.play.BaseBean
import com.dw.play.bean.InstrumentBean

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface InstrumentService {

    //获取仪器仪表
    @POST("panoSdgz/instrument/page")
    fun instrumentPage(@Body body: RequestBody):
            Observable<BaseBean<ArrayList<InstrumentBean>>>

    //临时仪器仪表
    @POST("panoDigital/tempinstrment/insertTools")
    fun insertTools(@Body body: RequestBody):
            Observable<BaseBean<Any>>
}
