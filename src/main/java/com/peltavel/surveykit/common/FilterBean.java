/*
 * Server reply naming the phone models whose photos are filtered (comma-separated, see
 * MMKvUtils.putFilterMobilePhoto).
 */
package com.peltavel.surveykit.common;

import com.peltavel.surveykit.base.BaseResult;

public class FilterBean extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String model;

        public String getModel() {
            return model;
        }
    }
}
