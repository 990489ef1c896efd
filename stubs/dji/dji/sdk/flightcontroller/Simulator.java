/* Stands in for the DJI SDK: the flight simulator of the flight controller; the whole aircraft is simulated here. */
package dji.sdk.flightcontroller;

public class Simulator {
}
