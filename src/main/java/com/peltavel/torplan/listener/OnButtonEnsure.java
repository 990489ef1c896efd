/*
 * Confirmation callback in which subclasses must implement ok, while overriding cancel is
 * optional.
 */
package com.peltavel.torplan.listener;

public abstract class OnButtonEnsure {

    public abstract void ok();

    public void cancel(){
        //默认没重写不处理
    }
}
