/*
 * Position update outcome: result string, or failure map with its tower bean.
 */
package com.peltavel.surveykit.listener;

import com.peltavel.surveykit.bean.TowerMessageBean;

import java.util.Map;

public interface OnUpdatePositionResult {
    void onResult(String result);

    void onResultFailed(Map<String, String> map,TowerMessageBean currentBean);
}
