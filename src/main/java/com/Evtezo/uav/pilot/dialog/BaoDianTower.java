/*
 * Serializable holder with public string identifier and name fields plus a lat/lng pair; it has no
 * behaviour of its own.
 */
package com.Evtezo.uav.pilot.dialog;

import java.io.Serializable;

public class BaoDianTower implements Serializable {
    public String GTBH;
    public String  lineId;
    public String lineName;
    public double lat;
    public double lng;
    public String dept_name;
    public String office_id;
    public String OBJ_ID;
    public String user_id;
    public String  glwlgt;
}
