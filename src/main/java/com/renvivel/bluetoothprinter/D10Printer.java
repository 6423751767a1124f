/*
 * Drives one Bluetooth label printer through the zpSDK_2 library behind the synchronous printer
 * interface. The connection state and address are static, so every instance shares one link. A
 * caller connects first, which moves the state from Disconnected to Connecting to Connected.
 * printSynchronous then accepts a bitmap only in Connected, marks Printing while pages go out, and
 * restores Connected afterwards. disconnectSynchronous closes the link and resets the state at any
 * time, and the connect loop re-checks the state under the shared lock so such a call cancels a
 * pending attempt.
 */
package com.renvivel.bluetoothprinter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Bundle;

import zpSDK.zpSDK.zpSDK_2;

public class D10Printer extends Activity implements IBluetoothPrinterSynchronous {
	protected static final int MM_NUMBER = 3;
	protected static final int[] Default_CapGapType = new int[] { 0, 2 };
	protected static final int[] Default_CapMotorMode = new int[] { 0 };
	protected static final int[] Default_CapLanguage = new int[] { 17 };
	protected static final int Default_DeviceType = 2;
	protected static final String Default_DeviceName = "D10";
	protected static final String Default_DeviceVersion = "1.0";
	protected static final String Default_SoftwareVersion = "1.0.2015.106";
	protected static final int Default_PrinterDPI = 203;
	protected static final int Default_PrinterWidth = 384;
	protected static final int Default_PrintDensity = 5;
	protected static final int Default_PrintSpeed = 2;
	protected static final int Default_PrintQuality = 1;
	protected static final int Default_GapType = 2;
	protected static final int Default_GapLen = 300;
	protected static final int Default_MotorMode = 0;
	protected static final int Default_AutoPowerOff = 15;
	protected static final int Default_Language = 17;
	/**
	 * Computed once from the constant dpi: 203 / 25.4 × 3 ≈ 23.98, rounded to 24 dots.
	 */
	protected static final int Default_LinesOfMMNum = sGetLinesOfMMNum(Default_PrinterDPI);

	/**
	 * Each capability array passes its own length as the count, so the constructor copies every
	 * entry.
	 */
	protected static final PrinterParam Default_PrinterParam = new PrinterParam(Default_DeviceType, Default_DeviceName, Default_DeviceVersion,
			Default_SoftwareVersion, Default_PrinterDPI, Default_PrinterWidth, Default_PrintDensity, Default_PrintSpeed, Default_PrintQuality, Default_GapType,
			Default_GapLen, Default_MotorMode, Default_AutoPowerOff, Default_Language, Default_CapGapType.length, Default_CapGapType, Default_CapMotorMode.length,
			Default_CapMotorMode, Default_CapLanguage.length, Default_CapLanguage);

	/**
	 * Always the default set: getPrinterParam hands out this same object rather than values read
	 * from the device.
	 */
	protected static final PrinterParam mPrinterParam = Default_PrinterParam;
	/**
	 * Monitor for every read and write of mDeviceState and mBTAddress and for the check-then-set
	 * steps in connect and print; since those fields are static, all instances share it.
	 */
	protected static final String Lock = "D10Printer";
	protected static volatile PrinterAddress mBTAddress;
	protected static volatile PrinterBTState mDeviceState = PrinterBTState.Disconnected;

