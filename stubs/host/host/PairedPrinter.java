package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * Stand-in for a printer (a device), used by the host and the printer tests: a paired Bluetooth device of that name
 * under Robolectric, whose socket's output is kept. Robolectric gives a device one socket at a time, so a new one is
 * handed out once a driver has closed the last. An answering printer answers the queries of the S/E/H and IT-3600
 * printers' engine (status 10 04 01: ready, 1E 02 00 00; buffer 10 50 01: 4 x 512 bytes, 1E 03 04 00); a T10
 * must not, as its driver takes an answer to its probe for a T20. While movesClock is set, the app's clock is
 * moved on from here, as a driver may wait for the engine on the main thread.
 */
public class PairedPrinter {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private volatile boolean running = true;
    public volatile boolean movesClock;

    public PairedPrinter(String name, final boolean answering) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        movesClock = answering;
        Thread printer = new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (running) {
                try {
                    BluetoothSocket socket = ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
                    if (socket != null && "CLOSED".equals(String.valueOf((Object) ReflectionHelpers.getField(shadowOf(socket), "state")))) {
                        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
                        continue;
                    }
                    InputStream sink = socket == null ? null : shadowOf(socket).getOutputStreamSink();
                    int n = sink == null || sink.available() == 0 ? 0 : sink.read(buffer);
                    if (n > 0) {
                        synchronized (written) { written.write(buffer, 0, n); }
                        // the pipe's writer waits for room until its reader wakes it
                        synchronized (sink) { sink.notifyAll(); }
                        if (answering) answer(socket, buffer, n);
                        continue;
                    }
                    // one driver's reader thread logs every poll: keep the log from filling memory
                    ShadowLog.clear();
                    Thread.sleep(5);
                    if (movesClock) ShadowSystemClock.advanceBy(Duration.ofMillis(5));
                } catch (Exception e) {
                    try { Thread.sleep(10); } catch (InterruptedException stop) { return; }
                }
            }
        });
        printer.setDaemon(true);
        printer.start();
    }

    private static void answer(BluetoothSocket socket, byte[] buffer, int n) throws Exception {
        for (int i = 0; i + 2 < n; i++) {
            if (buffer[i] == 0x10 && buffer[i + 2] == 0x01 && (buffer[i + 1] == 0x04 || buffer[i + 1] == 0x50)) {
                shadowOf(socket).getInputStreamFeeder().write(buffer[i + 1] == 0x04
                        ? new byte[] {0x1E, 0x02, 0x00, 0x00} : new byte[] {0x1E, 0x03, 0x04, 0x00});
                shadowOf(socket).getInputStreamFeeder().flush(); // wakes the driver's reader at once
            }
        }
    }

    /** What the drivers have written so far. */
    public byte[] bytes() {
        synchronized (written) {
            return written.toByteArray();
        }
    }

    public void stop() {
        running = false;
    }
}
