/*
 * Turns an XML print description into label print jobs on a supported printer through the KMAPI
 * drawing interface. print adds an XML header when the input lacks one and opens the first
 * supported printer. It then reads the PrintType, Code and Text children of each Print element and
 * passes them to printTemplate, which picks a layout method by the type string. Each layout method
 * starts a job on the shared api instance, draws text, lines, QR codes or barcodes at fixed
 * coordinates, and returns whether the commit succeeded. The layout methods use the api field
 * directly, so theApi must already have run, as it does inside openPrinter.
 */
package com.dravitor.dtprinter;

import android.text.TextUtils;

import com.jalvilor.common.DzTagObject;
import com.quameFen.kmapi.KMAPI;
import com.quameFen.printer.IKMPrinter;
import com.quameFen.printer.PrinterAddress;

import java.util.ArrayList;
import java.util.List;

public class DTPrinter {
    //调试开关
    public static boolean DEBUG = false;
    /**
     * Vertical shift added to the y coordinates of the 99 by 32 layouts and of the debug outlines;
     * -1 moves those items up by one unit.
     */
    private static double offsetY = -1;

    /**
     * Status strings returned by print and printTemplate; print compares each template result
     * against RESULT_SUCCESS with equals to decide whether to continue.
     */
    public final static String RESULT_SUCCESS = "打印成功";
    public final static String RESULT_PARAM_ERROR = "参数错误";
    public final static String RESULT_OPEN_FAILED = "打印机打开失败";
    public final static String RESULT_PRINT_FAILED = "打印失败";
    public final static String RESULT_NO_SUPPORTED = "不支持的打印类型";

    private static KMAPI api;
    /**
     * Creates the KMAPI instance on first use and caches it in api, so later calls return the same
     * object.
     */
    private static KMAPI theApi() {
        if (api == null) {
            api = KMAPI.Factory.createInstance();
        }

        return api;
    }

    /**
     * A name passes only if it is non-empty and either ends with the fixed digit string or fully
     * matches one of the model patterns; String.matches needs the whole name to match, so
     * "S123-12345678" passes while "xS123-12345678" or "S123-1234567" fails.
     */
    public static boolean isSupportedPrinter(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (name.endsWith("70206889")) {
            return true;
        }
        // Each pattern here and below is a fixed prefix, then a dash, then 8 to 12 digits; the S,
        // E, H and T forms take any three digits after the letter.
        if (name.matches("S[0-9]{3}-[0-9]{8,12}")) {
            return true;
        }
        if (name.matches("D20S-[0-9]{8,12}")) {
            return true;
        }
        if (name.matches("P70-[0-9]{8,12}")) {
            return true;
        }
        if (name.matches("E[0-9]{3}-[0-9]{8,12}")) {
            return true;
        }
        if (name.matches("H[0-9]{3}-[0-9]{8,12}")) {
            return true;
        }
        if (name.matches("T[0-9]{3}-[0-9]{8,12}")) {
            return true;
        }

        return false;
    }
    /**
     * Opens the first address whose shown name passes isSupportedPrinter. Only that one address is
     * tried, so if its synchronous open fails the method returns false without trying later
     * addresses. It also returns false when no address qualifies. Because it calls theApi, it also
     * creates the api instance that the layout methods rely on.
     */
    public static boolean openPrinter(String printerName) {
		// Get all printers.
		List<PrinterAddress> plistAddress = IKMPrinter.Factory.getAllPrinters(printerName);
        // Try to connect the first supported address.
        for (PrinterAddress address : plistAddress) {
            if (isSupportedPrinter(address.shownName)) {
                return theApi().openPrinterByAddressSync(address);
            }
        }
        return false;
    }
    public static void close() {
        // Goes through theApi, so the instance is created here if no earlier call made it.
        theApi().closePrinter();
    }

    /**
     * Expected template shape: root children named Print, each with PrintType and Code properties
     * and Text child elements whose contents become the text list.
     */
    public final static String TAG_XML_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
    public final static String TAG_PRINT = "Print";
    public final static String TAG_PRINT_TYPE = "PrintType";
    public final static String TAG_PRINT_CODE = "Code";
    public final static String TAG_PRINT_TEXT = "Text";

