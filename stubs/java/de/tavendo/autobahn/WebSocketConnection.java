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
 * as the library does. A failed or closed socket reports onClose (1006 for an abnormal end). A socket still opening
 * is the connection (isConnected; what is sent waits till it opens); the callbacks of a replaced or disconnected
 * socket are dropped.
 */
public class WebSocketConnection {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile WebSocket socket;
    /** The listener of the connection's socket while it opens or is open; null before, and once it ended. */
    private volatile WebSocketListener listener;

    public synchronized void connect(String wsUri, final WebSocketHandler handler, WebSocketOptions options)
            throws WebSocketException {
        if (listener != null) throw new WebSocketException("already connected");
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
        listener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (current(this, false)) mainHandler.post(handler::onOpen);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (current(this, false)) mainHandler.post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                if (current(this, true)) mainHandler.post(() -> handler.onClose(code, reason));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                if (current(this, true)) mainHandler.post(() -> handler.onClose(1006, String.valueOf(t)));
            }
        };
        socket = client.newWebSocket(request, listener);
    }

    /** Whether the listener is the connection's (if its socket ended, the connection has none from now on). */
    private synchronized boolean current(WebSocketListener l, boolean ended) {
        if (l != listener) return false;
        if (ended) listener = null;
        return true;
    }

    public boolean isConnected() {
        return listener != null;
    }

    public void sendTextMessage(String payload) {
        WebSocket s = socket;
        if (s != null) s.send(payload);
    }

    public synchronized void disconnect() {
        WebSocket s = socket;
        if (s != null) s.close(1000, "disconnect");
        listener = null;
    }
}
