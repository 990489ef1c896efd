/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): a data class of the integration profile
 * with the members the SDK code and the app call.
 */
package com.torbezo.trustaccess.sdks.data.profile;

public class TerminalRegisterInfo {
    private final String name, type, value, required;
    private final int inputCount;

    public TerminalRegisterInfo(String name, String type, int inputCount, String value, String required) {
        this.name = name;
        this.type = type;
        this.inputCount = inputCount;
        this.value = value;
        this.required = required;
    }

    public String getName() { return name; }
    public String getType() { return type; }
    public int getInputCount() { return inputCount; }
    public String getValue() { return value; }
    public String getRequired() { return required; }
}
