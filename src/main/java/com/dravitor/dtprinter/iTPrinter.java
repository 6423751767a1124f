/*
 * Turns an XML description of label jobs into printed labels on a supported printer reached
 * through a single lazily created KMAPI object. print parses the XML and opens the first supported
 * printer. For each Print element it collects the PrintType and Code properties and the Text
 * children, then hands them to printTemplate, which picks a template method by type code. Each
 * template method builds one job with startJob, adds drawing calls and finishes with commitJob.
 * The template methods use the api field directly, so theApi, init or openPrinter must have run
 * before any of them is called.
 */
package com.dravitor.dtprinter;

import android.text.TextUtils;

import com.jalvilor.common.DzTagObject;
import com.quameFen.kmapi.KMAPI;
import com.quameFen.printer.IKMPrinter;
import com.quameFen.printer.PrinterAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static helper that opens a supported printer and prints label templates described by an XML
 * document. It keeps one shared KMAPI instance.
 */
public class iTPrinter {

	/**
	 * Prepended by print when the input does not already start with "<?", so a bare element tree
	 * still parses as a complete XML document.
	 */
	public static final String TAG_XML_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";

	/**
	 * Names read from the parsed tree: Print elements are children of the root, PrintType and Code
	 * are properties of each Print, and Text elements are its children, in document order.
	 */
	public static final String TAG_PRINT = "Print";
	public static final String TAG_PRINT_TYPE = "PrintType";
	public static final String TAG_PRINT_TEXT = "Text";
	public static final String TAG_PRINT_CODE = "Code";

	/**
	 * Public and mutable, and read on every template call; when true, each label also gets guide
	 * rectangles and a divider line drawn over the layout.
	 */
	public static boolean DEBUG = false;

	/**
	 * Vertical shift added to some y coordinates in the templates; nothing in this class assigns
	 * it, so it stays 0 and those items sit at their listed positions.
	 */
	private static double offsetY = 0;

	/**
	 * Created on the first theApi call and then shared by every call, so all jobs go through the
	 * same connection state.
	 */
	private static KMAPI api;

	/**
	 * Lazy getter: the factory runs once, and later calls return the same instance until the
	 * process ends.
	 */
	private static KMAPI theApi() {
		if (api == null) {
			// 创建接口对象
			api = KMAPI.Factory.createInstance();
		}
		return api;
	}

	/**
	 * 初始化打印接口：创建接口对象
	 */
	public static void init() {
		theApi();
	}

	/**
	 * 判断是否支持打印机
	 */
	public static boolean isSupportedPrinter(String btName) {
		// The library check runs first, so a name it rejects is refused even if it would match one
		// of the patterns below.
		if (!IKMPrinter.Factory.isPrinterSupported(btName)) {
			return false;
		}

		// A name ending in this exact suffix is accepted without the pattern checks.
		if (btName.endsWith("70206889")) {
			return true;
		}

		// find() with a trailing $ accepts any name that ends in this shape, e.g. "XX-O12345AB12":
		// "-O", five digits, two capitals, then two digits. This pattern is case sensitive.
		Pattern pattern = Pattern
				.compile("-O[0-9]{4,5}[0-9A-Z]{2,3}[0-9]{2}$");
		if (pattern.matcher(btName).find()) {
			return true;
		}

		// This rejection must stay before the general iT- rule below; otherwise a name such as
		// "iT-161F-12345678" would match that rule and be accepted.
		pattern = Pattern.compile("^iT-161F-\\d{8,12}$", Pattern.CASE_INSENSITIVE);
		if (pattern.matcher(btName).matches()) {
			return false;
		}

		// matches() needs the whole name to fit, so a prefix, any middle part and a final dash
		// followed by 8 to 12 digits are all required, with the prefix in any letter case.
		pattern = Pattern.compile("^SY-.*-\\d{8,12}$", Pattern.CASE_INSENSITIVE);
		if (pattern.matcher(btName).matches()) {
			return true;
		}
		pattern = Pattern.compile("^iT-.*-\\d{8,12}$", Pattern.CASE_INSENSITIVE);
		if (pattern.matcher(btName).matches()) {
			return true;
		}
		// Names that fit none of the rules are refused, even if the library supports them.
		return false;
	}

