/*
 * Observer of a request sent in the background (flight telemetry, task results): no loading
 * dialog is shown, and an error only closes a dialog that is open, without a toast.
 */
package com.peltavel.surveykit.base;

import android.util.Log;

import com.peltavel.surveykit.model.DialogViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public abstract class NetReplyObserver<T> implements SingleObserver<T> {
    protected final DialogViewModel dialogViewModel;

    public NetReplyObserver(DialogViewModel dialogViewModel) {
        this.dialogViewModel = dialogViewModel;
    }

    public abstract void onReply(T t);

    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T t) {
        onReply(t);
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("NetReplyObserver", String.valueOf(e));
        if (dialogViewModel != null) dialogViewModel.showErrorData.postValue(String.valueOf(e.getMessage()));
    }
}
