/*
 * Observer of one request: shows the screen's loading dialog while the request runs, hands the
 * reply to onReply and then onComplete, and sends an error to the screen, which toasts the
 * ExceptionHandle message. The DialogViewModel may be null (a screen without one): the request
 * then runs without the dialog and the ExceptionHandle message is only logged.
 */
package com.peltavel.surveykit.base;

import android.util.Log;

import com.peltavel.surveykit.model.DialogViewModel;
import com.peltavel.surveykit.utils.ExceptionHandle;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public abstract class ReplyObserver<T> implements SingleObserver<T> {
    protected final DialogViewModel dialogViewModel;

    public ReplyObserver(DialogViewModel dialogViewModel) {
        this.dialogViewModel = dialogViewModel;
    }

    public abstract void onReply(T t);

    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (dialogViewModel != null) dialogViewModel.showProgressData.postValue(true);
    }

    @Override
    public void onSuccess(T t) {
        if (dialogViewModel != null) dialogViewModel.showProgressData.postValue(false);
        onReply(t);
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        if (dialogViewModel != null) dialogViewModel.showExceptionData.postValue(e);
        else Log.e("ReplyObserver", ExceptionHandle.handleException(e).message);
    }
}
