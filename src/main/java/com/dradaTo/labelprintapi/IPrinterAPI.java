package com.dradaTo.labelprintapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.labelprintsdk.presenter.PrinterStatus;

import java.io.InputStream;

/**
 * @category 打印机操作类接口
 *
 */
public interface IPrinterAPI
{
	/**
	 * @param context 连接打印机的上下文
	 * @param interfaceType 连接打印机的类型
	 * @param printerName 连接打印机名称
	 */

	PrinterStatus openPrinter(Context context, String interfaceType, String printerName);

	/**
	 * 打开默认的打印机， 如果连接有线打印机，则连接到有线；如果连接有蓝牙打印机，则连接蓝牙 如果同时连接了有线、蓝牙，则以当前打印的接口为准
	 */
	PrinterStatus openPrinter();

	/**
	 * 关闭打印机
	 */
	int closePrinter();

	/**
	 * 返回打印机是否开机
	 */
	int isPrinterOpen();

	/**
	 * 返回打印机是否联机
	 */
	int isPrinterOnline();

	/**
	 * 开始一份打印任务
	 * 
	 * @param pageWidth
	 *            纸张宽度
	 * @param pageHeight
	 *            纸张高度
	 * @param copies
	 *            打印份数
	 * @return 返回操作状态
	 */
	PrinterStatus startJob(int pageWidth, int pageHeight, int copies, int autoBreak, int autoBreakGap);

	/**
	 * 开始一份打印任务
	 * 
	 * @param pageWidth
	 *            纸张宽度
	 * @param pageHeight
	 *            纸张高度
	 * @param copies
	 *            打印份数
	 * @param jobName
	 * @return 返回操作状态
	 */
	PrinterStatus startJob(int pageWidth, int pageHeight, int copies, int autoBreak, int autoBreakGap, String jobName);

	/**
	 * 结束一份打印任务
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus commitJob();

	/**
	 * 终止当前打印任务
	 */
	PrinterStatus abortJob();

	/**
	 * 开始打印一张标签页面
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus startPage();

	/**
	 * 结束打印一张标签页面
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus endPage();

	/**
	 * 设置Draw方法的打印方向
	 * 
	 * @param orientation
	 *            打印标签方向, 0:正向, 1:逆向
	 * @return 返回操作状态
	 */
	PrinterStatus setItemOrientation(int orientation);

	/**
	 * 获取当前Draw方法的打印方向
	 * 
	 * @return 返回打印方向
	 */
	int getItemOrientation();


	/*********************************************************************** 画位图、图片、Drawable *****/
	/**
	 * drawBitmap 画位图
	 * 
	 * @param inputStream
	 *            流
	 * @param x
	 *            输出左上角坐标X
	 * @param y
	 *            输出左上角坐标Y
	 * @param width
	 *            输出宽度
	 * @param height
	 *            输出高度
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawBitmap(InputStream inputStream, int x, int y, int width, int height, int outputOrientation);

	/**
	 * Same as the overload above, without outputOrientation. The image read from the stream is
	 * output with its top-left corner at x, y and a size of width by height. When the direction is
	 * left out, the implementation decides which one applies; pass it to fix it.
	 */
	PrinterStatus drawBitmap(InputStream inputStream, int x, int y, int width, int height);
	/**
	 * drawBitmap 画位图
	 * 
	 * @param bitmap
	 *            位图
	 * @param x
	 *            输出左上角坐标X
	 * @param y
	 *            输出左上角坐标Y
	 * @param width
	 *            输出宽度
	 * @param height
	 *            输出高度
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawBitmap(Bitmap bitmap, int x, int y, int width, int height, int outputOrientation);

	/**
	 * Bitmap form without outputOrientation. x, y is the top-left corner and width, height the
	 * output size, as in the overload above. Pass the orientation explicitly when the drawn
	 * direction must not depend on the implementation.
	 */
	PrinterStatus drawBitmap(Bitmap bitmap, int x, int y, int width, int height);

	/**
	 * drawImage 画图片
	 * 
	 * @param filePath
	 *            图片文件路径
	 * @param x
	 *            输出左上角坐标X
	 * @param y
	 *            输出左上角坐标Y
	 * @param width
	 *            输出宽度
	 * @param height
	 *            输出高度
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawImage(String filePath, int x, int y, int width, int height);

	/**
	 * drawDrawable 画Drawable
	 * 
	 * @param drawable
	 *            Drawable
	 * @param x
	 *            输出左上角坐标X
	 * @param y
	 *            输出左上角坐标Y
	 * @param width
	 *            输出宽度
	 * @param height
	 *            输出高度
	 * @return 返回操作状态
	 */
	PrinterStatus drawDrawable(Drawable drawable, int x, int y, int width, int height, int outputOrientation);

