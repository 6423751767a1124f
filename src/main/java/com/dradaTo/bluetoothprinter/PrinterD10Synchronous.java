/*
 * Drives a Bluetooth label printer through the static zpSDK_2 calls, blocking the caller while it
 * connects, disconnects or prints one bitmap. Connection state moves Disconnected, Connecting,
 * Connected, Printing and back to Connected. It lives in static volatile fields, so every instance
 * shares one printer link. Each state change happens while holding the monitor of the literal
 * "PrinterD10Synchronous". Before any state check or change, a method re-reads the state under
 * that monitor, so a disconnect from another thread aborts a connect or print already under way.
 */
package com.dradaTo.bluetoothprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.lanrotro.helper.AddressType;
import com.quameFen.printer.IKMPrinter;
import com.quameFen.printer.PrinterAddress;
import com.quameFen.printer.PrinterParam;

import zpSDK.zpSDK.zpSDK_2;

public class PrinterD10Synchronous extends PrinterBaseSynchronous {
   /**
    * Identical string literals are interned, so this constant is the very object every
    * synchronized block here locks on.
    */
   protected static final String Lock = "PrinterD10Synchronous";
   protected static final String Default_DeviceName = "D10";
   protected static final String Default_SoftwareVersion = "1.0.2015.106";
   protected static final int Default_DeviceType = 2;
   protected static final String Default_DeviceVersion = "1.0";
   protected static final int Default_PrinterDPI = 203;
   protected static final int Default_PrinterWidth = 384;
   protected static final int Default_PrintDensity = 5;
   protected static final int Default_PrintSpeed = 2;
   protected static final int Default_PrintQuality = 1;
   protected static final int Default_GapLen = 300;
   protected static final int Default_GapType = 2;
   protected static final int Default_MotorMode = 0;
   protected static final int Default_AutoPowerOff = 15;
   protected static final int Default_Language = 17;
   /**
    * Dot rows in three millimetres: 203 / 25.4 * 3 = 23.98, rounded to 24.
    */
   protected static final int Default_LinesOfMMNum = sGetLinesOfMMNum(Default_PrinterDPI);
   protected static final int[] Default_CapGapType = {0, 2};
   protected static final int[] Default_CapMotorMode = new int[1];
   protected static final int[] Default_CapLanguage = {17};
   /**
    * Built from the same literal values as the Default_ constants above, and shares their
    * capability arrays.
    */
   protected static final PrinterParam Default_PrinterParam = new PrinterParam(2, "D10", "1.0", "1.0.2015.106", "", 0, 203, 384, 5, 2, 1, 2, 300, 0, 15, 17, Default_CapGapType, Default_CapMotorMode, Default_CapLanguage);
   protected static final int MM_NUMBER = 3;
   /**
    * Never reassigned, so the reported parameters and the print width and DPI always come from
    * these defaults, not from the device.
    */
   protected static final PrinterParam mPrinterParam = Default_PrinterParam;
   /**
    * Static, so a connect on one instance is seen by every other instance.
    */
   protected static volatile PrinterBTState mDeviceState = PrinterBTState.Disconnected;
   protected static volatile PrinterAddress mBTAddress = null;

   public PrinterD10Synchronous(IKMPrinter.IKMPrinterCallback callback) {
      super(callback);
   }

   /**
    * Returns -100 for a negative DPI. Otherwise returns the rounded dot count for three
    * millimetres, clamped to Integer.MAX_VALUE when the long result reaches the int limit.
    */
   protected static int sGetLinesOfMMNum(int dpi) {
      if (dpi >= 0) {
         long m = Math.round((double)dpi / 25.4D * 3.0D);
         return m < 2147483647L && m >= 0L ? (int)m : Integer.MAX_VALUE;
      } else {
         return -100;
      }
   }

   @Override
   protected void setPrinterBTState(PrinterBTState state) {
      synchronized("PrinterD10Synchronous") {
         mDeviceState = state;
      }
   }

   protected void setmBTAddress(PrinterAddress addr) {
      synchronized("PrinterD10Synchronous") {
         mBTAddress = addr;
      }
   }

   protected PrinterAddress getmBTAddress() {
      synchronized("PrinterD10Synchronous") {
         return mBTAddress;
      }
   }