    /**
     * Parses the template, prints every Print element in order, and returns the first non-success
     * status or RESULT_SUCCESS.
     */
    public static String print(String template) {

        if (TextUtils.isEmpty(template)) {
            return RESULT_PARAM_ERROR;
        }
        // The XML declaration is prepended to any input that does not already start with "<?", so
        // a bare fragment can still be parsed.
        if (!template.startsWith("<?")) {
            template = TAG_XML_HEADER + template;
        }

        // The printer is opened before parsing, so even a malformed template needs a reachable
        // printer to get past this check.
        if (!openPrinter(null)) {
            return RESULT_OPEN_FAILED;
        }

        try {
            DzTagObject root = DzTagObject.valueOf(template);
            ArrayList<DzTagObject> printTagObjects = root.getChildren(TAG_PRINT);
            // A template with no Print children is treated as a parameter error, and nothing is
            // printed.
            if (printTagObjects == null || printTagObjects.isEmpty()) {
                return RESULT_PARAM_ERROR;
            }

            for (DzTagObject printTagObject : printTagObjects) {
                String printType = printTagObject.getProperty(TAG_PRINT_TYPE);
                String printCode = printTagObject.getProperty(TAG_PRINT_CODE);

                ArrayList<DzTagObject> textTagObjects = printTagObject.getChildren(TAG_PRINT_TEXT);
                List<String> textList = new ArrayList<>();
                // Text contents are kept in document order; the layout methods read them by
                // position, so the first Text and the second Text fill different fields.
                for (DzTagObject textTagObject : textTagObjects) {
                    String printText = textTagObject.getContent();
                    textList.add(printText);
                }
                // print
                String result = printTemplate(printType, printCode, textList);
                // Stops at the first failing Print element; elements before it have already been
                // committed to the printer.
                if (!RESULT_SUCCESS.equals(result)) {
                    return result;
                }
            }
            return RESULT_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return RESULT_PARAM_ERROR;
        }
    }
    /**
     * Maps a template type string to a layout method, then maps its boolean to RESULT_SUCCESS or
     * RESULT_PRINT_FAILED.
     */
    public static String printTemplate(String templateType, String code, List<String> textList) {
        if (TextUtils.isEmpty(templateType)) {
            return RESULT_PARAM_ERROR;
        }

        boolean result;
        // "1101", "11012" and "11014" all share printTemplate_11014 with the right-hand QR code
        // turned on.
        if ("1101".equals(templateType)) {
            result = printTemplate_11014(code, textList, true);
        } else if ("11012".equals(templateType)) {
            result = printTemplate_11014(code, textList, true);
        } else if ("11013".equals(templateType)) {
            result = printTemplate_11013(code, textList);
        } else if ("11014".equals(templateType)) {
            result = printTemplate_11014(code, textList, true);
        } else if ("1103".equals(templateType)) {
            result = printTemplate_1103(code, textList);
        } else if ("11031".equals(templateType)) {
            result = printTemplate_11031(code, textList);
        } else if ("2001".equals(templateType)) {
            result = printTemplate_2001(code, textList);
        } else if ("1104".equals(templateType)) {
            // The five grid types differ only in the number of QR cells passed to
            // printTemplate_FGQ: 4, 8, 16, 32 or 64.
            result = printTemplate_FGQ(code, textList, 4);
        } else if ("1108".equals(templateType)) {
            result = printTemplate_FGQ(code, textList, 8);
        } else if ("1116".equals(templateType)) {
            result = printTemplate_FGQ(code, textList, 16);
        } else if ("1132".equals(templateType)) {
            result = printTemplate_FGQ(code, textList, 32);
        } else if ("1164".equals(templateType)) {
            result = printTemplate_FGQ(code, textList, 64);
        } else {
            return RESULT_NO_SUPPORTED;
        }

        return result ? RESULT_SUCCESS : RESULT_PRINT_FAILED;
    }

