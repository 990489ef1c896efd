/*
 * Confirmation callback in which subclasses must implement ok, while overriding cancel is
 * optional. It is the survey kit's OnButtonEnsure with a cancel added, so it serves the dialogs of
 * both.
 */
package com.peltavel.torplan.listener;

public abstract class OnButtonEnsure implements com.peltavel.surveykit.listener.OnButtonEnsure {

    public abstract void ok();

    public void cancel(){
        //默认没重写不处理
    }
}
