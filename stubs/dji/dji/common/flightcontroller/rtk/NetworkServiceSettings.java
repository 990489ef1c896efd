/* Stands in for the DJI SDK: the caster of a custom network RTK service. */
package dji.common.flightcontroller.rtk;

public class NetworkServiceSettings {
    public final String ip, userName, password, mountPoint;
    public final int port;

    private NetworkServiceSettings(Builder b) {
        ip = b.ip;
        port = b.port;
        userName = b.userName;
        password = b.password;
        mountPoint = b.mountPoint;
    }

    public static final class Builder {
        private String ip, userName, password, mountPoint;
        private int port;

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder mountPoint(String mountPoint) {
            this.mountPoint = mountPoint;
            return this;
        }

        public NetworkServiceSettings build() {
            return new NetworkServiceSettings(this);
        }
    }
}
