/* Stands in for the DJI SDK: whether photos and videos get a watermark. */
package dji.common.camera;

public class WatermarkSettings {
    public final boolean photo, video;

    public WatermarkSettings(boolean photo, boolean video) {
        this.photo = photo;
        this.video = video;
    }
}
