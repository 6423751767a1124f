// Stand-in for the autobahn Android web socket library: connect and receive timeouts, used by WebSocketConnection.
package de.tavendo.autobahn;

public class WebSocketOptions {
    private int socketConnectTimeout = 6000;
    private int socketReceiveTimeout = 200;

    public void setSocketConnectTimeout(int timeout) {
        socketConnectTimeout = timeout;
    }

    public int getSocketConnectTimeout() {
        return socketConnectTimeout;
    }

    public void setSocketReceiveTimeout(int timeout) {
        socketReceiveTimeout = timeout;
    }

    public int getSocketReceiveTimeout() {
        return socketReceiveTimeout;
    }
}
