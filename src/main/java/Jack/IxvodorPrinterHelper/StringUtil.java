package Jack.IxvodorPrinterHelper;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits label text into lines that fit a width.
 */
public class StringUtil {
	/**
	 * Breaks text into lines no wider than width as measured with paint. A null text gives no
	 * lines.
	 */
	public static List<String> autoSplit(String text, Paint paint, float width) {
		List<String> lines = new ArrayList<String>();
		if (text == null) {
			return lines;
		}
		int start = 0;
		while (start < text.length()) {
			int count = paint.breakText(text, start, text.length(), true, width, null);
			if (count <= 0) {
				count = 1;
			}
			lines.add(text.substring(start, start + count));
			start += count;
		}
		return lines;
	}

	/**
	 * Splits the lines again at the line breaks they hold, leaving out empty pieces.
	 */
	public static List<String> reAutoSplit(List<String> lines) {
		List<String> result = new ArrayList<String>();
		for (String line : lines) {
			for (String piece : line.split("\r?\n")) {
				if (piece.length() > 0) {
					result.add(piece);
				}
			}
		}
		return result;
	}
}
