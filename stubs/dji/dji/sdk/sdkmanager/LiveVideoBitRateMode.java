/* Stands in for the DJI SDK: how the live stream's bit rate is chosen. */
package dji.sdk.sdkmanager;

public enum LiveVideoBitRateMode {
    AUTO, MANUAL
}
