/* Stands in for the DJI SDK: a gimbal rotation; Float.MAX_VALUE leaves an axis as it is. */
package dji.common.gimbal;

public class Rotation {
    public final RotationMode mode;
    public final float pitch, roll, yaw;
    public final double time;

    private Rotation(Builder b) {
        mode = b.mode;
        pitch = b.pitch;
        roll = b.roll;
        yaw = b.yaw;
        time = b.time;
    }

    public static final class Builder {
        private RotationMode mode = RotationMode.ABSOLUTE_ANGLE;
        private float pitch = Float.MAX_VALUE, roll = Float.MAX_VALUE, yaw = Float.MAX_VALUE;
        private double time;

        public Builder mode(RotationMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder pitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public Builder roll(float roll) {
            this.roll = roll;
            return this;
        }

        public Builder yaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public Builder time(double time) {
            this.time = time;
            return this;
        }

        public Rotation build() {
            return new Rotation(this);
        }
    }
}
