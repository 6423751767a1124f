package Jack.IxvodorPrinterHelper;

/**
 * State kept between prints: the open W10 Bluetooth connection.
 */
public class Common {
	public static Bluetooth bluetooth_w10 = null;
}
