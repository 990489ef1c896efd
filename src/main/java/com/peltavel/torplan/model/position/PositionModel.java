/*
 * Activity-bound BaseModel whose uploadData method has an empty body.
 */
package com.peltavel.torplan.model.position;

import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.model.BaseModel;

public class PositionModel extends BaseModel {

    public PositionModel(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void uploadData() {
    }
}
