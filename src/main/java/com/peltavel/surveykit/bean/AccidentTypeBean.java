/*
 * Reply of the accident type list: each type's id and name.
 */
package com.peltavel.surveykit.bean;

import com.peltavel.surveykit.base.BaseResult;

import java.util.List;

public class AccidentTypeBean extends BaseResult {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String typeId;
        private String typeName;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