    // 纸架商品标签 D10* P70
    public static boolean printTemplate_11012(String code, List<String> textList) {
        // 一个二维码，两行文本
        String templateCode = code;
        // Missing Text entries become empty strings, so a short or empty list never throws on get.
        String productCode = (textList.size() > 0) ? textList.get(0) : "";

        // Joins the first and second texts with a newline when both exist, e.g. ["A1", "Shelf"]
        // gives "A1\nShelf".
        String allName = productCode
                + (textList.size() > 1 ? ("\n" + textList.get(1)) : "");

        // start job
        api.startJob(99, 32, 90);

        // Debug guides: the 99 by 32 outline, a horizontal midline at 16 and a vertical divider at
        // 64, all shifted by offsetY.
        if (DEBUG) {
            api.drawRectangle(0, offsetY, 99, 32, 0.2);
            api.drawLine(0, 16 + offsetY, 99, 16 + offsetY, 0.2);
            api.drawLine(64, offsetY, 64, 32 + offsetY, 0.2);
        }

        // title
        api.setItemHorizontalAlignment(0);
        api.setItemVerticalAlignment(1);
        // The QR code is drawn only for a non-empty code; the joined text goes in the lower half
        // starting at y 16.
        if (!TextUtils.isEmpty(templateCode)) {
            api.draw2DQRCode(templateCode, 25.5, 1.5+offsetY, 13);
        }
        api.drawText(allName, 3, 16+offsetY, 58, 16, 3.5);

        return api.commitJob();
    }
    // 纸架商品标签 D10* P70
    public static boolean printTemplate_11013(String code, List<String> textList) {
        // 两行文本，第二行在 "<->" 处换行
        String productCode = (textList.size() > 0) ? textList.get(0) : "";
        String productName = (textList.size() > 1) ? textList.get(1) : "";
        // Only a marker after position 0 causes a split. "ABC <->DEF" becomes "ABC\n<->DEF",
        // because the second part starts at the marker itself. A missing marker or one at the very
        // start leaves the name unchanged.
        int index = productName.indexOf("<->");
        if (index > 0) {
            productName = productName.substring(0, index).trim() + "\n" + productName.substring(index).trim();
        }

        // start job
        api.startJob(99, 32, 90);
        if (DEBUG) {
            api.drawRectangle(0, offsetY, 99, 32, 0.2);
            api.drawLine(0, 16+offsetY, 99, 16+offsetY, 0.2);
            api.drawLine(64, offsetY, 64, 32+offsetY, 0.2);
        }

        api.setItemHorizontalAlignment(0);
        api.setItemVerticalAlignment(1);

        // The product code fills the top 16 units and the product name the bottom 16, each in a
        // box 60 wide.
        api.drawText(productCode, 2, offsetY, 60, 16, 3.5);
        api.drawText(productName, 2, 16+offsetY, 60, 16, 3.5);

        return api.commitJob();
    }
    // 纸架商品标签 D10* P70
    public static boolean printTemplate_11014(String code, List<String> textList, boolean showRightTopQR) {
        // 两个二维码，一维码，两行文本
        String barCode = (textList.size() > 0) ? textList.get(0) : "";
        // The first text is printed as the 1D barcode and the second as the product name; missing
        // entries become empty strings.
        String productName = (textList.size() > 1) ? textList.get(1) : "";

        // start job
        api.startJob(99, 32, 90);
        if (DEBUG) {
            api.drawRectangle(0, offsetY, 99, 32, 0.2);
            api.drawLine(0, 16+offsetY, 99, 16+offsetY, 0.2);
            api.drawLine(64, offsetY, 64, 32+offsetY, 0.2);
        }

        api.setItemHorizontalAlignment(0);
        api.setItemVerticalAlignment(1);

        // barcode & qr code
        if (!TextUtils.isEmpty(code)) {
            // When the code is non-empty it appears three ways across the top row: as text at the
            // left, as a QR code at x 25.5, and optionally as a second QR code at x 82.5.
            api.drawText(code, 3, 1.5+offsetY, 21.5, 13, 3.5);
            api.draw2DQRCode(code, 25.5, 1.5+offsetY, 13);
            if (showRightTopQR) {
                api.draw2DQRCode(code, 82.5, 1.0+offsetY, 13);
            }
        }
        // The product name sits right of the first QR code in a box 21.5 by 13 and is drawn even
        // when empty.
        api.drawText(productName, 39.5, 1.5+offsetY, 21.5, 13, 3.5);

        // 商品栏位码
        if (!TextUtils.isEmpty(barCode)) {
            // The barcode begins 2 units below the midline in the lower half and is skipped when
            // the first text is empty.
            api.draw1DBarcode(barCode, 0, 3, offsetY + 16 + 2, 58, 12, 3.5);
        }

        // 放置区角标
        api.drawLine(89, 31, 90, 32, 0.15);

        return api.commitJob();
    }

