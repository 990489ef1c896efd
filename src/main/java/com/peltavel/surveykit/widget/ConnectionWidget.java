/*
 * Extends the DJI UX connection widget to track the product connection key and show a connected or
 * disconnected icon. initKey registers the key, transformValue stores the latest Boolean in
 * isConnected, and updateWidget reads that stored value to swap the icon and notify an optional
 * callback.
 */
package com.peltavel.surveykit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.peltavel.surveykit.R;

import dji.keysdk.DJIKey;
import dji.keysdk.ProductKey;

public class ConnectionWidget extends dji.ux.widget.ConnectionWidget {

    private ProductKey connectionKey;
    private ImageView iconImageView;
    /**
     * The flag starts false, so the disconnected icon shows until a connection value arrives.
     */
    private boolean isConnected = false;
    public TrackConnectCallBack trackConnectCallBack;

    public ConnectionWidget(Context context) {
        this(context, null, 0);
    }

    public ConnectionWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectionWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initKey() {
        connectionKey = ProductKey.create(ProductKey.CONNECTION);
        addDependentKey(connectionKey);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        // The icon view is looked up only after super.initView, since it must already be in the
        // widget's view hierarchy for findViewById to find it.
        super.initView(context, attrs, defStyle);
        iconImageView = (ImageView) findViewById(R.id.imageview_connection_icon);
    }

    public void setTrackConnectCallBack(TrackConnectCallBack trackConnectCallBack) {
        this.trackConnectCallBack = trackConnectCallBack;
    }

    @Override
    public void transformValue(Object o, DJIKey djiKey) {
        // Values for other keys and values that are not Boolean are ignored, so isConnected keeps
        // its previous state.
        if (null != djiKey && djiKey.equals(connectionKey)) {
            if (o instanceof Boolean) {
                isConnected = (Boolean) o;
            }
        }
    }

    @Override
    public void updateWidget(DJIKey djiKey) {
        iconImageView.setImageResource(isConnected ? R.drawable.connected : R.drawable.disconnected);
        if (trackConnectCallBack != null) {
            // The callback runs on every update, not only when the state changes.
            trackConnectCallBack.onTrackConnect(isConnected);
        }
    }

    public interface TrackConnectCallBack {
        void onTrackConnect(boolean isConnected);
    }


    @Override
    public boolean shouldTrack() {
        return true;
    }
}
