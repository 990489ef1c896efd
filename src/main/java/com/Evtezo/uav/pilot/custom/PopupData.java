/*
 * One row of the multi-select popup: its label, whether it is checked, and the code sent for it.
 */
package com.Evtezo.uav.pilot.custom;

public class PopupData {
    public String keyWord;
    public boolean isChecked;
    public String no;

    public PopupData(String keyWord, boolean isChecked, String no) {
        this.keyWord = keyWord;
        this.isChecked = isChecked;
        this.no = no;
    }
}
