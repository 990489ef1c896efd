/*
 * Customises the DJI UX auto-exposure lock widget so that, on the two camera types checked through
 * DJIApplication, a click sets the AE lock on lens 0 directly instead of using the parent's click
 * handling. The widget subscribes to the AELock camera key, and every value for that key passes
 * through transformValue, which keeps mIsLocked current. After a successful set, the callback
 * posts the requested state to the handler, which sends it down the same transformValue and
 * updateWidget path so the view changes at once.
 */
package com.Evtezo.uav.pilot.custom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.Evtezo.uav.pilot.DJIApplication;

import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.sdk.camera.Camera;
import dji.ux.widget.AutoExposureLockWidget;

public class MAutoExposureLockWidget extends AutoExposureLockWidget {

    private boolean mIsLocked;
    private DJIKey mAELockKey;

    /**
     * Built without a Looper, so messages run on the thread that created the widget; what 2
     * carries the Boolean lock state sent by setAELock.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 2){

                transformValue(msg.obj,mAELockKey);
                updateWidget(mAELockKey);
            }
        }
    };


    public MAutoExposureLockWidget(Context context) {
        super(context);
    }

    public MAutoExposureLockWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MAutoExposureLockWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);
    }


    @Override
    public void initKey() {
        super.initKey();
        this.mAELockKey = CameraKey.create("AELock");
        addDependentKey(mAELockKey);
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        super.transformValue(value,key);
        if (key.equals(mAELockKey)) {
            mIsLocked =  ((Boolean)value);
        }
    }


    @Override
    public void onAELockActionResult(DJIError error) {

    }


    @Override
    public void onClick(View v) {
        if (DJIApplication.isMavic2EnterpriseAdvancedCamera() || DJIApplication.isZenmuseH20SeriesCamera()) {
            // Toggles against the last known state, so when mIsLocked is false the request is to
            // lock.
            setAELock(!mIsLocked);
        }else {
            super.onClick(v);
        }

    }


    public void setAELock(final boolean lock){
        Camera camera = DJIApplication.getCameraInstance();
        if(camera == null){
            return;
        }
        // Only lens index 0 is addressed, and a non-null error posts nothing, so mIsLocked and the
        // view keep their previous state.
        camera.getLens(0).setAELock(lock, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if(djiError ==null){
                    Message msg = new Message();
                    msg.obj =  lock;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        });

    }

}
