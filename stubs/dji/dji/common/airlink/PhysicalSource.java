/* Stands in for the DJI SDK: a video source of the aircraft. */
package dji.common.airlink;

public enum PhysicalSource {
    MAIN_CAM, LEFT_CAM, RIGHT_CAM, TOP_CAM, FPV_CAM
}
