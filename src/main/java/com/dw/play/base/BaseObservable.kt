/*
 * RxJava observer for BaseBean responses: a code of exactly 200 passes data to onSuccess, while
 * any other code or a stream error passes a message to onFailed.
 */
package com.dw.play.base

import com.dw.play.BaseBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseObservable<T> :Observer<BaseBean<T>>{
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: BaseBean<T>) {
        if (t.code == 200){
            onSuccess(t.data)
        }else{
            onFailed(t.msg)
        }
    }

    override fun onError(e: Throwable) {
        onFailed(e.localizedMessage ?: e.toString())
    }


    abstract fun onSuccess(t: T)
    abstract fun onFailed(e: String)
}
