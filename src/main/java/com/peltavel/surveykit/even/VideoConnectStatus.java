/*
 * Enum of video states; PlayMediaManager posts STOP_VIDEO on EventBus when streaming stops.
 */
package com.peltavel.surveykit.even;

public enum VideoConnectStatus {
    CONNECTED,STOP_VIDEO
}
