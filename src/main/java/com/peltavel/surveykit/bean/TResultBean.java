/*
 * Reply of a report that only tells success by its code ("200").
 */
package com.peltavel.surveykit.bean;

import com.peltavel.surveykit.base.BaseResult;

public class TResultBean extends BaseResult {
}
