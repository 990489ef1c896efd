/*
 * Holds a task-list result as a three-level tree: the outer bean carries totals and loose slots,
 * its data field holds one DataBean, and that DataBean holds the list of TaskDataBean rows.
 * Reading the rows means calling getData and then getTaskData, and either step returns null if its
 * setter was never called. All accessors read or assign one field directly, with no validation or
 * copying. TaskDataBean also carries a check flag that no other field depends on.
 */
package com.peltavel.surveykit.bean;

import com.peltavel.surveykit.base.BaseResult;

import java.util.List;

public class TaskListBean extends BaseResult {

    /**
     * count and total are primitive int, so they read 0 until set. data2 and rows are Object and
     * data1 is String, and each of these is null until set.
     */
    private int count;
    /**
     * data is a single DataBean, not a list; the rows live one level down in DataBean.taskData.
     */
    private DataBean data;
    private Object data2;
    private Object rows;
    private int total;
    private String data1;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getData2() {
        return data2;
    }

    public void setData2(Object data2) {
        this.data2 = data2;
    }

    public Object getRows() {
        return rows;
    }

    public void setRows(Object rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * data1 is typed String here, while TaskDetailMessageBean types its field of the same name as
     * Object.
     */
    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public static class DataBean {
        /**
         * taskData keeps the list reference given to setTaskData, so edits made to that list after
         * the call are visible here.
         */
        private List<TaskDataBean> taskData;

        /**
         * Returns null until setTaskData runs, and an empty list stays empty. Code iterating the
         * rows must guard against null.
         */
        public List<TaskDataBean> getTaskData() {
            return taskData;
        }

        public void setTaskData(List<TaskDataBean> taskData) {
            this.taskData = taskData;
        }

        /**
         * Most values here, including times and statuses, are held as String and never parsed.
         * audit_statusId is the one int, and audit_user, pms_userId, audit_time and task_deadline
         * are Object, so those may carry any type.
         */
        public static class TaskDataBean {

            private Object audit_user;
            private String dydjs;
            /**
             * flights_user and flights_userId are declared String and have only String setters,
             * yet their getters return Object. A caller needs a cast to use them as String, and
             * the value read is always a String or null.
             */
            private String flights_user;
            private String ywdwId;
            private String audit_status;
            private String order_audit_status;
            private String end_time;
            private String tower_id;
            private String ywdw;
            private String flight_content;
            /**
             * audit_statusId is primitive, so a row whose setter was never called reads 0.
             */
            private int audit_statusId;
            private Object pms_userId;
            private String plan_id;
            private String uav_series;
            private String flights_userId;
            private String plan_type;
            private String order_audit_user;
            /**
             * id is a String here, whereas the DataBean in TaskDetailMessageBean types its id as
             * Object. Code moving ids between the two must convert them.
             */
            private String id;
            private Object audit_time;
            private String start_time;
            private String order_audit_date;
            private String task_status;
            private String line_name;
            private String task_type;
            private String order_number;
            /**
             * task_deadline is Object, as is audit_time, unlike start_time and end_time which are
             * String. Both may hold another type and need a type check before use.
             */
            private Object task_deadline;
            private String tour_content;
            /**
             * check is a boolean flag with no link to any other field. It starts false and changes
             * only through setCheck.
             */
            private boolean check;

            public Object getAudit_user() {
                return audit_user;
            }

            public void setAudit_user(Object audit_user) {
                this.audit_user = audit_user;
            }

            public String getDydjs() {
                return dydjs;
            }

            public void setDydjs(String dydjs) {
                this.dydjs = dydjs;
            }

            public Object getFlights_user() {
                return flights_user;
            }

            public void setFlights_user(String flights_user) {
                this.flights_user = flights_user;
            }

            public String getYwdwId() {
                return ywdwId;
            }

            public void setYwdwId(String ywdwId) {
                this.ywdwId = ywdwId;
            }

            public String getAudit_status() {
                return audit_status;
            }

            public void setAudit_status(String audit_status) {
                this.audit_status = audit_status;
            }

            public String getOrder_audit_status() {
                return order_audit_status;
            }

            public void setOrder_audit_status(String order_audit_status) {
                this.order_audit_status = order_audit_status;
            }

            public String getEnd_time() {
                return end_time;
            }

            /**
             * isCheck and setCheck sit between getEnd_time and setEnd_time but touch only check.
             * end_time is assigned by setEnd_time below.
             */
            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getTower_id() {
                return tower_id;
            }

            public void setTower_id(String tower_id) {
                this.tower_id = tower_id;
            }

            public String getYwdw() {
                return ywdw;
            }

            public void setYwdw(String ywdw) {
                this.ywdw = ywdw;
            }

            public String getFlight_content() {
                return flight_content;
            }

            public void setFlight_content(String flight_content) {
                this.flight_content = flight_content;
            }

            public int getAudit_statusId() {
                return audit_statusId;
            }

            public void setAudit_statusId(int audit_statusId) {
                this.audit_statusId = audit_statusId;
            }

            public Object getPms_userId() {
                return pms_userId;
            }

            public void setPms_userId(Object pms_userId) {
                this.pms_userId = pms_userId;
            }

            public String getPlan_id() {
                return plan_id;
            }

            public void setPlan_id(String plan_id) {
                this.plan_id = plan_id;
            }

            public String getUav_series() {
                return uav_series;
            }

            public void setUav_series(String uav_series) {
                this.uav_series = uav_series;
            }

            public Object getFlights_userId() {
                return flights_userId;
            }

            public void setFlights_userId(String flights_userId) {
                this.flights_userId = flights_userId;
            }

            public String getPlan_type() {
                return plan_type;
            }

            public void setPlan_type(String plan_type) {
                this.plan_type = plan_type;
            }

            public String getOrder_audit_user() {
                return order_audit_user;
            }

            public void setOrder_audit_user(String order_audit_user) {
                this.order_audit_user = order_audit_user;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Object getAudit_time() {
                return audit_time;
            }

            public void setAudit_time(Object audit_time) {
                this.audit_time = audit_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getOrder_audit_date() {
                return order_audit_date;
            }

            public void setOrder_audit_date(String order_audit_date) {
                this.order_audit_date = order_audit_date;
            }

            public String getTask_status() {
                return task_status;
            }

            public void setTask_status(String task_status) {
                this.task_status = task_status;
            }

            public String getLine_name() {
                return line_name;
            }

            public void setLine_name(String line_name) {
                this.line_name = line_name;
            }

            public String getTask_type() {
                return task_type;
            }

            public void setTask_type(String task_type) {
                this.task_type = task_type;
            }

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            /**
             * Hands back whatever was stored, or null if it was never set; no date handling
             * happens here.
             */
            public Object getTask_deadline() {
                return task_deadline;
            }

            public void setTask_deadline(Object task_deadline) {
                this.task_deadline = task_deadline;
            }

            public String getTour_content() {
                return tour_content;
            }

            public void setTour_content(String tour_content) {
                this.tour_content = tour_content;
            }
        }
    }
}
