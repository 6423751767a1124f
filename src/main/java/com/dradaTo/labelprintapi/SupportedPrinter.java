package com.dradaTo.labelprintapi;

/**
 * SDK支持的打印机类型
 */
public enum SupportedPrinter {
    T10, T20, D10, D20, D30, NOPRINTER, NOSUPPOT, CANCEL, ERROR;

	/**
	 * 判断是否支持该打印机
	 * 
	 * @param deviceName
	 *            打印机名称
	 */
	public static SupportedPrinter isSupported(String deviceName) {
		// A null name means NOPRINTER.
		if (deviceName == null) {
			return SupportedPrinter.NOPRINTER;
		}

		String name = deviceName.trim();
		for(SupportedPrinter printer : SupportedPrinter.values()) {
			// The first value, in declaration order, whose name prefixes the trimmed name wins.
			if(name.length() >= printer.name().length() && name.startsWith(printer.name())) {
				return printer;
			}
		}

		// Names that match no value are not supported.
		return SupportedPrinter.NOSUPPOT;
	}
}
