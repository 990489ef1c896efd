/*
 * Opens the AMap SDK's offline map screen unchanged, marked CancelAdapt so AutoSize leaves its
 * layout unscaled.
 */
package com.peltavel.torplan.ui.activity;

import android.os.Bundle;

import com.amap.api.maps.offlinemap.OfflineMapActivity;

import me.jessyan.autosize.internal.CancelAdapt;

public class MyOffLineMap extends OfflineMapActivity implements CancelAdapt {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
