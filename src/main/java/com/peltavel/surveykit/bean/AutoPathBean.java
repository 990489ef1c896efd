/*
 * A planned route stored per tower (DBAutoPath holds the JSON of a point list): each point's
 * position, altitude, tower and the camera actions taken there.
 */
package com.peltavel.surveykit.bean;

import java.util.List;

public class AutoPathBean {

    public static class TowerListBean {

        public static class PointListBean {
            private String latitude;
            private String longitude;
            private double altitude;
            private String towerId;
            private List<CameraSetListBean> cameraSetList;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public double getAltitude() {
                return altitude;
            }

            public String getTowerId() {
                return towerId;
            }

            public List<CameraSetListBean> getCameraSetList() {
                return cameraSetList;
            }

            /**
             * One photo taken at the point.
             */
            public static class CameraSetListBean {
            }
        }
    }
}