    // 供应商标签
    public static boolean printTemplate_11031(String code, List<String> textList) {
        // start job
        api.startJob(100, 45, 90);
        // One job with up to two pages; startPage and endPage bracket each page so that both are
        // committed together.
        api.startPage();
        if (DEBUG) {
            api.drawRectangle(0, offsetY, 100, 45, 0.2);
        }
        api.setItemVerticalAlignment(1);
        if (textList.size() > 0) {
            // The first text goes in a 65 by 30 box on the left and the QR code in a 20 unit
            // square on the right.
            api.drawText(textList.get(0), 5, 10, 65, 30, 4);
        }
        if (!TextUtils.isEmpty(code)) {
            api.draw2DQRCode(code, 75, 15, 20);
        }
        api.endPage();

        // The second page exists only when a second text is given; it holds that text alone,
        // centred horizontally across the full 100 width.
        if (textList.size() > 1) {
            api.startPage();
            if (DEBUG) {
                api.drawRectangle(0, offsetY, 100, 45, 0.2);
            }
            api.setItemHorizontalAlignment(1);
            api.drawTextRegular(textList.get(1), 0, 12, 100, 33, 32, 1);
            api.endPage();
        }

        return api.commitJob();
    }

    // 供应商本地标签
    public static boolean printTemplate_1103(String code, List<String> textList) {
        // start job
        api.startJob(100, 45, 90);
        // Same layout as the first page of printTemplate_11031, but drawn without startPage and
        // endPage calls.
        if (DEBUG) {
            api.drawRectangle(0, offsetY, 100, 45, 0.2);
        }

        api.setItemVerticalAlignment(1);
        if (textList.size() > 0) {
            api.drawText(textList.get(0), 5, 10, 65, 30, 4);
        }
        if (!TextUtils.isEmpty(code)) {
            api.draw2DQRCode(code, 75, 15, 20);
        }

        return api.commitJob();
    }

    // 门店标签
    public static boolean printTemplate_2001(String code, List<String> textList) {
        // 门店标题、二维码、地址

        // start job
        api.startJob(100, 45, 90);
        if (DEBUG) {
            api.drawRectangle(0, offsetY, 100, 45, 0.2);
        }

        // The two texts stack in 64-wide boxes at y 3 and y 21, and the QR code takes a 27 unit
        // square to their right.
        if (textList.size() > 0) {
            api.drawText(textList.get(0), 3, 3, 64, 18, 5);
        }
        if (textList.size() > 1) {
            api.drawText(textList.get(1), 3, 21, 64, 21, 5);
        }
        if (!TextUtils.isEmpty(code)) {
            api.draw2DQRCode(code, 70, 15, 27);
        }

        return api.commitJob();
    }


    // 辅孤清标签：首行两个二维码+文本，下方4格二维码
    public static boolean printTemplate_1104(String code, List<String> textList) {
        // A null code becomes empty. The split accepts either the ASCII or the full-width
        // semicolon, so "a;b；c" gives [a, b, c]. An empty code gives [""], whose single empty
        // entry the later isEmpty checks skip.
        String strFGQValues = (code == null) ? "" : code;
        String[] arrayFGQ = strFGQValues.split("；|;");

        // start job
        api.startJob(110, 45, 90);
        if (DEBUG) {
            api.drawRectangle(0, offsetY, 110, 45, 0.2);
        }

        // 边框
        api.drawRectangle(5, 5, 100, 35, 0.3);
        api.drawLine(5, 25, 105, 25, 0.3);
        // 保存格
        api.drawLine(25, 5, 25, 25, 0.3);
        api.drawLine(85, 5, 85, 25, 0.3);
        api.drawLine(25, 15, 85, 15, 0.3);
        api.drawLine(35, 15, 35, 25, 0.3);
        // 第一排格
        api.drawLine(10, 25, 10, 40, 0.3);
        api.drawLine(30, 25, 30, 40, 0.3);
        api.drawLine(35, 25, 35, 40, 0.3);
        api.drawLine(55, 25, 55, 40, 0.3);
        api.drawLine(60, 25, 60, 40, 0.3);
        api.drawLine(80, 25, 80, 40, 0.3);
        api.drawLine(85, 25, 85, 40, 0.3);
        // 正文
        api.setItemHorizontalAlignment(1);
        api.setItemVerticalAlignment(1);
        // Texts one and two go in the middle header boxes; the third goes in the small 10 by 10
        // box at x 25, y 15.
        if (textList.size() > 0) {
            api.drawText(textList.get(0), 30, 5, 50, 10, 4.2);
        }
        if (textList.size() > 1) {
            api.drawText(textList.get(1), 35, 15, 50, 10, 4.2);
        }
        if (textList.size() > 2) {
            api.drawText(textList.get(2), 25, 15, 10, 10, 4.2);
        }
        // Cell numbers 1 to 4 sit in the 5-wide index columns at x 5, 30, 55 and 80.
        api.drawText("1", 5, 25, 5, 15, 4.2);
        api.drawText("2", 30, 25, 5, 15, 4.2);
        api.drawText("3", 55, 25, 5, 15, 4.2);
        api.drawText("4", 80, 25, 5, 15, 4.2);
        // 二维码
        if ((arrayFGQ.length > 0) && !TextUtils.isEmpty(arrayFGQ[0])) {
            api.draw2DQRCode(arrayFGQ[0], 7, 7, 16);
        }
        if ((arrayFGQ.length > 5) && !TextUtils.isEmpty(arrayFGQ[5])) {
            api.draw2DQRCode(arrayFGQ[5], 87, 7, 16);
        }
        // Entries 1 to 4 fill the four cells at x 13.5, 38.5, 63.5 and 88.5, which is 13.5 plus 25
        // per cell.
        for (int i = 0; i < 4; i++) {
            if ((arrayFGQ.length > (i + 1)) && !TextUtils.isEmpty(arrayFGQ[i + 1])) {
                api.draw2DQRCode(arrayFGQ[i + 1], 13.5 + i * 25, 26, 13);
            }
        }

        return api.commitJob();
    }

