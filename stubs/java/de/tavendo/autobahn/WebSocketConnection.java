// Stand-in for the autobahn Android web socket library: a client connection that hands on to OkHttp's web socket.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Opens ws:// or wss:// URIs with OkHttp; the handler's callbacks are posted to the main looper,
 * as the library does. A failed or closed socket reports onClose (1006 for an abnormal end).
 */
public class WebSocketConnection {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile WebSocket socket;
    private volatile boolean connected;

    public void connect(String wsUri, final WebSocketHandler handler, WebSocketOptions options) throws WebSocketException {
        if (socket != null && connected) throw new WebSocketException("already connected");
        Request request;
        try {
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("invalid URI " + wsUri, e);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(options.getSocketConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connected = true;
                mainHandler.post(handler::onOpen);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                mainHandler.post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                connected = false;
                mainHandler.post(() -> handler.onClose(code, reason));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                connected = false;
                mainHandler.post(() -> handler.onClose(1006, String.valueOf(t)));
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void sendTextMessage(String payload) {
        WebSocket s = socket;
        if (s != null) s.send(payload);
    }

    public void disconnect() {
        WebSocket s = socket;
        if (s != null) s.close(1000, "disconnect");
        connected = false;
    }
}
