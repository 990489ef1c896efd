/*
 * Bottom sheet that hands navigation to an external map app. setData stores the destination, and
 * tapping the Gaode or Baidu icon first asks PackageManager whether that app is installed. If it
 * is, the app is launched with a route URI and the sheet closes; if not, a toast says so and the
 * sheet stays open. setData must be called before a tap, or the URIs carry zero coordinates or a
 * null name.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.R;

import me.jessyan.autosize.internal.CancelAdapt;

public class GoMapDialog extends Dialog implements View.OnClickListener, CancelAdapt {

    private double latitude;// 目的地纬度
    private double longitude;// 目的地经度
    private String name; // 目标地点
    private Activity mcontext;

    public GoMapDialog(Activity context) {
        super(context, R.style.BottomDialogStyle);
        this.mcontext = context;
    }

    public void setData(double latitude, double longitude, String name) {
        this.latitude = latitude; // 目的地纬度
        this.longitude = longitude; // 目的地经度
        this.name = name; // 目标地点
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_gomap);
        findViewById(R.id.icon_gaode).setOnClickListener(this);
        findViewById(R.id.icon_baidu).setOnClickListener(this);
        // Both a back press and a tap outside close the sheet.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // Set after setContentView, so the sheet sits at the bottom, spans the full width and
        // wraps its content in height.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.icon_gaode) {// "高德地图"
            openGaoDeMap();

        } else if (i == R.id.icon_baidu) {// "百度地图"
            openBaiduMap();

        }
    }

    private void openGaoDeMap() {
        // The intent is restricted to this package, so only that app can handle it; the route goes
        // from the current position to dlat/dlon, with name as the destination label.
        if (checkMapAppsIsExist("com.autonavi.minimap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse("androidamap://route?sourceApplication=" + mcontext.getString(R.string.app_name) + "&sname=我的位置&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
            intent.setData(uri);
            mcontext.startActivity(intent);
            dismiss();
        } else {
            Helper.setResultToToast(mcontext, "高德地图未安装");
        }
    }


    private void openBaiduMap() {
        // Here the route is addressed by destination name, with wgs84 given as the coordinate type
        // and driving as the mode.
        if (checkMapAppsIsExist("com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("baidumap://map/direction?origin=" + "我的位置" + "&destination=" + Uri.encode(name) + "&coord_type=wgs84&mode=driving&src=" + mcontext.getPackageName()));
            mcontext.startActivity(intent);// 启动调用
            dismiss();
        } else {
            Helper.setResultToToast(mcontext, "百度地图未安装");
        }
    }


    /**
     * getPackageInfo throws when the package is not installed; any exception is treated as absent
     * and gives false.
     */
    public boolean checkMapAppsIsExist(String packagename) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = mcontext.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }

        return packageInfo != null;
    }


}
