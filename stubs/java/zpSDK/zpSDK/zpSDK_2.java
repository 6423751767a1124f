// Stand-in for the zpSDK printer library: one page bitmap sent as an ESC/POS raster over a Bluetooth SPP socket.
package zpSDK.zpSDK;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class zpSDK_2 {
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/** Dots per millimetre (203 dpi). */
	private static final int DOTS_PER_MM = 8;

	private static BluetoothSocket socket;
	private static OutputStream out;
	private static InputStream in;
	private static Bitmap page;
	private static Canvas canvas;

	public static boolean zp_open(BluetoothAdapter adapter, BluetoothDevice device) {
		try {
			if (adapter != null && adapter.isDiscovering()) adapter.cancelDiscovery();
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			out = socket.getOutputStream();
			in = socket.getInputStream();
			return true;
		} catch (Exception e) {
			zp_close();
			return false;
		}
	}

	public static void zp_close() {
		try {
			if (socket != null) socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		socket = null;
		out = null;
		in = null;
	}

	/** A blank page of width x height millimetres. */
	public static boolean zp_page_create(double width, double height) {
		int w = (int) Math.round(width * DOTS_PER_MM);
		int h = (int) Math.round(height * DOTS_PER_MM);
		if (w <= 0 || h <= 0) return false;
		page = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(page);
		return true;
	}

	public static void zp_page_clear() {
		if (canvas != null) canvas.drawColor(Color.WHITE);
	}

	/** Draws the bitmap with its top left corner at x, y millimetres. */
	public static void zp_draw_bitmap(Bitmap bitmap, double x, double y) {
		if (canvas != null && bitmap != null) canvas.drawBitmap(bitmap, (float) (x * DOTS_PER_MM), (float) (y * DOTS_PER_MM), null);
	}

	/** Sends the page (turned half round when rotate is set). */
	public static boolean zp_page_print(boolean rotate) {
		if (page == null || out == null) return false;
		int w = page.getWidth(), h = page.getHeight(), bytesPerRow = (w + 7) / 8;
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(0x1D); data.write(0x76); data.write(0x30); data.write(0x00);
		data.write(bytesPerRow & 0xFF); data.write(bytesPerRow >> 8);
		data.write(h & 0xFF); data.write(h >> 8);
		for (int row = 0; row < h; row++) {
			for (int i = 0; i < bytesPerRow; i++) {
				int b = 0;
				for (int k = 0; k < 8; k++) {
					int col = i * 8 + k;
					if (col >= w) break;
					int px = rotate ? page.getPixel(w - 1 - col, h - 1 - row) : page.getPixel(col, row);
					if (Color.alpha(px) > 0x7F && (Color.red(px) + Color.green(px) + Color.blue(px)) / 3 < 128) b |= 0x80 >> k;
				}
				data.write(b);
			}
		}
		return send(data.toByteArray());
	}

	/** Feeds the paper to the next mark, at most the given length in millimetres. */
	public static void zp_goto_mark_label(int maxLength) {
		send(new byte[] {0x1D, 0x0C});
	}

	public static void zp_page_free() {
		page = null;
		canvas = null;
	}

	/** Asks the printer for its status; the answer is read by zp_printer_status_get. */
	public static void zp_printer_status_detect() {
		send(new byte[] {0x10, 0x04, 0x01});
	}

	/** The status byte's error bits (0 = ready), or -1 when no answer came within timeout ms. */
	public static int zp_printer_status_get(int timeout) {
		long end = System.currentTimeMillis() + timeout;
		try {
			while (in != null && System.currentTimeMillis() < end) {
				if (in.available() > 0) return in.read() & 0x6C;
				Thread.sleep(10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	private static boolean send(byte[] bytes) {
		try {
			if (out == null) return false;
			out.write(bytes);
			out.flush();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
