/*
 * Prints info messages to standard output and warnings to standard error.
 */
package com.welvitor.inf.fileServer.pool;

public class FileServerPoolSysout {
	public static void info(Object o) {
		System.out.println(o);
	}

	public static void warn(Object o) {
		System.err.println(o);
	}
}