   @Override
   public boolean connectSynchronous(String macAddress, AddressType addrType) {
      // Field null checks happen in the overload below, which returns false for a null MAC or
      // type.
      return this.connectSynchronous(new PrinterAddress(macAddress, addrType));
   }

   @Override
   public boolean connectSynchronous(PrinterAddress address) {
      if (address != null && address.addressType != null && address.macAddress != null) {
         BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
         if (btAdapter == null) {
            return false;
         } else if (!btAdapter.isEnabled()) {
            return false;
         } else {
            // The check and the switch to Connecting are done under one lock, so two threads
            // cannot both start connecting.
            synchronized("PrinterD10Synchronous") {
               PrinterBTState state_tmp = this.getPrinterBTState();
               if (state_tmp != null && (state_tmp.equals(PrinterBTState.Connecting) || state_tmp.equals(PrinterBTState.Printing))) {
                  return false;
               }

               // Closes any earlier link before reusing the shared SDK session. The Java monitor
               // is reentrant, so the nested synchronized calls do not block.
               this.disconnectSynchronous();
               this.setPrinterBTState(PrinterBTState.Connecting);
               this.setmBTAddress(address);
            }

            try {
               try {
                  // Android advises cancelling an active device scan before connecting, because
                  // scanning slows the connection.
                  if (btAdapter.isDiscovering()) {
                     btAdapter.cancelDiscovery();
                  }

                  BluetoothDevice device;
                  try {
                     // getRemoteDevice throws IllegalArgumentException for a malformed MAC string,
                     // which is reported as a failed connect.
                     device = btAdapter.getRemoteDevice(address.macAddress);
                  } catch (IllegalArgumentException e) {
                     this.disconnectSynchronous();
                     return false;
                  }

                  if (device == null) {
                     this.disconnectSynchronous();
                     return false;
                  }

                  // If another thread disconnected while the device was looked up, the state is no
                  // longer Connecting and this attempt gives up.
                  synchronized("PrinterD10Synchronous") {
                     PrinterBTState state_tmp = this.getPrinterBTState();
                     if (state_tmp == null || !state_tmp.equals(PrinterBTState.Connecting)) {
                        this.disconnectSynchronous();
                        return false;
                     }
                  }

                  // Retry opening the connection, pausing between attempts
                  int times = 10;

                  // Up to 10 open attempts with a 200 ms pause between them and none after the
                  // last, so at most 9 * 200 = 1800 ms of sleep.
                  for(int counter = 0; counter < times; ++counter) {
                     boolean is_opended = this.zpSDK_zp_open(btAdapter, device);
                     if (is_opended) {
                        // State is re-checked after a successful open, so a disconnect that raced
                        // the open still wins and the link is closed.
                        synchronized("PrinterD10Synchronous") {
                           PrinterBTState state_tmp = this.getPrinterBTState();
                           if (state_tmp == null || !state_tmp.equals(PrinterBTState.Connecting)) {
                              this.disconnectSynchronous();
                              return false;
                           }
                        }

                        this.setPrinterBTState(PrinterBTState.Connected);
                        return true;
                     }

                     if (counter < times - 1) {
                        Thread.sleep(200L);
                     }
                  }

                  this.disconnectSynchronous();
                  return false;
               } catch (Exception e) {
                  // Restores the interrupt flag cleared by Thread.sleep, so callers can still see
                  // the interruption.
                  if (e instanceof InterruptedException) {
                     Thread.currentThread().interrupt();
                  }
                  e.printStackTrace();
                  this.disconnectSynchronous();
                  return false;
               }
            } catch (Throwable e) {
               this.disconnectSynchronous();
               throw e;
            }
         }
      } else {
         return false;
      }
   }

   @Override
   public void disconnectSynchronous() {
      synchronized("PrinterD10Synchronous") {
         // Called even when nothing is open; it always leaves the state Disconnected.
         zpSDK_2.zp_close();
         this.setPrinterBTState(PrinterBTState.Disconnected);
      }
   }

   @Override
   public PrinterBTState getPrinterBTState() {
      synchronized("PrinterD10Synchronous") {
         return mDeviceState;
      }
   }

