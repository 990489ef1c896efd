/*
 * Stand-in for AMap's offline map download screen (com.amap.api:3dmap), which needs AMap's servers: a plain activity
 * that says what it is.
 */
package com.amap.api.maps.offlinemap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OfflineMapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("离线地图");
        setContentView(text);
    }
}