	/**
	 * Sends one page whose size is given in millimetres: the bitmap is drawn at the top-left
	 * corner and printed, and the paper is then advanced by the page height rounded up plus 10
	 * before the page is released. Returns false when page creation or printing fails, or on any
	 * exception.
	 */
	private static boolean printPage(Bitmap bmp, double width, double height) {
		try {
			if (zpSDK_2.zp_page_create(width, height)) {
				zpSDK_2.zp_page_clear();
				zpSDK_2.zp_draw_bitmap(bmp, 0.0, 0.0);

				if (zpSDK_2.zp_page_print(false)) {
					zpSDK_2.zp_goto_mark_label((int) Math.ceil(height) + 10);
					zpSDK_2.zp_page_free();
					return true;
				}
			}
			
			// Reached when creation or printing failed; the page is freed here too so the next
			// call starts from a fresh page.
			zpSDK_2.zp_page_free();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// Number of dots covering MM_NUMBER millimetres at the given dpi
	protected static int sGetLinesOfMMNum(int printerDPI) {
		// A negative dpi yields -100, and a result beyond the int range is clamped to
		// Integer.MAX_VALUE.
		if (printerDPI >= 0) {
			long mmn = Math.round(printerDPI / 25.4d * MM_NUMBER);
			return mmn < Integer.MAX_VALUE && mmn >= 0 ? (int) mmn : Integer.MAX_VALUE;
		} else {
			return -100;
		}
	}

	/**
	 * Returns false at once when the address is incomplete, Bluetooth is missing or off, or
	 * another connect or print is running. Otherwise it drops any old link, marks Connecting and
	 * tries to open the device up to ten times; the first success sets Connected and returns true.
	 */
	@Override
	public boolean connectSynchronous(PrinterAddress printerAddress) {
		if(printerAddress != null && printerAddress.macAddress != null && printerAddress.bluetoothType != null) {
			BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
			if(mAdapter == null) {
				return false;
			} else {
				if(!mAdapter.isEnabled()) {
					return false;
				} else {
					boolean conTag = false;
					
					// The check and the claim happen under one lock so two callers cannot both
					// move into Connecting.
					synchronized(Lock) {
						PrinterBTState disState = this.getPrinterBTState();
						if(disState != null && (disState.equals(PrinterBTState.Connecting) || disState.equals(PrinterBTState.Printing))) {
							return false;
						}
						
						// Closes whatever link was open before; the lock is re-entrant, so this
						// nested synchronized call does not block.
						this.disconnectSynchronous();
						this.setPrinterBTState(PrinterBTState.Connecting);
						this.setmBTAddress(printerAddress);
					}
					
					try {
						if(mAdapter.isDiscovering()) {
							// An ongoing scan slows down a Bluetooth connection, so discovery is
							// stopped before opening.
							mAdapter.cancelDiscovery();
						}

						BluetoothDevice device;
						try {
							// An invalid MAC string makes getRemoteDevice throw
							// IllegalArgumentException, which becomes a plain false here.
							device = mAdapter.getRemoteDevice(printerAddress.macAddress);
						} catch (IllegalArgumentException e) {
							return false;
						}

						if (device == null) {
							return false;
						} else {
							synchronized (Lock) {
								PrinterBTState constate = this.getPrinterBTState();
								// If disconnectSynchronous ran in the meantime, the state is no
								// longer Connecting and the attempt is abandoned.
								if (constate == null || !constate.equals(PrinterBTState.Connecting)) {
									return false;
								}
							}

							// Up to 10 attempts, 200 ms apart
							for (int i = 0; i < 10; i++) {
								if (zpSDK_2.zp_open(mAdapter, device)) {
									synchronized (Lock) {
										PrinterBTState constate = this.getPrinterBTState();
										// Checked again after the open so that a disconnect
										// arriving during zp_open wins; the finally block then
										// closes the link just opened.
										if (constate == null || !constate.equals(PrinterBTState.Connecting)) {
											return false;
										}
										
										this.setPrinterBTState(PrinterBTState.Connected);
										conTag = true;
									}
									
									return true;
								}

								if (i < 9) {
									try {
										Thread.sleep(200L);
									} catch (InterruptedException e1) {
										conTag = false;
										e1.printStackTrace();
									}
								}
							}
							
							return false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					} finally {
						// conTag is set only together with Connected, so every other exit, the
						// cancelled ones included, ends Disconnected with the link closed.
						if(!conTag) {
							this.disconnectSynchronous();
						}
					}
				}
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean connectSynchronous(String macAddress, BluetoothType bluetoothType) {
		return this.connectSynchronous(new PrinterAddress(macAddress, bluetoothType));
	}

	@Override
	public void disconnectSynchronous() {
		synchronized (Lock) {
			zpSDK_2.zp_close();
			this.setPrinterBTState(PrinterBTState.Disconnected);
		}
	}

	@Override
	public PrinterBTState getPrinterBTState() {
		synchronized (Lock) {
			return mDeviceState;
		}
	}

	/**
	 * Returns null unless the printer is Connected or Printing.
	 */
	@Override
	public PrinterParam getPrinterParam() {
		synchronized (Lock) {
			PrinterBTState constate = this.getPrinterBTState();
			if (constate == null || (!constate.equals(PrinterBTState.Connected) && !constate.equals(PrinterBTState.Printing))) {
				return null;
			} else {
				return mPrinterParam;
			}
		}
	}

	protected PrinterAddress getmBTAddress() {
		synchronized (Lock) {
			return mBTAddress;
		}
	}

	/**
	 * Returns false unless a bitmap is given and the printer is Connected. A PRINT_DIRECTION
	 * outside 0..270, or a missing one (read as -100), falls back to 0, and a PRINT_COPIES of zero
	 * or below, or a missing one, falls back to 1. In-range directions not listed in the switch
	 * print unrotated.
	 */
	@Override
	public boolean printSynchronous(Bitmap bmp, Bundle params) {
		if (bmp == null) {
			return false;
		} else {
			synchronized (Lock) {
				PrinterBTState constate = this.getPrinterBTState();
				if (constate == null || !constate.equals(PrinterBTState.Connected)) {
					return false;
				} else {
					// Printing makes other connects and prints refuse until the finally block
					// below.
					this.setPrinterBTState(PrinterBTState.Printing);
				}
			}

			try {
				int printDirection = 0;
				int printCopies = 1;
				if (params != null) {
					printDirection = params.getInt("PRINT_DIRECTION", -100);
					if (printDirection < 0 || printDirection > 270) {
						printDirection = 0;
					}

					printCopies = params.getInt("PRINT_COPIES", -100);
					if (printCopies <= 0) {
						printCopies = 1;
					}
				}

				// Directions are accepted both in degrees and as quarter-turn counts
				Bitmap ftpbmp;
				switch (printDirection) {
    				case 90: {
    					ftpbmp = BluetoothUtil.rotateBitmap(bmp, 90);
    				}
    				break;
    				
    				case 180: {
    					ftpbmp = BluetoothUtil.rotateBitmap(bmp, 180);
    				}
    				break;
    				
    				case 270: {
    					ftpbmp = BluetoothUtil.rotateBitmap(bmp, -90);
    				}
    				break;
    				
    				case 1: {
    					ftpbmp = BluetoothUtil.rotateBitmap(bmp, 90);
    				}
    				break;
    				
    				case 2: {
    					ftpbmp = BluetoothUtil.rotateBitmap(bmp, 180);
    				}
    				break;
    				
    				case 3: {
    					ftpbmp = BluetoothUtil.rotateBitmap(bmp, -90);
    				}
    				break;
    				
    				default: {
    					ftpbmp = BluetoothUtil.rotateBitmap(bmp, 0);
    				}					
				}

				int width = ftpbmp.getWidth();
				int height = ftpbmp.getHeight();
				int defaultWidth = mPrinterParam.printerWidth;
				if (width > defaultWidth) {
					// Crops to the centre: a 500 px wide image keeps columns 58 to 441, since (500
					// - 384) / 2 = 58.
					ftpbmp = Bitmap.createBitmap(ftpbmp, (width - defaultWidth) / 2, 0, defaultWidth, height);
				}
				
				width = ftpbmp.getWidth();
				height = ftpbmp.getHeight();
				int printerDPI = mPrinterParam.printerDPI;
				// 203 / 25.4 ≈ 7.99, so 8 dots per millimetre.
				int ppmm = Math.round(printerDPI / 25.4f);				
				// The division is done in floating point, so 300 px gives 37.5 mm, not 37.0.
				double width1 = (double) width / ppmm;
				double height1 = (double) height / ppmm;
				for (int cp = 0; cp < printCopies; cp++) {
					zpSDK_2.zp_printer_status_detect();
					// The status is polled before every copy, and any non-zero status stops the
					// remaining copies with false.
					if (zpSDK_2.zp_printer_status_get(3000) != 0) {
						return false;
					} else if (!printPage(ftpbmp, width1, height1)) {
						return false;
					}
				}

				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				synchronized (Lock) {
					PrinterBTState constate2 = this.getPrinterBTState();
					// Only a Printing state is put back to Connected, so a disconnect made during
					// the print is not overwritten.
					if (constate2 != null && constate2.equals(PrinterBTState.Printing)) {
						this.setPrinterBTState(PrinterBTState.Connected);
					}
				}
			}
		}
	}

	protected void setPrinterBTState(PrinterBTState btState) {
		synchronized (Lock) {
			mDeviceState = btState;
		}
	}

	protected void setmBTAddress(PrinterAddress btAddress) {
		synchronized (Lock) {
			mBTAddress = btAddress;
		}
	}
}
