package Jack.IxvodorPrinterHelper;

import android.bluetooth.BluetoothDevice;

public class BluetoothHelper {
	/**
	 * Starts pairing with the device; false when it cannot start.
	 */
	public static boolean createBond(BluetoothDevice device) throws Exception {
		return device.createBond();
	}
}
