/*
 * Holds a tunnel's secure route settings: a type, a range name that is only logged for some types,
 * and a list of addr/exclude items, with a debug dump of all of them.
 */
package com.torbezo.trustaccess.sdks.data.profile;

import com.torbezo.trustaccess.sdks.tools.LogManager;

import java.util.ArrayList;

public class SecureRouteInfo {
    private int mSecureRouteType;
    private String mRouteRangeName;
    /**
     * getRoutes returns this list itself, so callers add items through it, and clearData empties
     * it.
     */
    private ArrayList<SecureRouteInfoItem> mRoutes = new ArrayList<>();

    public int getSecureRouteType() {
        return mSecureRouteType;
    }

    public void setSecureRouteType(int mSecureRouteType) {
        this.mSecureRouteType = mSecureRouteType;
    }

    public String getRouteRangeName() {
        return mRouteRangeName;
    }

    public void setRouteRangeName(String mRouteRangeName) {
        this.mRouteRangeName = mRouteRangeName;
    }

    public ArrayList<SecureRouteInfoItem> getRoutes() {
        return mRoutes;
    }

    public void clearData() {
        mRoutes.clear();
    }

    public void printSecureRouteInfo() {
        LogManager.writeDebugLog("   SecureRouteType:" + mSecureRouteType);
        // The range name is logged only for types 1 and 2; each route item is logged after it,
        // whatever the type.
        if ((mSecureRouteType == 1) || (mSecureRouteType == 2)) {
            LogManager.writeDebugLog("              name:" + mRouteRangeName);
        }
        for (SecureRouteInfoItem item : mRoutes)
            item.printItem();
    }
}
