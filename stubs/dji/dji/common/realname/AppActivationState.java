/* Stands in for the DJI SDK: whether the app is activated. */
package dji.common.realname;

public enum AppActivationState {
    ACTIVATED, NOT_ACTIVATED
}