	/**
	 * Drawable form without outputOrientation. x, y is the top-left corner and width, height the
	 * output size. Use the overload above to choose the direction.
	 */
	PrinterStatus drawDrawable(Drawable drawable, int x, int y, int width, int height);
	/*********************************************************************** 画条码、二维码 *****/
	/**
	 * drawBarcode 画一维条码
	 * 
	 * @param data
	 *            条码数据
	 * @param x
	 *            输出左上角坐标X
	 * @param y
	 *            输出左上角坐标Y
	 * @param width
	 *            输出宽度
	 * @param height
	 *            输出高度
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus draw1DBarcode(String data, int x, int y, int width, int height, int outputOrientation);

	/**
	 * drawBarcode 画一维条码
	 * 
	 * @param data
	 *            条码数据
	 * @param x
	 *            输出左上角坐标X
	 * @param y
	 *            输出左上角坐标Y
	 * @param width
	 *            输出宽度
	 * @param height
	 *            输出高度
	 * @param type
	 *            -3 --- EAN13
			    	-2 --- EAN8
			    	-1 --- UPCA
					1 --- Code39
					2 --- Code128
				    3 --- Code93
				    4 --- interleaved2of5
					5 --- QR_CODE
					6 --- CODABAR
					7 --- Telepen
					8 --- Interleaved_25_Check_Digit
					9 --- Code39_Checksum
					10 --- Code93_Checksum
				    11 --- Code11
				    12 --- MSI
				    13 --- Plessey
				    14 -- Interleaved_two_of_five_Barcode_plus_5 -Check_Digit_Barcode
					15 -- Interleaved_two_of_five_Barcode_plus_10 -Check_Digit_Barcode
					16 -- Interleaved_two_of_five_Barcode_plus_Supplement_2
					17 -- Interleaved_two_of_five_Barcode_plus_Supplement_5
				    18 -- Composite_Barcode_plus_Supplement_2
					19 -- Composite_Barcode_plus_Supplement_5
				    20 -- Composite_Barcode_plus_Check_Digit_plus_Supplement_2
				    21 -- Composite_Barcode_plus_Check_Digit_plus_Supplement_5
				    22 -- Funcode_barcode

	 * @return 返回操作状态
	 */
	PrinterStatus draw1DBarcode(String data, int x, int y, int width, int height, int type, int outputOrientation);


	/**
	 * drawQRCode 画QR码
	 * 
	 * @param data
	 *            二维码数据
	 * @param x
	 *            输出左上角坐标X
	 * @param y
	 *            输出左上角坐标Y
	 * @param width
	 *            输出宽度
	 * @param height
	 *            输出高度
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus draw2DQRCode(String data, int x, int y, int width, int height);

	/**
	 * draw2DPdf417 画PDF417码
	 * 
	 * @param data
	 *            二维码数据
	 * @param x
	 *            输出左上角坐标X
	 * @param y
	 *            输出左上角坐标Y
	 * @param width
	 *            输出宽度
	 * @param height
	 *            输出高度
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus draw2DPdf417(String data, int x, int y, int width, int height);

	/*********************************************************************** 画文字 *****/
	PrinterStatus drawText(String text, int x, int y, int width, int height, int fontsize, int outputOrientation);

	/**
	 * Text form without outputOrientation. Width and height give the output box, and fontsize the
	 * text size. setItemHorizontalAlignment and setItemVerticalAlignment are documented to place
	 * the text within that box.
	 */
	PrinterStatus drawText(String text, int x, int y, int width, int height, int fontsize);

	/*********************************************************************** 设置字体、线条属性 *****/
	/**
	 * setParam 设置参数
	 * 
	 * @param type
	 *            参数类型
	 * @param value
	 *            参数值
	 * 
	 * @return 返回操作状态 0:操作成功 <0:操作失败
	 */
	int setParam(int type, int value);

	/**
	 * getParam 得到参数
	 * 
	 * @param type
	 *            参数类型
	 * @return 参数值
	 */
	int getParam(int type);

