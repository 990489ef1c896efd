/* Stands in for the DJI SDK: the state of the maker's user account login. */
package dji.common.useraccount;

public enum UserAccountState {
    NOT_LOGGED_IN, NOT_AUTHORIZED, AUTHORIZED
}
