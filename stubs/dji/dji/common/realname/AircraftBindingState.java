/* Stands in for the DJI SDK: whether the aircraft is bound to an account. */
package dji.common.realname;

public enum AircraftBindingState {
    BOUND, UNBOUND
}
