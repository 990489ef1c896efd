/*
 * One row of the pre-flight check list: the item's name and its current value as shown.
 */
package com.peltavel.torplan.bean;

public class NotifyDataBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