    // 辅孤清标签：首行两个二维码+文本，其余每行4个带序号的二维码，每页两行
    private static boolean printTemplate_FGQ(String code, List<String> textList, int qrCount) {
        String[] strQRCodes;
        // An empty code gives an empty array, so all later length checks simply skip the QR codes.
        if (TextUtils.isEmpty(code)) {
            strQRCodes = new String[]{ };
        } else {
            strQRCodes = code.split("[;；]");
        }

        int width = 110;
        int height = 45;
        int blockColumnCount = 4;
        // 总行数：首行 + 每行4个二维码
        int pageCount = (int) Math.ceil((float) qrCount / blockColumnCount) + 1;

        double rowStartX = 5;
        double blockPageWidth = 100;
        // Each cell is 100/4 = 25 wide. Its index column is 25 - 20 = 5 wide and leaves room for
        // the 16 unit QR code.
        double blockWidth = blockPageWidth / blockColumnCount;

        int blockHeight = 20;
        // 序号列宽度
        double indexWidth = blockWidth - blockHeight;
        double qrCodeSize = 16;
        // floor(2.2) is 2, so each page holds two rows.
        int blockPageRowCount = (int) Math.floor(2.2);

        // Two 20-high rows on a 45-high page leave 5 units, so the grid starts at y 2.5, centred
        // vertically.
        double startY = (height - blockHeight*blockPageRowCount) * 0.5;

        // 第一页的格式
        double firstBlockSize = indexWidth * 2;
        // Header row geometry: firstBlockSize is 10, the divider sits at 35, the second text
        // starts at 37 and is 50 wide.
        double firstBlockX = 25 + firstBlockSize;
        double column2X = firstBlockX + 2;
        double secondBlockSize = 60 - firstBlockSize;

        // 总共需要页数
        int lines = (int) Math.ceil((float) pageCount / blockPageRowCount);
        // start job
        boolean result = api.startJob(width, height, 90);
        // Pages needed is the row count divided by 2, rounded up: 4, 8, 16, 32 and 64 codes give
        // 1, 2, 3, 5 and 9 pages. A failed startJob returns false before any page is drawn.
        if (!result) {
            return false;
        }
        api.setItemHorizontalAlignment(1);
        api.setItemVerticalAlignment(1);

        // The counter is shared across pages and incremented before use, so cells are numbered
        // from 1 and read strQRCodes[1] onward; entries 0 and qrCount+1 are kept for the header
        // row.
        int QRCodeIndex = 0;
        for (int lineIndex = 0; lineIndex < lines; lineIndex++) {
            api.startPage();

            double currentY = startY;
            // Top rule of the page; each row then adds its own bottom rule and left edge.
            api.drawLine(rowStartX, currentY, rowStartX + blockPageWidth, currentY, 0.3);

            for (int blockPageRowIndex = 0; blockPageRowIndex < blockPageRowCount; blockPageRowIndex++) {
                // blockIndex is the row number across all pages; the loop breaks past the last
                // row, so an odd row count leaves a single row on the final page.
                int blockIndex = blockPageRowIndex + lineIndex*blockPageRowCount;
                if (blockIndex >= pageCount) {
                    break;
                }

                // 下划线
                currentY = startY + blockHeight*(blockPageRowIndex+1);
                api.drawLine(rowStartX, currentY, rowStartX + blockPageWidth, currentY, 0.3);
                // 左列
                api.drawLine(rowStartX, startY + blockHeight * blockPageRowIndex, rowStartX, currentY, 0.3);

                // 首行特殊处理
                if ((lineIndex != 0) || (blockPageRowIndex != 0)) {
                    // Every row except the first row of the first page is a numbered grid of four
                    // cells, each with a divider after its index column and a right edge.
                    for (int i = 0; i < blockColumnCount; i++) {
                        QRCodeIndex++;

                        double qrX = rowStartX + blockWidth*i;
                        double qrY = startY + blockHeight*blockPageRowIndex;
                        // 序号列分隔线、格子右边线
                        api.drawLine(qrX + indexWidth, qrY, qrX + indexWidth, currentY, 0.3);
                        api.drawLine(qrX + blockWidth, qrY, qrX + blockWidth, currentY, 0.3);

                        // 生成排列的索引
                        api.drawText(String.valueOf(QRCodeIndex), qrX, qrY, indexWidth, blockHeight, 4.2);

                        // A cell whose code is missing still gets its number but no QR code. For
                        // example, with qrCount 8 and "a;b;c", only cells 1 and 2 get b and c.
                        if (strQRCodes.length > QRCodeIndex) {
                            api.draw2DQRCode(strQRCodes[QRCodeIndex], qrX + indexWidth + 2, qrY + 2, qrCodeSize);
                        }
                    }
                } else {
                    // 左上角、右上角二维码+文本
                    double rowColumnHeight = startY + blockHeight;
                    // The header row is split by lines at 25 and 85 into a left QR area, a middle
                    // text area and a right QR area. The middle area is halved at y 12.5 and
                    // divided at x 35 in its lower half.
                    api.drawLine(25, startY, 25, rowColumnHeight, 0.3);
                    api.drawLine(85, startY, 85, rowColumnHeight, 0.3);
                    api.drawLine(25, startY + blockHeight / 2, 85, startY + blockHeight / 2, 0.3);
                    api.drawLine(firstBlockX, startY + blockHeight / 2, firstBlockX, rowColumnHeight, 0.3);
                    api.drawLine(rowStartX + blockPageWidth, startY, rowStartX + blockPageWidth, rowColumnHeight, 0.3);
                    // 前两格二维码
                    String qr1 = null;
                    String qr2 = null;
                    // The left QR code takes entry 0 and the right one entry qrCount+1. With
                    // qrCount 4 that is the sixth entry, right after the four cell codes.
                    if (strQRCodes.length > 0) {
                        qr1 = strQRCodes[0];
                    }
                    if (strQRCodes.length > (qrCount+1)) {
                        qr2 = strQRCodes[qrCount+1];
                    }
                    api.draw2DQRCode(qr1, rowStartX + 2, startY + 2, qrCodeSize);
                    api.draw2DQRCode(qr2, 85 + 2, startY + 2, qrCodeSize);

                    // A fixed "1" goes in the 10-wide box under the first text, and the second
                    // text starts to its right at column2X.
                    api.drawText("1", 25, startY + blockHeight / 2, firstBlockSize, blockHeight / 2, 4.2);
                    if (textList.size() > 0) {
                        api.drawText(textList.get(0), 25 + 2, startY + 2, 56, 6, 4.2);
                    }
                    if (textList.size() > 1) {
                        api.drawText(textList.get(1), column2X, startY + blockHeight / 2 + 2, secondBlockSize, 6, 4.2);
                    }
                }
            }

            // On every page but the last, the column and index-divider lines are drawn on from the
            // bottom of the second row down to startY + height.
            if (lineIndex < (lines - 1)) {
                for (int i = 0; i < blockColumnCount; i++) {
                    double qrX = rowStartX + blockWidth * i;
                    double qrY = startY + blockHeight * blockPageRowCount;
                    double rowEndY = startY + height;
                    api.drawLine(qrX, qrY, qrX, rowEndY, 0.3);
                    api.drawLine(qrX + indexWidth, qrY, qrX + indexWidth, rowEndY,  0.3);
                }
                api.drawLine(rowStartX + blockPageWidth, startY + blockHeight * blockPageRowCount,
                        rowStartX + blockPageWidth, height, 0.3);
            }

            // Each page is closed before the next starts; the job is committed once, after all
            // pages are drawn.
            api.endPage();
        }

        return api.commitJob();
    }

}
