/*
 * Base of the tower-plan models: holds the screen that built the model and the subscriptions the
 * model opens, and gives the models the screen's strings and fragments.
 */
package com.peltavel.surveykit.model;

import com.peltavel.surveykit.base.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;

public class BaseModel {
    public BaseActivity baseActivity;
    protected final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseModel(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public String getString(int id) {
        return baseActivity.getString(id);
    }

    /**
     * The fragment added to the screen under this tag, or null when none is.
     */
    public <T> T getFragmentByTag(String tag, Class<T> cls) {
        return cls.cast(baseActivity.getSupportFragmentManager().findFragmentByTag(tag));
    }
}