	/**
	 * 连接到打印机
	 */
	public static boolean openPrinter(String btName) {
		// Only the first address whose shown name passes isSupportedPrinter is tried. If opening
		// it fails, false is returned without trying later addresses.
		List<PrinterAddress> list =	IKMPrinter.Factory.getAllPrinters(btName);
		for(PrinterAddress address : list) {
			if (isSupportedPrinter(address.shownName)) {
				// 根据打印机地址打开打印机
				return theApi().openPrinterByAddressSync(address);
			}
		}
		// Reached when the list has no supported entry, including an empty list.
		return false;
	}

	/**
	 * 关闭当前连接的打印机
	 */
	public static void close() {
		// 关闭打印机
		theApi().closePrinter();
	}

	/**
	 * Outcomes reported by print and printTemplate: ErrorParam for empty input, bad XML, a missing
	 * type or no Print elements; ConnectFailed when no printer opens; NoSupportedType for an
	 * unknown type code; PrintFailed when commitJob returns false.
	 */
	public enum PrintResult {
		Success,
		ErrorParam,
		NoPrinter,
		ConnectFailed,
		PrintFailed,
		NoSupportedType,
	}

	/**
	 * Labels are printed in the order their Print elements appear, and the first failing one stops
	 * the loop. Labels already committed stay printed, while the returned value reports only that
	 * failure.
	 */
	public static PrintResult print(String xml) {
		if (TextUtils.isEmpty(xml)) {
			return PrintResult.ErrorParam;
		}
		// Any input that does not start with "<?" gets the header, so input that already has its
		// own declaration passes through unchanged.
		if (!xml.startsWith("<?")) {
			xml = TAG_XML_HEADER + xml;
		}
		// The printer is opened before parsing, so a malformed document still causes a connection
		// attempt and leaves the printer open.
		if (!openPrinter(null)) {
			return PrintResult.ConnectFailed;
		}
		// 生成XMLMODEL
		DzTagObject xmlObject;
		// Any exception in parsing or in the loop, such as a Print with no Text children if
		// getChildren then gives null, is caught here and reported as ErrorParam.
		try {
			xmlObject = DzTagObject.valueOf(xml);
			ArrayList<DzTagObject> prints = xmlObject
					.getChildren(TAG_PRINT);
			// A document with no Print elements falls through to ErrorParam instead of Success.
			if (prints != null && !prints.isEmpty()) {
				for (DzTagObject print : prints) {
					String printType = print
							.getProperty(TAG_PRINT_TYPE);
					String code = print
							.getProperty(TAG_PRINT_CODE);
					ArrayList<DzTagObject> byTextes = print
							.getChildren(TAG_PRINT_TEXT);
					List<String> texts = new ArrayList<String>();
					// Text contents are kept in order; the template methods give meaning to
					// position 0, 1 and 2 only.
					for (DzTagObject bytext : byTextes) {
						texts.add(bytext.getContent());
					}
					PrintResult result = printTemplate(printType, code, texts);
					if (result != PrintResult.Success) {
						return result;
					}
				}
				return PrintResult.Success;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached both on an exception and when the root has no Print children.
		return PrintResult.ErrorParam;
	}

	/**
	 * 切换到指定模板打印
	 * @param printType 模板类型
	 * @param code 条码
	 * @param texts 内容
	 * @return 当前任务的打印结果
	 */
	public static PrintResult printTemplate(String printType,String code,List<String> texts) {
		// A null or empty type is rejected before trim; a type made only of spaces passes here,
		// trims to "" and ends as NoSupportedType.
		if (TextUtils.isEmpty(printType)) {
			return PrintResult.ErrorParam;
		}
		// Trimming lets values such as " 1101 " from XML attributes still match the exact string
		// comparisons below.
		printType = printType.trim();
		boolean success = false;
		if ("1101".equals(printType)) {

			// 调用打印模板方法
			success = printTemplate_1101(code, texts);

		} else if ("1102".equals(printType)) {

			// 调用打印模板方法
			success = printTemplate_1102(code, texts);

		} else if ("1103".equals(printType)) {

			// 调用打印模板方法
			success = printTemplate_1103(code, texts);

		} else if ("1104".equals(printType)) {
			
			// 调用打印模板方法
			success = printTemplate_1104(code, texts);
			
		} else if ("1105".equals(printType)) {

			// 调用打印模板方法
			success = printTemplate_1105(code, texts);
			
		} else if ("1106".equals(printType)) {

			// 调用打印模板方法
			success = printTemplate_1106(code, texts);

			
		} else if ("1107".equals(printType)) {

			// 调用打印模板方法
			success = printTemplate_1107(code, texts);
			
		} else if ("1108".equals(printType)) {

			// 调用打印模板方法
			success = printTemplate_1108(code, texts);
			
		} else {
			// An unknown type returns before any job is started, so nothing is sent to the
			// printer.
			return PrintResult.NoSupportedType;
		}
		
		// The boolean from commitJob is all that separates Success from PrintFailed.
		return success ? PrintResult.Success : PrintResult.PrintFailed;
		
	}

	/**
	 * 打印模板 1101 <br>
	 * 内容包括：一个二维码，文本，条码
	 */
	public static boolean printTemplate_1101(String codeIP, List<String> texts) {
		// The first text is both the QR code content and the left text block. For texts
		// ["A","B","C"], the QR code and left text hold "A" and the right text holds "B\nC".
		String qrCodeStr = "";
		String topText = "";
		if (texts.size() > 0) {
			topText = texts.get(0);
			qrCodeStr = topText;
		}
		List<String> middleContent = new ArrayList<String>();
		if (texts.size() > 1) {
			// subList is a view of texts, not a copy; only its first two entries are read, so
			// texts past index 2 are ignored.
			middleContent = texts.subList(1, texts.size());
		}

		String middleLeftText = "";
		String middleRightText = "";
		if (middleContent.size() > 0) {
			middleLeftText = middleContent.get(0);
		}
		if (middleContent.size() > 1) {
			// The newline is added only when a third text exists, so ["A","B"] gives a right text
			// of just "B" with no trailing line break.
			middleRightText = "\n" + middleContent.get(1);
		}
		// Despite its name, middleRightText ends up holding the second text, joined by a newline
		// to the third when present; middleLeftText is only used to build it.
		middleRightText = middleLeftText + middleRightText;

		// 启动一个新的打印任务，打印模板宽度为99mm 高度为32mm
		api.startJob(99.0, 32.0, 90);
		if (DEBUG) {
			// 画一个边框线
			api.drawRectangle(0.0, offsetY, 64.0, 32.0, 0.2);
			api.drawRectangle(64.0, 17.0, 35.0, 15.0, 0.2);

			api.drawLine(0.0, offsetY + 16.0, 64.0, offsetY + 16.0, 0.2);

			api.drawRectangle(79.0, 0.0, 20.0, 15.0, 0.2);
		}

		// 设置标签的水平对齐方式为居中对齐
		api.setItemHorizontalAlignment(1);
		// When the first text is missing or empty, both the QR code and the left text are skipped,
		// but the right text and the barcode below are still drawn.
		if (!TextUtils.isEmpty(qrCodeStr)) {
			// 画一个二维码Code
			api.draw2DQRCode(qrCodeStr, 25.5, offsetY + 1.5, 13);

			api.drawText(qrCodeStr, 3.0, 2.0, 19.5, 12.0, 3.5);
		}

		// Drawn even when empty, in a 19.5 by 12.0 box starting at x 41.5, matching the left text
		// box at x 3.0.
		api.drawText(middleRightText, 41.5, 2.0, 19.5, 12.0, 3.5);

		// 画一个一维条形码
		api.draw1DBarcode(codeIP, 1, 14.0, 19.0,
				36.0, 10.0, 3.5);

		// The job is only sent on commit; its boolean result becomes Success or PrintFailed in
		// printTemplate.
		return api.commitJob();
	}

	/**
	 * 打印模板 1102 <br>
	 * 内容包括：两个二维码，文本，条码
	 */
	public static boolean printTemplate_1102(String codeIP, List<String> texts) {
		// The text handling is the same as in printTemplate_1101: the first text feeds the QR
		// codes and left block, and the second and third join into the right block.
		String qrCodeStr = "";
		String topText = "";
		if (texts.size() > 0) {
			topText = texts.get(0);
			qrCodeStr = topText;
		}
		List<String> middleContent = new ArrayList<String>();
		if (texts.size() > 1) {
			middleContent = texts.subList(1, texts.size());
		}

		String middleLeftText = "";
		String middleRightText = "";
		if (middleContent.size() > 0) {
			middleLeftText = middleContent.get(0);
		}
		if (middleContent.size() > 1) {
			middleRightText = "\n" + middleContent.get(1);
		}
		middleRightText = middleLeftText + middleRightText;

		// 启动一个新的打印任务，打印模板宽度为99mm 高度为32mm
		api.startJob(99.0, 32.0, 90);
		if (DEBUG) {
			// 画一个边框线
			api.drawRectangle(0.0, offsetY, 64.0, 32.0, 0.2);
			api.drawRectangle(64.0, 17.0, 35.0, 15.0, 0.2);

			api.drawLine(0.0, offsetY + 16.0, 64.0, offsetY + 16.0, 0.2);

			api.drawRectangle(79.0, 0.0, 20.0, 15.0, 0.2);
		}

		// 设置标签的水平对齐方式为居中对齐
		api.setItemHorizontalAlignment(1);
		if (!TextUtils.isEmpty(qrCodeStr)) {
			// 画一个二维码Code
			api.draw2DQRCode(qrCodeStr, 25.5, offsetY + 1.5, 13);

			// The second QR code with the same content sits at x 82.5, to the right of the main
			// label area, and is drawn only under the same non-empty condition as the first.
			api.draw2DQRCode(qrCodeStr, 82.5, offsetY + 1.0, 13);

			api.drawText(qrCodeStr, 3.0, 2.0, 19.5, 12.0, 3.5);
		}

		api.drawText(middleRightText, 41.5, 2.0, 19.5, 12.0, 3.5);

		// 画一个一维条形码
		api.draw1DBarcode(codeIP, 1, 14.0, 19.0,
				36.0, 10.0, 3.5);

		return api.commitJob();
	}

	/**
	 * 打印模板 1103 <br>
	 * 内容包括：两个二维码，文本，条码
	 */
	public static boolean printTemplate_1103(String codeIP, List<String> texts) {
		// Same body as printTemplate_1102, so types 1102 and 1103 currently produce identical
		// labels.
		String qrCodeStr = "";
		String topText = "";
		if (texts.size() > 0) {
			topText = texts.get(0);
			qrCodeStr = topText;
		}
		List<String> middleContent = new ArrayList<String>();
		if (texts.size() > 1) {
			middleContent = texts.subList(1, texts.size());
		}

		String middleLeftText = "";
		String middleRightText = "";
		if (middleContent.size() > 0) {
			middleLeftText = middleContent.get(0);
		}
		if (middleContent.size() > 1) {
			middleRightText = "\n" + middleContent.get(1);
		}
		middleRightText = middleLeftText + middleRightText;

		// 启动一个新的打印任务，打印模板宽度为99mm 高度为32mm
		api.startJob(99.0, 32.0, 90);
		if (DEBUG) {
			// 画一个边框线
			api.drawRectangle(0.0, offsetY, 64.0, 32.0, 0.2);
			api.drawRectangle(64.0, 17.0, 35.0, 15.0, 0.2);

			api.drawLine(0.0, offsetY + 16.0, 64.0, offsetY + 16.0, 0.2);

			api.drawRectangle(79.0, 0.0, 20.0, 15.0, 0.2);
		}

		// 设置标签的水平对齐方式为居中对齐
		api.setItemHorizontalAlignment(1);
		if (!TextUtils.isEmpty(qrCodeStr)) {
			// 画一个二维码Code
			api.draw2DQRCode(qrCodeStr, 25.5, offsetY + 1.5, 13);

			api.draw2DQRCode(qrCodeStr, 82.5, offsetY + 1.0, 13);

			api.drawText(qrCodeStr, 3.0, 2.0, 19.5, 12.0, 3.5);
		}

		api.drawText(middleRightText, 41.5, 2.0, 19.5, 12.0, 3.5);

		// 画一个一维条形码
		api.draw1DBarcode(codeIP, 1, 14.0, 19.0,
				36.0, 10.0, 3.5);

		return api.commitJob();
	}

	/**
	 * 打印模板 1104 <br>
	 * 内容包括：两个二维码，文本，条码
	 */
	public static boolean printTemplate_1104(String codeIP, List<String> texts) {
		// Same body as printTemplate_1102; a layout change for one type code has to be made in its
		// own method, because none of these share code.
		String qrCodeStr = "";
		String topText = "";
		if (texts.size() > 0) {
			topText = texts.get(0);
			qrCodeStr = topText;
		}
		List<String> middleContent = new ArrayList<String>();
		if (texts.size() > 1) {
			middleContent = texts.subList(1, texts.size());
		}

		String middleLeftText = "";
		String middleRightText = "";
		if (middleContent.size() > 0) {
			middleLeftText = middleContent.get(0);
		}
		if (middleContent.size() > 1) {
			middleRightText = "\n" + middleContent.get(1);
		}
		middleRightText = middleLeftText + middleRightText;

		// 启动一个新的打印任务，打印模板宽度为99mm 高度为32mm
		api.startJob(99.0, 32.0, 90);
		if (DEBUG) {
			// 画一个边框线
			api.drawRectangle(0.0, offsetY, 64.0, 32.0, 0.2);
			api.drawRectangle(64.0, 17.0, 35.0, 15.0, 0.2);

			api.drawLine(0.0, offsetY + 16.0, 64.0, offsetY + 16.0, 0.2);

			api.drawRectangle(79.0, 0.0, 20.0, 15.0, 0.2);
		}

		// 设置标签的水平对齐方式为居中对齐
		api.setItemHorizontalAlignment(1);
		if (!TextUtils.isEmpty(qrCodeStr)) {
			// 画一个二维码Code
			api.draw2DQRCode(qrCodeStr, 25.5, offsetY + 1.5, 13);

			api.draw2DQRCode(qrCodeStr, 82.5, offsetY + 1.0, 13);

			api.drawText(qrCodeStr, 3.0, 2.0, 19.5, 12.0, 3.5);
		}

		api.drawText(middleRightText, 41.5, 2.0, 19.5, 12.0, 3.5);

		// 画一个一维条形码
		api.draw1DBarcode(codeIP, 1, 14.0, 19.0,
				36.0, 10.0, 3.5);

		return api.commitJob();
	}

	/**
	 * 打印模板 1105 <br>
	 * 内容包括：一个二维码，文本，条码
	 */
	public static boolean printTemplate_1105(String codeIP, List<String> texts) {
		// Same body as printTemplate_1101: a single QR code, with no second code at x 82.5.
		String qrCodeStr = "";
		String topText = "";
		if (texts.size() > 0) {
			topText = texts.get(0);
			qrCodeStr = topText;
		}
		List<String> middleContent = new ArrayList<String>();
		if (texts.size() > 1) {
			middleContent = texts.subList(1, texts.size());
		}

		String middleLeftText = "";
		String middleRightText = "";
		if (middleContent.size() > 0) {
			middleLeftText = middleContent.get(0);
		}
		if (middleContent.size() > 1) {
			middleRightText = "\n" + middleContent.get(1);
		}
		middleRightText = middleLeftText + middleRightText;

		// 启动一个新的打印任务，打印模板宽度为99mm 高度为32mm
		api.startJob(99.0, 32.0, 90);
		if (DEBUG) {
			// 画一个边框线
			api.drawRectangle(0.0, offsetY, 64.0, 32.0, 0.2);
			api.drawRectangle(64.0, 17.0, 35.0, 15.0, 0.2);

			api.drawLine(0.0, offsetY + 16.0, 64.0, offsetY + 16.0, 0.2);

			api.drawRectangle(79.0, 0.0, 20.0, 15.0, 0.2);
		}

		// 设置标签的水平对齐方式为居中对齐
		api.setItemHorizontalAlignment(1);
		if (!TextUtils.isEmpty(qrCodeStr)) {
			// 画一个二维码Code
			api.draw2DQRCode(qrCodeStr, 25.5, offsetY + 1.5, 13);

			api.drawText(qrCodeStr, 3.0, 2.0, 19.5, 12.0, 3.5);
		}

		api.drawText(middleRightText, 41.5, 2.0, 19.5, 12.0, 3.5);

		// 画一个一维条形码
		api.draw1DBarcode(codeIP, 1, 14.0, 19.0,
				36.0, 10.0, 3.5);

		return api.commitJob();
	}

	/**
	 * 打印模板 1106 <br>
	 * 内容包括：两个二维码，文本，条码
	 */
	public static boolean printTemplate_1106(String codeIP, List<String> texts) {
		// Same body as printTemplate_1102, including the second QR code at x 82.5.
		String qrCodeStr = "";
		String topText = "";
		if (texts.size() > 0) {
			topText = texts.get(0);
			qrCodeStr = topText;
		}
		List<String> middleContent = new ArrayList<String>();
		if (texts.size() > 1) {
			middleContent = texts.subList(1, texts.size());
		}

		String middleLeftText = "";
		String middleRightText = "";
		if (middleContent.size() > 0) {
			middleLeftText = middleContent.get(0);
		}
		if (middleContent.size() > 1) {
			middleRightText = "\n" + middleContent.get(1);
		}
		middleRightText = middleLeftText + middleRightText;

		// 启动一个新的打印任务，打印模板宽度为99mm 高度为32mm
		api.startJob(99.0, 32.0, 90);
		if (DEBUG) {
			// 画一个边框线
			api.drawRectangle(0.0, offsetY, 64.0, 32.0, 0.2);
			api.drawRectangle(64.0, 17.0, 35.0, 15.0, 0.2);

			api.drawLine(0.0, offsetY + 16.0, 64.0, offsetY + 16.0, 0.2);

			api.drawRectangle(79.0, 0.0, 20.0, 15.0, 0.2);
		}

		// 设置标签的水平对齐方式为居中对齐
		api.setItemHorizontalAlignment(1);
		if (!TextUtils.isEmpty(qrCodeStr)) {
			// 画一个二维码Code
			api.draw2DQRCode(qrCodeStr, 25.5, offsetY + 1.5, 13);

			api.draw2DQRCode(qrCodeStr, 82.5, offsetY + 1.0, 13);

			api.drawText(qrCodeStr, 3.0, 2.0, 19.5, 12.0, 3.5);
		}

		api.drawText(middleRightText, 41.5, 2.0, 19.5, 12.0, 3.5);

		// 画一个一维条形码
		api.draw1DBarcode(codeIP, 1, 14.0, 19.0,
				36.0, 10.0, 3.5);

		return api.commitJob();
	}

	/**
	 * 打印模板 1107 <br>
	 * 内容包括：两个二维码，文本，条码
	 */
	public static boolean printTemplate_1107(String codeIP, List<String> texts) {
		// Same body as printTemplate_1102, including the second QR code at x 82.5.
		String qrCodeStr = "";
		String topText = "";
		if (texts.size() > 0) {
			topText = texts.get(0);
			qrCodeStr = topText;
		}
		List<String> middleContent = new ArrayList<String>();
		if (texts.size() > 1) {
			middleContent = texts.subList(1, texts.size());
		}

		String middleLeftText = "";
		String middleRightText = "";
		if (middleContent.size() > 0) {
			middleLeftText = middleContent.get(0);
		}
		if (middleContent.size() > 1) {
			middleRightText = "\n" + middleContent.get(1);
		}
		middleRightText = middleLeftText + middleRightText;

		// 启动一个新的打印任务，打印模板宽度为99mm 高度为32mm
		api.startJob(99.0, 32.0, 90);
		if (DEBUG) {
			// 画一个边框线
			api.drawRectangle(0.0, offsetY, 64.0, 32.0, 0.2);
			api.drawRectangle(64.0, 17.0, 35.0, 15.0, 0.2);

			api.drawLine(0.0, offsetY + 16.0, 64.0, offsetY + 16.0, 0.2);

			api.drawRectangle(79.0, 0.0, 20.0, 15.0, 0.2);
		}

		// 设置标签的水平对齐方式为居中对齐
		api.setItemHorizontalAlignment(1);
		if (!TextUtils.isEmpty(qrCodeStr)) {
			// 画一个二维码Code
			api.draw2DQRCode(qrCodeStr, 25.5, offsetY + 1.5, 13);

			api.draw2DQRCode(qrCodeStr, 82.5, offsetY + 1.0, 13);

			api.drawText(qrCodeStr, 3.0, 2.0, 19.5, 12.0, 3.5);
		}

		api.drawText(middleRightText, 41.5, 2.0, 19.5, 12.0, 3.5);

		// 画一个一维条形码
		api.draw1DBarcode(codeIP, 1, 14.0, 19.0,
				36.0, 10.0, 3.5);

		return api.commitJob();
	}

	/**
	 * 打印模板 1108 <br>
	 * 内容包括：两个二维码，文本，条码
	 */
	public static boolean printTemplate_1108(String codeIP, List<String> texts) {
		// Same body as printTemplate_1102; like every template here, it calls api directly and
		// needs the shared instance to have been created first.
		String qrCodeStr = "";
		String topText = "";
		if (texts.size() > 0) {
			topText = texts.get(0);
			qrCodeStr = topText;
		}
		List<String> middleContent = new ArrayList<String>();
		if (texts.size() > 1) {
			middleContent = texts.subList(1, texts.size());
		}

		String middleLeftText = "";
		String middleRightText = "";
		if (middleContent.size() > 0) {
			middleLeftText = middleContent.get(0);
		}
		if (middleContent.size() > 1) {
			middleRightText = "\n" + middleContent.get(1);
		}
		middleRightText = middleLeftText + middleRightText;

		// 启动一个新的打印任务，打印模板宽度为99mm 高度为32mm
		api.startJob(99.0, 32.0, 90);
		if (DEBUG) {
			// 画一个边框线
			api.drawRectangle(0.0, offsetY, 64.0, 32.0, 0.2);
			api.drawRectangle(64.0, 17.0, 35.0, 15.0, 0.2);

			api.drawLine(0.0, offsetY + 16.0, 64.0, offsetY + 16.0, 0.2);

			api.drawRectangle(79.0, 0.0, 20.0, 15.0, 0.2);
		}

		// 设置标签的水平对齐方式为居中对齐
		api.setItemHorizontalAlignment(1);
		if (!TextUtils.isEmpty(qrCodeStr)) {
			// 画一个二维码Code
			api.draw2DQRCode(qrCodeStr, 25.5, offsetY + 1.5, 13);

			api.draw2DQRCode(qrCodeStr, 82.5, offsetY + 1.0, 13);

			api.drawText(qrCodeStr, 3.0, 2.0, 19.5, 12.0, 3.5);
		}

		api.drawText(middleRightText, 41.5, 2.0, 19.5, 12.0, 3.5);

		// 画一个一维条形码
		api.draw1DBarcode(codeIP, 1, 14.0, 19.0,
				36.0, 10.0, 3.5);

		// Each template commits exactly one job per call, so each Print element yields one label.
		return api.commitJob();
	}
}
