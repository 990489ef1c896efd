/*
 * Holds a list of TowerBean entries, each naming a tower and its line and giving a coordinate
 * pair, plus a selected flag for marking entries. TowerBean implements Serializable itself, so its
 * instances can go through Java serialization on their own.
 */
package com.peltavel.surveykit.bean;

import com.peltavel.surveykit.base.BaseResult;

import java.io.Serializable;
import java.util.List;

public class TowerListBean extends BaseResult {

    /**
     * data is null until setData is called, and the list passed in is kept as is.
     */
    private List<TowerBean> data;

    public List<TowerBean> getData() {
        return data;
    }

    public void setData(List<TowerBean> data) {
        this.data = data;
    }

    public static class TowerBean implements Serializable {

        private String ssxlName;
        private String ssxlId;
        private String towerId;
        private String towerName;
        private String longitude;
        /**
         * latitude and longitude are Strings and are never parsed here.
         */
        private String latitude;
        /**
         * 标记勾选
         */
        private boolean selected;

        /**
         * A boolean field already defaults to false; this assignment makes that starting state
         * explicit for every new TowerBean.
         */
        public TowerBean() {
            selected = false;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getSsxlName() {
            return ssxlName;
        }

        public void setSsxlName(String ssxlName) {
            this.ssxlName = ssxlName;
        }

        public String getSsxlId() {
            return ssxlId;
        }

        public void setSsxlId(String ssxlId) {
            this.ssxlId = ssxlId;
        }

        public String getTowerId() {
            return towerId;
        }

        public void setTowerId(String towerId) {
            this.towerId = towerId;
        }

        public String getTowerName() {
            return towerName;
        }

        public void setTowerName(String towerName) {
            this.towerName = towerName;
        }
    }
}
