/*
 * Pairs a View with an int title id that can be changed later, while the view itself is fixed at
 * construction.
 */
package com.Evtezo.uav.pilot.custom.view;

import android.view.View;

public class ViewWrapper {

    private View view;
    private int titleId;

    public ViewWrapper(View v,int titleId){
        this.view = v;
        this.titleId = titleId;
    }

    public void setTitleId(int resid){
        this.titleId = resid;
    }

    public int getTitleId(){
        return this.titleId;
    }

    public View getView(){
        return this.view;
    }
}
