/* Stands in for the DJI SDK: the compass state pushed to its callback. */
package dji.common.flightcontroller;

public class CompassState {
    public interface Callback {
        void onUpdate(CompassState state);
    }
}
