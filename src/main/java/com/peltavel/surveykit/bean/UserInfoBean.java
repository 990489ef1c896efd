/*
 * Reply of the logged-in user query.
 */
package com.peltavel.surveykit.bean;

import com.peltavel.surveykit.base.BaseResult;

/**
 * Gson fills data from the reply's data object; getData returns null when the reply has none.
 */
public class UserInfoBean extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Only the login name is kept; Gson skips any other fields of the user object.
     */
    public static class Data {
        private String loginName;

        public String getLoginName() {
            return loginName;
        }
    }
}
