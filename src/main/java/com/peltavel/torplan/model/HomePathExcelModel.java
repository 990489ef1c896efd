/*
 * Holds the execution state of the tower task between the view model below and the mission models
 * above: isCompletedTask is -1 while no task has been flown, 0 while a waypoint task is executing
 * (leaving the screen and changing the towers are refused then) and 1 once it has finished.
 */
package com.peltavel.torplan.model;

import com.peltavel.surveykit.base.BaseActivity;

public class HomePathExcelModel extends BaseModelView {
    public int isCompletedTask = -1;

    public HomePathExcelModel(BaseActivity baseActivity) {
        super(baseActivity);
    }
}
