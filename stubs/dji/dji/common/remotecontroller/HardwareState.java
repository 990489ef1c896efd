/* Stands in for the DJI SDK: the switches, buttons and dials of the remote controller. */
package dji.common.remotecontroller;

public class HardwareState {
    private final FlightModeSwitch flightModeSwitch;
    private final Button pauseButton;
    private final RightDial rightDial;

    public HardwareState(FlightModeSwitch flightModeSwitch, boolean pauseClicked, int rightDial) {
        this.flightModeSwitch = flightModeSwitch;
        this.pauseButton = new Button(pauseClicked);
        this.rightDial = new RightDial(rightDial);
    }

    public FlightModeSwitch getFlightModeSwitch() {
        return flightModeSwitch;
    }

    public Button getPauseButton() {
        return pauseButton;
    }

    public RightDial getRightDial() {
        return rightDial;
    }

    public interface HardwareStateCallback {
        void onUpdate(HardwareState state);
    }

    public static class Button {
        private final boolean clicked;

        Button(boolean clicked) {
            this.clicked = clicked;
        }

        public boolean isClicked() {
            return clicked;
        }
    }

    public static class RightDial extends Button {
        private final int value;

        RightDial(int value) {
            super(false);
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum FlightModeSwitch {
        POSITION_ONE, POSITION_TWO, POSITION_THREE;

        public int value() {
            return ordinal();
        }
    }
}
