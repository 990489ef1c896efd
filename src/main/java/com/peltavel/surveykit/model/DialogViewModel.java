/*
 * Carries the loading-dialog state of one screen: the base activities observe it, and the
 * ReplyObservers of the screen's requests post to it (progress on and off, an error text, a
 * throwable that ExceptionHandle turns into a toast).
 */
package com.peltavel.surveykit.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DialogViewModel extends ViewModel {
    public final MutableLiveData<Boolean> showProgressData = new MutableLiveData<>();
    public final MutableLiveData<String> showErrorData = new MutableLiveData<>();
    public final MutableLiveData<Throwable> showExceptionData = new MutableLiveData<>();
}