   @Override
   public PrinterParam getPrinterParam() {
      // Returns null unless a link is up (Connected or Printing).
      synchronized("PrinterD10Synchronous") {
         PrinterBTState state_tmp = this.getPrinterBTState();
         if (state_tmp == null) {
            return null;
         } else if (!state_tmp.equals(PrinterBTState.Connected) && !state_tmp.equals(PrinterBTState.Printing)) {
            return null;
         } else {
            return mPrinterParam;
         }
      }
   }

   @Override
   public boolean printSynchronous(Bitmap print_bmp, Bundle controls) {
      if (print_bmp != null) {
         // Only a Connected printer may print. Moving to Printing under the lock blocks a second
         // print and any new connect until this one finishes.
         synchronized("PrinterD10Synchronous") {
            PrinterBTState state_tmp = this.getPrinterBTState();
            if (state_tmp == null) {
               return false;
            }

            if (!state_tmp.equals(PrinterBTState.Connected)) {
               return false;
            }

            this.setPrinterBTState(PrinterBTState.Printing);
         }

         int direction;
         if (controls != null) {
            // A missing key gives -100, which falls outside 0..270 and becomes 0, meaning no
            // rotation.
            direction = controls.getInt("PRINT_DIRECTION", -100);
            if (direction < 0 || direction > 270) {
               direction = 0;
            }

            controls.getInt("PRINT_COPIES", -100);
         } else {
            direction = 0;
         }

         // Direction may be given either as an index (1-3) or in degrees
         Bitmap handled_bmp;
         // Any other value in range, such as 45, takes the default branch and is not rotated.
         switch(direction) {
         case 1:
         case 90:
            handled_bmp = BluetoothUtil.rotateBmp(print_bmp, 90);
            break;
         case 2:
         case 180:
            handled_bmp = BluetoothUtil.rotateBmp(print_bmp, 180);
            break;
         case 3:
         case 270:
            handled_bmp = BluetoothUtil.rotateBmp(print_bmp, -90);
            break;
         default:
            handled_bmp = BluetoothUtil.rotateBmp(print_bmp, 0);
            break;
         }

         int handled_width = handled_bmp.getWidth();
         int handled_height = handled_bmp.getHeight();
         // Crop images wider than the print head, keeping the centre
         if (handled_width > mPrinterParam.printerWidth) {
            int cut_offset_pixel = (handled_width - mPrinterParam.printerWidth) / 2;
            Bitmap cut_bmp = Bitmap.createBitmap(handled_bmp, cut_offset_pixel, 0, mPrinterParam.printerWidth, handled_height);
            handled_bmp = cut_bmp;
            handled_width = cut_bmp.getWidth();
            handled_height = cut_bmp.getHeight();
         }

         float milli_per_inch = 25.4F;
         // 203 / 25.4 = 7.99 rounds to 8 dots per millimetre.
         int dpmm = Math.round((float)mPrinterParam.printerDPI / milli_per_inch);
         // Integer division truncates: 384 px gives 48 mm, and 100 px of height gives 12 mm rather
         // than 12.5.
         int print_width_millimeter = handled_width / dpmm;
         int print_height_millimeter = handled_height / dpmm;
         boolean printed = false;
         try {
            if (zpSDK_2.zp_page_create(print_width_millimeter, print_height_millimeter)) {
               zpSDK_2.zp_page_clear();
               zpSDK_2.zp_draw_bitmap(handled_bmp, 0.0D, 0.0D);
               printed = zpSDK_2.zp_page_print(false);
               if (printed) {
                  // Feeds on only after a successful print, passing the page height plus 10 mm.
                  zpSDK_2.zp_goto_mark_label(print_height_millimeter + 10);
               }
            }
            zpSDK_2.zp_page_free();
         } finally {
            // Goes back to Connected only if still Printing. A disconnect made during the print
            // leaves the state Disconnected.
            synchronized("PrinterD10Synchronous") {
               if (PrinterBTState.Printing.equals(this.getPrinterBTState())) {
                  this.setPrinterBTState(PrinterBTState.Connected);
               }
            }
         }
         return printed;
      } else {
         return false;
      }
   }

   private static boolean isFitting(Bitmap print_bmp, double width, double height) {
      return false;
   }

   private boolean zpSDK_zp_open(BluetoothAdapter btAdapter, BluetoothDevice device) {
      return zpSDK_2.zp_open(btAdapter, device);
   }
}
