// Stand-in for the autobahn Android web socket library: the event callbacks, called on the main thread.
package de.tavendo.autobahn;

public class WebSocketHandler {
    public void onOpen() {
    }

    public void onTextMessage(String payload) {
    }

    public void onClose(int code, String reason) {
    }
}