	/*********************************************************************** 画简单图形 *****/
	/**
	 * drawLine 画线
	 * 
	 * @param startX
	 *            起点X
	 * @param startY
	 *            起点Y
	 * @param endX
	 *            终点X
	 * @param endY
	 *            终点Y
	 * @param lineWidth
	 *            线宽
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawLine(int startX, int startY, int endX, int endY, int lineWidth);

	/**
	 * drawDashLine 画虚线
	 * 
	 * @param startX
	 *            起点X
	 * @param startY
	 *            起点Y
	 * @param endX
	 *            终点X
	 * @param endY
	 *            终点Y
	 * @param lineWidth
	 *            线宽
	 * @param pattern
	 *            短线和间隔的宽度数组,例如:pattern : 1,2,3,4 表示短线是1个点,间隔是2个点,短线是3个点,间隔是4个点...
	 * @param repeat
	 *            重复次数
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawDashLine(int startX, int startY, int endX, int endY, int lineWidth, int[] pattern, int repeat);

	/**
	 * drawDashLine 画虚线
	 * 
	 * @param startX
	 *            起点X
	 * @param startY
	 *            起点Y
	 * @param endX
	 *            终点X
	 * @param endY
	 *            终点Y
	 * @param lineWidth
	 *            线宽
	 * @param interval
	 *            间隔
	 * @param lineLength
	 *            短线长度
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawDashLine(int startX, int startY, int endX, int endY, int lineWidth, int interval, int lineLength);

	/**
	 * drawDashLine 画虚线
	 * 
	 * @param startX
	 *            起点X
	 * @param startY
	 *            起点Y
	 * @param endX
	 *            终点X
	 * @param endY
	 *            终点Y
	 * @param lineWidth
	 *            线宽
	 * @param interval
	 *            间隔
	 * @param lineLength
	 *            短线长度
	 * @param startSkipInterval
	 *            起点跳过间隔
	 * @param endSkipInterval
	 *            终点跳过间隔
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawDashLine(int startX, int startY, int endX, int endY, int lineWidth, int interval, int lineLength, int startSkipInterval, int endSkipInterval);

	/**
	 * drawRectangle 画空心矩形
	 * 
	 * @param x
	 *            起点X
	 * @param y
	 *            起点Y
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param lineWidth
	 *            线宽
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawRectangle(int x, int y, int width, int height, int lineWidth);

	/**
	 * drawFillRectangle 画实心矩形
	 * 
	 * @param x
	 *            起点X
	 * @param y
	 *            起点Y
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawFillRectangle(int x, int y, int width, int height);

	/**
	 * drawRoundRectangle 画空心圆角矩形
	 * 
	 * @param x
	 *            起点X
	 * @param y
	 *            起点Y
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param radiusX
	 *            圆角X轴半径
	 * @param radiusY
	 *            圆角Y轴半径
	 * @param lineWidth
	 *            线宽
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawRoundRectangle(int x, int y, int width, int height, int radiusX, int radiusY, int lineWidth);

	/**
	 * drawFillRoundRectangle 画实心圆角矩形
	 * 
	 * @param x
	 *            起点X
	 * @param y
	 *            起点Y
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param radiusX
	 *            圆角X轴半径
	 * @param radiusY
	 *            圆角Y轴半径
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawFillRoundRectangle(int x, int y, int width, int height, int radiusX, int radiusY);

	/**
	 * drawEllipse 画空心椭圆
	 * 
	 * @param x
	 *            起点X
	 * @param y
	 *            起点Y
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param lineWidth
	 *            线宽
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawEllipse(int x, int y, int width, int height, int lineWidth);

	/**
	 * drawFillEllipse 画实心椭圆
	 * 
	 * @param x
	 *            起点X
	 * @param y
	 *            起点Y
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * 
	 * @return 返回操作状态
	 */
	PrinterStatus drawFillEllipse(int x, int y, int width, int height);

	/**
	 * setItemVerticalAlignment 设置标签打印的文字的垂直垂直方向对齐方式
	 * 
	 * @param alignment
	 *            对齐方式0：顶部对齐，1：垂直居中对齐，2、底部对齐
	 * @return 返回操作状态
	 */
	PrinterStatus setItemVerticalAlignment(int alignment);
	
	/**
	 * getItemVerticalAlignment 获得标签打印的文字的垂直垂直方向对齐方式
	 * 
	 * @return 返回操作状态 0：顶部对齐，1：垂直居中对齐，2、底部对齐
	 */
	int getItemVerticalAlignment();
	
	/**
	 * setItemHorizontalAlignment 设置标签打印的文字的水平方向对齐方式
	 * 
	 * @param alignment
	 *            对齐方式0：左对齐，1：水平居中对齐，2、右对齐
	 * @return 返回操作状态
	 */
	PrinterStatus setItemHorizontalAlignment(int alignment);
	
	/**
	 * getItemHorizontalAlignment 获得标签打印的文字的水平方向对齐方式
	 * 
	 * @return 返回操作状态 0：左对齐，1：水平居中对齐，2、右对齐
	 */
	int getItemHorizontalAlignment();
	
	
	/**
	 * setItemPenAlignment 设置标签打印的画笔位置
	 * 
	 * @param alignment
	 *            对齐方式0：左上角，1：左下角，2、右下角，3、右上角
	 * @return 返回操作状态
	 */
	PrinterStatus setItemPenAlignment(int alignment);
	
	/**
	 * getItemPenAlignment 获得标签打印的文字的画笔位置
	 * 
	 * @return 返回操作状态 0：左上角，1：左下角，2、右下角，3、右上角
	 */
	int getItemPenAlignment();
}
