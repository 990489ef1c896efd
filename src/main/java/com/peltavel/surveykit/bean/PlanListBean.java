/*
 * Reply of the flight plan list: one entry per plan, with the task type the user picks for it
 * (5 fast, 9 fine) and the row's picked flag. Entries go through Gson to the tower screen.
 */
package com.peltavel.surveykit.bean;

import com.peltavel.surveykit.base.BaseResult;

import java.util.List;

public class PlanListBean extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String lineName;
        private String voltageName;
        private String startTimeStr;
        private String flyTaskType;
        private boolean click;

        public String getId() {
            return id;
        }

        public String getLineName() {
            return lineName;
        }

        public String getVoltageName() {
            return voltageName;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public String getFlyTaskType() {
            return flyTaskType;
        }

        public void setFlyTaskType(String flyTaskType) {
            this.flyTaskType = flyTaskType;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
