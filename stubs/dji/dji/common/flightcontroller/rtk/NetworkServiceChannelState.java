/* Stands in for the DJI SDK: the state of the network RTK data channel. */
package dji.common.flightcontroller.rtk;

public enum NetworkServiceChannelState {
    DISABLED, CONNECTING, TRANSMITTING, LOGIN_FAILURE, NETWORK_NOT_REACHABLE, AIRCRAFT_DISCONNECTED, DISCONNECTED,
    ACCOUNT_ERROR, SERVER_NOT_REACHABLE, SERVICE_SUSPENSION, INVALID_REQUEST, UNKNOWN
}
