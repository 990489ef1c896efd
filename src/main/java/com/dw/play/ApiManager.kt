/*
 * Builds Retrofit service proxies for the app's HTTP calls. A lazily created singleton offers
 * create(clazz), which uses HttpConfig.testLogin as the base URL, and create(clazz, httpUrl) for
 * any other base URL. Both paths configure one Retrofit.Builder shared through the companion
 * object, then build it. Each build gets a new OkHttpClient with 20-second timeouts, an RxJava2
 * call adapter and a Gson converter. Every request carries a "token" header read from ShareUtils
 * when it is sent.
 */
package com.dw.play

import android.util.Log
import com.dw.play.utils.ShareUtils
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiManager {
    /**
     * The base URL is set on the shared builder, so each build from either path replaces the
     * previous one. Retrofit rejects a base URL that does not end in "/".
     */
    private fun createRetrofit(httpUrl: String) = with(retrofitInstance) {
        Log.d("当前下载地址", "createRetrofit: httpUrl $httpUrl")
        baseUrl(httpUrl)
            .client(createClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }
    fun <T> create(clazz: Class<T>): T {
        return createRetrofit().create(clazz)
    }

    fun <T> create(clazz: Class<T>, httpUrl: String): T {
        return createRetrofit(httpUrl).create(clazz)
    }

    companion object {
        @Volatile
        private var apiManager: ApiManager? = null
        @Volatile
        private var retrofitBuilder: Retrofit.Builder? = null
        /**
         * This is the default path: the same setup as the instance method, but pointed at
         * HttpConfig.testLogin.
         */
        private fun createRetrofit() = with(retrofitInstance) {
            baseUrl(HttpConfig.testLogin)
                .client(createClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
        }

        fun getInstance(): ApiManager {
                if (apiManager == null) {
                    synchronized(ApiManager::class.java) {
                        if (apiManager == null) {
                            apiManager = ApiManager()
                        }
                    }
                }
                return apiManager!!
            }

        /**
         * The interceptor reads the token on every request rather than once, so a token saved
         * later applies to calls made after it changes.
         */
        private fun createClient(): OkHttpClient {
            return OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS).addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder().addHeader("token", ShareUtils.getInstance().getToken()).build()
                    )
                }
                .build()
        }

        /**
         * This uses the same double-checked pattern as getInstance, locking on the
         * Retrofit.Builder class object.
         */
        private val retrofitInstance: Retrofit.Builder
            get() {
                if (retrofitBuilder == null) {
                    synchronized(Retrofit.Builder::class.java) {
                        if (retrofitBuilder == null) {
                            retrofitBuilder = Retrofit.Builder()
                        }
                    }
                }
                return retrofitBuilder!!
            }
    }
}
