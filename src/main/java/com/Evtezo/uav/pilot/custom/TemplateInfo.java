/*
 * Pairs a target point name with a dispatch status; TemplateAdapter shows one numbered row per
 * instance.
 */
package com.Evtezo.uav.pilot.custom;

public class TemplateInfo {
    /**
     * 当前目标点
     */
    public String aimType;
    /**
     * 0：未调度 1：已调度
     */
    public int status;
    public TemplateInfo() {
    }

    public TemplateInfo(String type, int status) {
        this.aimType = type;
        this.status = status;
    }

}
