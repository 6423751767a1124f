/*
 * Builds a text command string for a label printer from up to eight strings and a template code.
 * shengcxzwj matches the code against a fixed list and picks a header, a fixed second text
 * coordinate and a wrap width. It adds a QR line from data[0] when that is non-empty, then wraps
 * data[1] through data[7] into one text line per chunk. Wrapping relies on substring, which cuts a
 * prefix where characters flagged by isChineseChar cost two units and others one, so the caller's
 * loop can strip exactly that many chars. Everything is static, and no state is kept between
 * calls.
 */
package com.meldedex.android.Bluetoothmb;

import java.io.UnsupportedEncodingException;

/**
 * Holds only static methods and declares no fields, so each call works purely on its arguments and
 * locals.
 */
public class mbtiaozheng {

	/**
	 * 根据不同的模板生成打印指令
	 * 
	 * @param printerType
	 *            :打印机类型 data :各行内容,data[0]为二维码内容 mbleixing :模板编号
	 * @return 打印指令,出错时返回空串
	 */
	public static String shengcxzwj(int printerType, String[] data,
			String mbleixing, String option) {
		// Anything thrown outside the inner per-template try blocks lands in the outer catch and
		// yields an empty string. For example, a null mbleixing makes the first equals call throw.
		try {
			// Codes are matched exactly and case-sensitively against each trimmed entry. mbleixing
			// itself is not trimmed, so "2.1.50X90 " with a trailing space matches no branch and
			// falls through to the default layout.
			String[] mbid50X90 = { "2.1.50X90" };
			for (int i = 0; i < mbid50X90.length; i++) {
				if (mbleixing.equals(mbid50X90[i].trim())) {
					// Only this 50X90 layout uses Q720, a second text coordinate of 475, a wrap
					// budget of 30 and a QR position of 504. Every other branch, including the
					// default, uses Q560, 289, 20 and 344. Command lines end in CRLF, and all QR
					// and text lines are appended after this header's trailing N line.
					String mb = "I8,1,001\r\nQ720,20\r\nq400\r\nS80\r\nH15\r\nZB\r\nR0,0\r\nN\r\n";
					// h5 stays fixed for every text line, while h12 below supplies the coordinate
					// that advances. width is the unit budget handed to substring for each chunk.
					int h5 = 475;
					int width = 30;
					// An exception here is caught below, and the label is still returned with
					// whatever lines were already appended. With a five-element data array,
					// data[5] throws, so the result holds the QR line and fields 1 to 4 followed
					// by the terminator.
					try {
						// The concatenation with an empty string happens after trim, so a null
						// element still throws here and ends field output through the catch. The
						// QR line is written only when the trimmed text is non-empty.
						String data0 = "" + data[0].trim();
						if (data0.length() > 0) {
							// 下面是有关二维码的设置
							mb += "b100,504,QR,0,0,o0,r9,m4,g0,s2,\"" + data0 + "\"\r\n";
						}
						String data1 = "" + data[1].trim();
						// h12 is the advancing coordinate: it starts at 28 and grows by 29 for
						// each emitted line.
						int h12 = 28;
						// 按长度分行输出,取完为止
						int k = 1;
						// Each pass emits one text line for the next chunk and strips that chunk
						// from data1. The emptiness test comes after the emit, so an empty field
						// still produces one line with empty quotes and still advances h12. The
						// loop ends because substring returns at least one char for non-empty
						// input, or else the whole input.
						while (k != 0) {
							String ss12 = substring(data1, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + ss12 + "\"\r\n";
							// The cut uses the chunk's length in chars, so substring must return a
							// prefix of this same text. Its default-charset-to-UTF-8 round trip
							// leaves text unchanged when the default charset is UTF-8, as on
							// Android.
							data1 = data1.substring(ss12.length());
							if (data1.length() == 0)
								k = 0;
							h12 += 29;
						}
						// A field that fits on one line leaves h12 at 57, which this floor lifts
						// to 100. With budget 30, 70 ASCII chars give chunks of 30, 30 and 10 at
						// 28, 57 and 86, leaving h12 at 115, already past the floor.
						if (h12 < 100) {
							h12 = 100;
						}
						// Field 2 starts at the larger of 100 and wherever field 1 ended. An empty
						// field 2 starting at 100 emits one empty line and leaves h12 at 129,
						// which the next floor lifts to 150.
						String data2 = "" + data[2].trim();
						k = 1;
						while (k != 0) {
							String data22 = substring(data2, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data22 + "\"\r\n";
							data2 = data2.substring(data22.length());
							if (data2.length() == 0)
								k = 0;
							h12 += 29;
						}
						// The floors rise by 50 per field, giving fields 3 to 7 minimum starts of
						// 150, 200, 250, 300 and 350. A long field pushes all later fields along,
						// because a floor only ever raises h12.
						if (h12 < 150) {
							h12 = 150;
						}
						String data3 = "" + data[3].trim();
						k = 1;
						while (k != 0) {
							String data20 = substring(data3, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data20 + "\"\r\n";
							data3 = data3.substring(data20.length());
							if (data3.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 200) {
							h12 = 200;
						}
						String data4 = "" + data[4].trim();
						k = 1;
						while (k != 0) {
							String data30 = substring(data4, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data30 + "\"\r\n";
							data4 = data4.substring(data30.length());
							if (data4.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 250) {
							h12 = 250;
						}
						String data5 = "" + data[5].trim();
						k = 1;
						while (k != 0) {
							String data40 = substring(data5, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data40 + "\"\r\n";
							data5 = data5.substring(data40.length());
							if (data5.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 300) {
							h12 = 300;
						}
						String data6 = "" + data[6].trim();
						k = 1;
						while (k != 0) {
							String data50 = substring(data6, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data50 + "\"\r\n";
							data6 = data6.substring(data50.length());
							if (data6.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 350) {
							h12 = 350;
						}
						// Field 7 is the last element read. No floor follows it, and any elements
						// past index 7 are ignored.
						String data7 = "" + data[7].trim();
						k = 1;
						while (k != 0) {
							String data60 = substring(data7, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data60 + "\"\r\n";
							data7 = data7.substring(data60.length());
							if (data7.length() == 0)
								k = 0;
							h12 += 29;
						}
					} catch (Exception e) {
						// The message is only stored in a local, so field errors leave no trace
						// and control falls through to the return below.
						String msg = "" + e.getMessage();
					}
					// W1,1 is appended after all content lines, including when the inner catch cut
					// the field list short.
					return mb + "W1,1\r\n";
				}
			}

			// This array holds "2.2.50X70". From here on the branches, like the default, share the
			// Q560 header, second coordinate 289, wrap budget 20 and QR position 344, and differ
			// only in the code they accept.
			String[] mbid80X50 = { "2.2.50X70" };
			for (int i = 0; i < mbid80X50.length; i++) {
				if (mbleixing.equals(mbid80X50[i].trim())) {
					String mb = "I8,1,001\r\nQ560,20\r\nq400\r\nS80\r\nH15\r\nZB\r\nR0,0\r\nN\r\n";
					int h5 = 289;
					int width = 20;
					try {
						String data0 = "" + data[0].trim();
						if (data0.length() > 0) {
							// 下面是有关二维码的设置
							mb += "b100,344,QR,0,0,o0,r9,m4,g0,s2,\"" + data0 + "\"\r\n";
						}
						String data1 = "" + data[1].trim();
						int h12 = 28;
						int k = 1;
						while (k != 0) {
							// With a budget of 20, 25 Chinese characters wrap as 10, 10 and then
							// 5, since substring charges each of them two units and the last 15
							// bytes fit whole.
							String ss12 = substring(data1, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + ss12 + "\"\r\n";
							data1 = data1.substring(ss12.length());
							if (data1.length() == 0)
								k = 0;
							h12 += 29;
						}
						// The floors 100 to 350 are the same constants the 50X90 branch uses, even
						// though this header sets Q560 instead of Q720.
						if (h12 < 100) {
							h12 = 100;
						}
						String data2 = "" + data[2].trim();
						k = 1;
						while (k != 0) {
							String data22 = substring(data2, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data22 + "\"\r\n";
							data2 = data2.substring(data22.length());
							if (data2.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 150) {
							h12 = 150;
						}
						String data3 = "" + data[3].trim();
						k = 1;
						while (k != 0) {
							String data20 = substring(data3, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data20 + "\"\r\n";
							data3 = data3.substring(data20.length());
							if (data3.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 200) {
							h12 = 200;
						}
						String data4 = "" + data[4].trim();
						k = 1;
						while (k != 0) {
							String data30 = substring(data4, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data30 + "\"\r\n";
							data4 = data4.substring(data30.length());
							if (data4.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 250) {
							h12 = 250;
						}
						String data5 = "" + data[5].trim();
						k = 1;
						while (k != 0) {
							String data40 = substring(data5, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data40 + "\"\r\n";
							data5 = data5.substring(data40.length());
							if (data5.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 300) {
							h12 = 300;
						}
						String data6 = "" + data[6].trim();
						k = 1;
						while (k != 0) {
							String data50 = substring(data6, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data50 + "\"\r\n";
							data6 = data6.substring(data50.length());
							if (data6.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 350) {
							h12 = 350;
						}
						String data7 = "" + data[7].trim();
						k = 1;
						while (k != 0) {
							String data60 = substring(data7, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data60 + "\"\r\n";
							data7 = data7.substring(data60.length());
							if (data7.length() == 0)
								k = 0;
							h12 += 29;
						}
					} catch (Exception e) {
						// As in the first branch, a caught field error is kept only in a local,
						// and the partial label is still returned.
						String msg = "" + e.getMessage();
					}
					return mb + "W1,1\r\n";
				}
			}

			// For the same data, code "4.1.50X70" produces output identical to the "2.2.50X70"
			// branch.
			String[] mbidv = { "4.1.50X70" };
			for (int i = 0; i < mbidv.length; i++) {
				if (mbleixing.equals(mbidv[i].trim())) {
					String mb = "I8,1,001\r\nQ560,20\r\nq400\r\nS80\r\nH15\r\nZB\r\nR0,0\r\nN\r\n";
					int h5 = 289;
					int width = 20;
					try {
						String data0 = "" + data[0].trim();
						if (data0.length() > 0) {
							// 下面是有关二维码的设置
							mb += "b100,344,QR,0,0,o0,r9,m4,g0,s2,\"" + data0 + "\"\r\n";
						}
						String data1 = "" + data[1].trim();
						int h12 = 28;
						int k = 1;
						while (k != 0) {
							String ss12 = substring(data1, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + ss12 + "\"\r\n";
							data1 = data1.substring(ss12.length());
							if (data1.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 100) {
							h12 = 100;
						}
						String data2 = "" + data[2].trim();
						k = 1;
						while (k != 0) {
							String data22 = substring(data2, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data22 + "\"\r\n";
							data2 = data2.substring(data22.length());
							if (data2.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 150) {
							h12 = 150;
						}
						String data3 = "" + data[3].trim();
						k = 1;
						while (k != 0) {
							String data20 = substring(data3, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data20 + "\"\r\n";
							data3 = data3.substring(data20.length());
							if (data3.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 200) {
							h12 = 200;
						}
						String data4 = "" + data[4].trim();
						k = 1;
						while (k != 0) {
							String data30 = substring(data4, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data30 + "\"\r\n";
							data4 = data4.substring(data30.length());
							if (data4.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 250) {
							h12 = 250;
						}
						String data5 = "" + data[5].trim();
						k = 1;
						while (k != 0) {
							String data40 = substring(data5, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data40 + "\"\r\n";
							data5 = data5.substring(data40.length());
							if (data5.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 300) {
							h12 = 300;
						}
						String data6 = "" + data[6].trim();
						k = 1;
						while (k != 0) {
							String data50 = substring(data6, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data50 + "\"\r\n";
							data6 = data6.substring(data50.length());
							if (data6.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 350) {
							h12 = 350;
						}
						String data7 = "" + data[7].trim();
						k = 1;
						while (k != 0) {
							String data60 = substring(data7, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data60 + "\"\r\n";
							data7 = data7.substring(data60.length());
							if (data7.length() == 0)
								k = 0;
							h12 += 29;
						}
					} catch (Exception e) {
						String msg = "" + e.getMessage();
					}
					return mb + "W1,1\r\n";
				}
			}

			// 5.1.1.50X70
			String[] mbid10 = { "5.1.1.50X70" };
			for (int i = 0; i < mbid10.length; i++) {
				if (mbleixing.equals(mbid10[i].trim())) {
					String mb = "I8,1,001\r\nQ560,20\r\nq400\r\nS80\r\nH15\r\nZB\r\nR0,0\r\nN\r\n";
					int h5 = 289;
					int width = 20;
					try {
						String data0 = "" + data[0].trim();
						if (data0.length() > 0) {
							// 下面是有关二维码的设置
							mb += "b100,344,QR,0,0,o0,r9,m4,g0,s2,\"" + data0 + "\"\r\n";
						}
						String data1 = "" + data[1].trim();
						int h12 = 28;
						int k = 1;
						while (k != 0) {
							String ss12 = substring(data1, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + ss12 + "\"\r\n";
							data1 = data1.substring(ss12.length());
							if (data1.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 100) {
							h12 = 100;
						}
						String data2 = "" + data[2].trim();
						k = 1;
						while (k != 0) {
							String data22 = substring(data2, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data22 + "\"\r\n";
							data2 = data2.substring(data22.length());
							if (data2.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 150) {
							h12 = 150;
						}
						String data3 = "" + data[3].trim();
						k = 1;
						while (k != 0) {
							String data20 = substring(data3, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data20 + "\"\r\n";
							data3 = data3.substring(data20.length());
							if (data3.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 200) {
							h12 = 200;
						}
						String data4 = "" + data[4].trim();
						k = 1;
						while (k != 0) {
							String data30 = substring(data4, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data30 + "\"\r\n";
							data4 = data4.substring(data30.length());
							if (data4.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 250) {
							h12 = 250;
						}
						String data5 = "" + data[5].trim();
						k = 1;
						while (k != 0) {
							String data40 = substring(data5, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data40 + "\"\r\n";
							data5 = data5.substring(data40.length());
							if (data5.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 300) {
							h12 = 300;
						}
						String data6 = "" + data[6].trim();
						k = 1;
						while (k != 0) {
							String data50 = substring(data6, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data50 + "\"\r\n";
							data6 = data6.substring(data50.length());
							if (data6.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 350) {
							h12 = 350;
						}
						String data7 = "" + data[7].trim();
						k = 1;
						while (k != 0) {
							String data60 = substring(data7, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data60 + "\"\r\n";
							data7 = data7.substring(data60.length());
							if (data7.length() == 0)
								k = 0;
							h12 += 29;
						}
					} catch (Exception e) {
						String msg = "" + e.getMessage();
					}
					return mb + "W1,1\r\n";
				}
			}

			// 6.1.50X70
			String[] mbida = { "6.1.50X70" };
			// "6.1.50X70" uses the same Q560 layout and the same field wrapping and floors.
			for (int i = 0; i < mbida.length; i++) {
				if (mbleixing.equals(mbida[i].trim())) {
					String mb = "I8,1,001\r\nQ560,20\r\nq400\r\nS80\r\nH15\r\nZB\r\nR0,0\r\nN\r\n";
					int h5 = 289;
					int width = 20;
					try {
						String data0 = "" + data[0].trim();
						if (data0.length() > 0) {
							// 下面是有关二维码的设置
							mb += "b100,344,QR,0,0,o0,r9,m4,g0,s2,\"" + data0 + "\"\r\n";
						}
						String data1 = "" + data[1].trim();
						int h12 = 28;
						int k = 1;
						while (k != 0) {
							String ss12 = substring(data1, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + ss12 + "\"\r\n";
							data1 = data1.substring(ss12.length());
							if (data1.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 100) {
							h12 = 100;
						}
						String data2 = "" + data[2].trim();
						k = 1;
						while (k != 0) {
							String data22 = substring(data2, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data22 + "\"\r\n";
							data2 = data2.substring(data22.length());
							if (data2.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 150) {
							h12 = 150;
						}
						String data3 = "" + data[3].trim();
						k = 1;
						while (k != 0) {
							String data20 = substring(data3, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data20 + "\"\r\n";
							data3 = data3.substring(data20.length());
							if (data3.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 200) {
							h12 = 200;
						}
						String data4 = "" + data[4].trim();
						k = 1;
						while (k != 0) {
							String data30 = substring(data4, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data30 + "\"\r\n";
							data4 = data4.substring(data30.length());
							if (data4.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 250) {
							h12 = 250;
						}
						String data5 = "" + data[5].trim();
						k = 1;
						while (k != 0) {
							String data40 = substring(data5, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data40 + "\"\r\n";
							data5 = data5.substring(data40.length());
							if (data5.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 300) {
							h12 = 300;
						}
						String data6 = "" + data[6].trim();
						k = 1;
						while (k != 0) {
							String data50 = substring(data6, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data50 + "\"\r\n";
							data6 = data6.substring(data50.length());
							if (data6.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 350) {
							h12 = 350;
						}
						String data7 = "" + data[7].trim();
						k = 1;
						while (k != 0) {
							String data60 = substring(data7, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data60 + "\"\r\n";
							data7 = data7.substring(data60.length());
							if (data7.length() == 0)
								k = 0;
							h12 += 29;
						}
					} catch (Exception e) {
						String msg = "" + e.getMessage();
					}
					return mb + "W1,1\r\n";
				}
			}

			// 7.1.50X70
			String[] mbidb = { "7.1.50X70" };
			// "7.1.50X70" is the last explicit code. Any code not matched by now reaches the
			// default below.
			for (int i = 0; i < mbidb.length; i++) {
				if (mbleixing.equals(mbidb[i].trim())) {
					String mb = "I8,1,001\r\nQ560,20\r\nq400\r\nS80\r\nH15\r\nZB\r\nR0,0\r\nN\r\n";
					int h5 = 289;
					int width = 20;
					try {
						String data0 = "" + data[0].trim();
						if (data0.length() > 0) {
							// 下面是有关二维码的设置
							mb += "b100,344,QR,0,0,o0,r9,m4,g0,s2,\"" + data0 + "\"\r\n";
						}
						String data1 = "" + data[1].trim();
						int h12 = 28;
						int k = 1;
						while (k != 0) {
							String ss12 = substring(data1, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + ss12 + "\"\r\n";
							data1 = data1.substring(ss12.length());
							if (data1.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 100) {
							h12 = 100;
						}
						String data2 = "" + data[2].trim();
						k = 1;
						while (k != 0) {
							String data22 = substring(data2, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data22 + "\"\r\n";
							data2 = data2.substring(data22.length());
							if (data2.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 150) {
							h12 = 150;
						}
						String data3 = "" + data[3].trim();
						k = 1;
						while (k != 0) {
							String data20 = substring(data3, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data20 + "\"\r\n";
							data3 = data3.substring(data20.length());
							if (data3.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 200) {
							h12 = 200;
						}
						String data4 = "" + data[4].trim();
						k = 1;
						while (k != 0) {
							String data30 = substring(data4, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data30 + "\"\r\n";
							data4 = data4.substring(data30.length());
							if (data4.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 250) {
							h12 = 250;
						}
						String data5 = "" + data[5].trim();
						k = 1;
						while (k != 0) {
							String data40 = substring(data5, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data40 + "\"\r\n";
							data5 = data5.substring(data40.length());
							if (data5.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 300) {
							h12 = 300;
						}
						String data6 = "" + data[6].trim();
						k = 1;
						while (k != 0) {
							String data50 = substring(data6, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data50 + "\"\r\n";
							data6 = data6.substring(data50.length());
							if (data6.length() == 0)
								k = 0;
							h12 += 29;
						}
						if (h12 < 350) {
							h12 = 350;
						}
						String data7 = "" + data[7].trim();
						k = 1;
						while (k != 0) {
							String data60 = substring(data7, width, false);
							mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data60 + "\"\r\n";
							data7 = data7.substring(data60.length());
							if (data7.length() == 0)
								k = 0;
							h12 += 29;
						}
					} catch (Exception e) {
						String msg = "" + e.getMessage();
					}
					return mb + "W1,1\r\n";
				}
			}

			// 没有匹配的模板时使用默认格式
			String mb = "I8,1,001\r\nQ560,20\r\nq400\r\nS80\r\nH15\r\nZB\r\nR0,0\r\nN\r\n";
			// Any unmatched code, including an empty one, gets this Q560 layout. An unknown
			// template therefore yields the same command string as the 50X70 codes instead of an
			// empty result.
			int h5 = 289;
			int width = 20;
			// The default keeps its own inner try, so a short data array, or one containing a
			// null, gives a partial label here too. Only failures outside it reach the outer
			// catch.
			try {
				String data0 = "" + data[0].trim();
				if (data0.length() > 0) {
					// 下面是有关二维码的设置
					mb += "b100,344,QR,0,0,o0,r9,m4,g0,s2,\"" + data0 + "\"\r\n";
				}
				String data1 = "" + data[1].trim();
				int h12 = 28;
				int k = 1;
				while (k != 0) {
					String ss12 = substring(data1, width, false);
					mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + ss12 + "\"\r\n";
					data1 = data1.substring(ss12.length());
					if (data1.length() == 0)
						k = 0;
					h12 += 29;
				}
				if (h12 < 100) {
					h12 = 100;
				}
				String data2 = "" + data[2].trim();
				k = 1;
				while (k != 0) {
					String data22 = substring(data2, width, false);
					mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data22 + "\"\r\n";
					data2 = data2.substring(data22.length());
					if (data2.length() == 0)
						k = 0;
					h12 += 29;
				}
				if (h12 < 150) {
					h12 = 150;
				}
				String data3 = "" + data[3].trim();
				k = 1;
				while (k != 0) {
					String data20 = substring(data3, width, false);
					mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data20 + "\"\r\n";
					data3 = data3.substring(data20.length());
					if (data3.length() == 0)
						k = 0;
					h12 += 29;
				}
				if (h12 < 200) {
					h12 = 200;
				}
				String data4 = "" + data[4].trim();
				k = 1;
				while (k != 0) {
					String data30 = substring(data4, width, false);
					mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data30 + "\"\r\n";
					data4 = data4.substring(data30.length());
					if (data4.length() == 0)
						k = 0;
					h12 += 29;
				}
				if (h12 < 250) {
					h12 = 250;
				}
				String data5 = "" + data[5].trim();
				k = 1;
				while (k != 0) {
					String data40 = substring(data5, width, false);
					mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data40 + "\"\r\n";
					data5 = data5.substring(data40.length());
					if (data5.length() == 0)
						k = 0;
					h12 += 29;
				}
				if (h12 < 300) {
					h12 = 300;
				}
				String data6 = "" + data[6].trim();
				k = 1;
				while (k != 0) {
					String data50 = substring(data6, width, false);
					mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data50 + "\"\r\n";
					data6 = data6.substring(data50.length());
					if (data6.length() == 0)
						k = 0;
					h12 += 29;
				}
				if (h12 < 350) {
					h12 = 350;
				}
				String data7 = "" + data[7].trim();
				k = 1;
				while (k != 0) {
					String data60 = substring(data7, width, false);
					mb += "A" + h12 + "," + h5 + ",3,6,28,28,N,\"" + data60 + "\"\r\n";
					data7 = data7.substring(data60.length());
					if (data7.length() == 0)
						k = 0;
					h12 += 29;
				}
			} catch (Exception e) {
				// Like the template branches, this catch keeps the error only locally, and the
				// return below still runs.
				String msg = "" + e.getMessage();
			}
			return mb + "W1,1\r\n";
		} catch (Exception e) {
			// This is reached only for failures outside the inner try blocks, such as a null
			// mbleixing. A null data array instead fails on data[0] inside an inner try and yields
			// the header plus W1,1.
			return "";
		}
	}

	/**
	 * 不知道字符是中文还是英文的时候
	 * 
	 * @param str
	 *            :需要截取的字符串 maxLenth :计算机长度
	 * @return 截取后的字符串
	 */
	public static String substring(String str, int maxLenth, boolean mailcana)
			throws UnsupportedEncodingException {
		// Any exception in the body, including charAt running past the end, returns str as it
		// stands at that moment, which is the re-decoded copy if the next steps already ran.
		try {
			// Null and empty inputs come back unchanged. For an empty field, the caller emits one
			// empty line and then stops.
			if (str == null || "".equals(str)) {
				return str;
			}
			// 获取原始字节数据
			str = new String(str.getBytes(), "utf-8");
			// The line above re-decodes the default-charset bytes as UTF-8. The array here is
			// UTF-8, where ASCII costs one byte and common Chinese characters three, so length is
			// a byte count, not a char count.
			byte[] bytes = str.getBytes("utf-8");
			int length = bytes.length;// 字节长度
			// Cutting starts only when the budget is positive and the UTF-8 byte count exceeds it;
			// otherwise the whole string is returned. With a budget of 20, 15 ASCII chars come
			// back whole, while 8 Chinese chars (24 bytes) enter the loop.
			if (maxLenth > 0 && maxLenth < length) {
				StringBuffer sb = new StringBuffer();
				// j counts chars taken, and maxLenth is the remaining budget, lowered by one for
				// each flagged char, so flagged chars cost two units and others one. The test runs
				// before a char's extra cost is charged, so the total can end one unit over: "a"
				// followed by many Chinese chars with budget 20 yields "a" plus 10 Chinese, which
				// is 21 units, while "ab" first yields 2 plus 9, exactly 20.
				for (int j = 0; j < maxLenth; j++) {
					// When the string runs out before the budget does, charAt throws and the catch
					// returns the whole string. For example, 8 Chinese chars with budget 20 reach
					// j = 8 while maxLenth is 12, so they come back whole by that path.
					char c = str.charAt(j);
					sb.append(c);
					if (isChineseChar(c)) {
						maxLenth--;
					}
				}
				// At least one char is returned here, since the loop only runs with a positive
				// budget. The caller's wrap loop depends on this to make progress.
				return sb.toString();
			}
			// This is the re-decoded copy, equal to the input when the default charset is UTF-8.
			return str;
		} catch (Exception ignored) {
			return str;
		}
	}

	/**
	 * 是否为中文字符
	 * 
	 * @throws UnsupportedEncodingException
	 *             if GBK not support,never
	 */
	public static boolean isChineseChar(char c)
			throws UnsupportedEncodingException {
		// A char counts as Chinese when GBK encodes it in more than one byte, which also holds for
		// full-width punctuation and other double-byte GBK symbols. Characters GBK cannot encode
		// are replaced by one byte, so they count as single units.
		return String.valueOf(c).getBytes("GBK").length > 1;
	}

}
