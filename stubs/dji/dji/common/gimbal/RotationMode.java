/* Stands in for the DJI SDK: how a gimbal rotation is meant. */
package dji.common.gimbal;

public enum RotationMode {
    ABSOLUTE_ANGLE
}
