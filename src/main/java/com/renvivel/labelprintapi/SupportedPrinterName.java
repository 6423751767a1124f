package com.renvivel.labelprintapi;

import java.util.Locale;

/**
 * The printer models the label API drives, recognised by the start of the device name.
 */
public enum SupportedPrinterName {
	D10, D20, T10;

	/** The model whose name the device name starts with (case ignored), or null. */
	public static SupportedPrinterName isSupportedPrinterName(String deviceName) {
		if (deviceName == null) {
			return null;
		}
		String name = deviceName.toUpperCase(Locale.US);
		for (SupportedPrinterName model : values()) {
			if (name.startsWith(model.name())) {
				return model;
			}
		}
		return null;
	}
}
