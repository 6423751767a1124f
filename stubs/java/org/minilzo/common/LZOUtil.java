// Stand-in for minilzo (org.minilzo): hands LZO1X compression on to the served lzo-core library.
package org.minilzo.common;

import org.anarres.lzo.LzoAlgorithm;
import org.anarres.lzo.LzoCompressor;
import org.anarres.lzo.LzoLibrary;
import org.anarres.lzo.lzo_uintp;

import java.util.Arrays;

public class LZOUtil {
	/** The LZO1X-1 compressed form of data. */
	public static byte[] lzo1xCompress(byte[] data) {
		LzoCompressor compressor = LzoLibrary.getInstance().newCompressor(LzoAlgorithm.LZO1X, null);
		byte[] out = new byte[data.length + compressor.getCompressionOverhead(data.length)];
		lzo_uintp outLen = new lzo_uintp(out.length);
		compressor.compress(data, 0, data.length, out, 0, outLen);
		return Arrays.copyOf(out, outLen.value);
	}
}
