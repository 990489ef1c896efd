/*
 * One live aircraft setting read from the SDK: its key and its last value (a number, flag or
 * enum, as the SDK gives it).
 */
package com.peltavel.torplan.bean;

public class ParamsBean {
    private String key;
    private Object value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
