package com.jalvilor.printer;

import android.graphics.Bitmap;

import com.jalvilor.common.AtBitmap;

import java.io.InputStream;
import java.util.List;

/**
 * This is the drawing surface for one print job. startJob sets the label size, the draw calls add
 * items, endJob closes the job, and getJobPages returns one Bitmap per page. Most calls return a
 * ResultCode value. In draw1DBarcode the barcode type is the sixth argument, after width and
 * height, and the rotation follows it. setItemHorizontalAlignment and setItemVerticalAlignment
 * take ItemAlignment constants, despite their parameter name penAlignment. PenAlignment values
 * belong only to setItemPenAlignment. The two seven-argument drawDashLine overloads differ by the
 * int[] pattern argument.
 */
public interface IAtBitmap extends com.jalvilor.common.IAtBitmap{
    /**
     * 字体风格
     */
    interface FontStyle {
        /**
         * Each style is a single bit. BOLDITALIC is BOLD | ITALIC (1 | 2 = 3), and UNDERLINE and
         * STRIKEOUT use the next two bits.
         */
        int REGULAR = 0;
        int BOLD = 1;
        int ITALIC = 0x00000002;
        int BOLDITALIC = 0x00000003;
        int UNDERLINE = 0x00000004;
        int STRIKEOUT = 0x00000008;
    }

    /**
     * 条码类型
     */
    interface BarcodeType1D {
        /**
         * Values start at 20, and AUTO stands apart at 60. Pass the values unchanged, never as
         * offsets.
         */
        int UPC_A = 20;
        int UPC_E = 21;
        int EAN13 = 22;
        int EAN8 = 23;
        int CODE39 = 24;
        int ITF25 = 25;
        int CODABAR = 26;
        int CODE93 = 27;
        int CODE128 = 28;
        int ISBN = 29;
        int ECODE39 = 30;
        int AUTO = 60;
    }

    /**
     * 对齐方式
     */
    interface ItemAlignment {
        /**
         * Names that share a value are the same constant. NEAR, LEFT and TOP are all 0, so one set
         * of values serves both the horizontal and the vertical setter.
         */
        int NEAR = 0;
        int LEFT = 0;
        int TOP = 0;
        int CENTER = 1;
        int MIDDLE = 1;
        int FAR = 2;
        int RIGHT = 2;
        int BOTTOM = 2;
        int SAMEASITEM = 3;
    }

    /**
     * 笔的对齐方式
     */
    interface PenAlignment {
        /**
         * These values are kept apart from ItemAlignment. CENTER is 0 here but 1 there, so a value
         * from one set means something else in the other.
         */
        int CENTER = 0;
        int INSET = 1;
    }

    /**
     * 标签的尺寸单位
     *
     */
    interface LabelScaleUnit {
        /**
         * Only two units are defined, 0 and 1.
         */
        int PIXEL = 0;
        int MM01 = 1;
        ;
    }

    /**
     * 结果返回码
     */
    interface ResultCode {
        /**
         * 0 means success and every failure is nonzero. The values 3 and 4 are not assigned here.
         */
        int OK = 0;//操作成功
        int PARAM_ERROR = 1;//参数错误
        int SYSTEM_ERROR = 2;//系统错误
        int NOPRINTDATA = 5; //没打印数据
        int NOPAGEDIMENSION = 6;//没有设置纸张
        int INVALID_FILE = 7;//打印失败文件无效
        int PRINTDATANOTREADY = 8; //打印数据未就绪
    }

    /**
     * Each call returns a new AtBitmap. LLQPrinter creates one per Print node.
     */
    class Factory {

        public static IAtBitmap createInstance() {
            return new AtBitmap();
        }
    }
    /**
     * 得到整个打印任务的各页图片，结果放入传入的集合中。
     *
     * @param destFiles 存放图片的容器引用
     * @return 图片数量
     */
    int getJobPages(List<Bitmap> destFiles);
    /**
     * 开始打印这项工作
     *
     * @return 结果状态码
     */
    int startJob(int labelWidth, int labelHeight);

    /**
     * 开始打印这项工作
     *
     * @param labelWidth       标签的宽度
     * @param labelHeight      标签的高度
     * @param labelVerticalGap 标签间的间隔
     * @return 结果状态码
     */
    int startJob(int labelWidth, int labelHeight, int labelVerticalGap);

    /**
     * 开始打印这项工作
     *
     * @param labelWidth         标签的宽度
     * @param labelHeight        标签的高度
     * @param labelVerticalGap   标签间的间隔
     * @param labelHorizontalGap 印间隔
     * @return 结果状态码
     */
    int startJob(int labelWidth, int labelHeight, int labelVerticalGap, int labelHorizontalGap);

    /**
     * 开始打印这项工作
     *
     * @param labelWidth         标签的宽度
     * @param labelHeight        标签的高度
     * @param labelVerticalSize  标签的尺寸单位
     * @param labelHorizontalGap 标签间的间隔
     * @param labelCount         标识数量：0表示无穷多张，即无限制缩短包装纸
     * @return 结果状态码
     */
    int startJob(int labelWidth, int labelHeight, int labelVerticalSize, int labelHorizontalGap, int labelCount);

    /**
     * 开始打印这项工作
     *
     * @param labelWidth         标签的宽度
     * @param labelHeight        标签的高度
     * @param labelVerticalGap   直区间隔
     * @param labelHorizontalGap 印间隔
     * @param labelCount         标识数量
     * @param fontName           印字体名称
     * @return 结果状态码
     */

    int startJob(int labelWidth, int labelHeight, int labelVerticalGap, int labelHorizontalGap, int labelCount,
                 String fontName, int emSize);

    /**
     * 结束打印工作
     *
     * @return 结果状态码 子类实现
     */
    int endJob();

    /**
     * 清除打印任务中的所有项
     *
     * @return 结果状态码
     */
    int abortJob();

    /**
     * 结束打印页
     *
     * @return 结果状态码 子类实现
     */
    int endPage();

    /**
     * 开始打印页
     *
     * @return 结果状态码 子类实现
     */
    int startPage();

    /**
     * 设置打印机的背景颜色
     *
     * @param printerColor the printer's background color
     */
    void setBackground(int printerColor);

    /**
     * 设置配置项的正交对齐值
     *
     * @param itemRotation 对齐方向值：0——水平线对齐, 1——垂直对齐
     * @return 结果状态码
     */
    int setItemOrientation(int itemRotation);

    /**
     * 在正交方向上获取项目注册属性
     *
     * @return 项目的方向
     */
    int getItemOrientation();

    /**
     * 原点项目对齐
     *
     * @param penAlignment 该项相对于指定坐标的位置
     * @return 结果状态码
     */
    int setItemPenAlignment(int penAlignment);

    /**
     * 获取项目的笔对齐方式
     *
     * @return 整理好项目的属性
     */
    int getItemPenAlignment();

    /**
     * 设置此对齐对象的水平对齐方式
     *
     * @param penAlignment 一个对齐常数
     * @return 结果状态码
     */
    int setItemHorizontalAlignment(int penAlignment);

    /**
     * 获取此对齐对象的水平对齐方式
     *
     * @return 整理好项目的属性
     */
    int getItemHorizontalAlignment();

    /**
     * 设置此对齐对象的纵向对齐方式
     *
     * @param penAlignment 一个对齐常数
     * @return 结果状态码
     */
    int setItemVerticalAlignment(int penAlignment);

    /**
     * 获取此对齐对象的纵向对齐方式
     *
     * @return 整理好项目的属性
     */
    int getItemVerticalAlignment();

    /**
     * 获取该对象在指定打印字体下的字符打印长度（子符个数， 英文为单字节，中文为双字节）
     *
     * @param itemFontSize  项目字体的大小，单位为px
     * @param itemFontStyle 项目字体的风格
     * @return 打印的长度
     */
    int getStrPrintLength(String strText, int itemFontSize, int itemFontStyle);

    /**
     * 打印矩形
     *
     * @param nX        X坐标
     * @param nY        Y坐标
     * @param lWidth    宽度
     * @param lHight    高度
     * @param lLineSize 笔线大小
     * @return 结果状态码
     */
    int drawRectangle(int nX, int nY, int lWidth, int lHight, int lLineSize);

    /**
     * 打印填充矩形
     *
     * @param nX     X坐标
     * @param nY     Y坐标
     * @param lWidth 宽度
     * @param lHight 高度
     * @return 结果状态码
     */
    int drawFillRectangle(int nX, int nY, int lWidth, int lHight);

    /**
     * @param nX        X坐标
     * @param nY        Y坐标
     * @param lWidth    宽度
     * @param lHight    高度
     * @param lRadian   角在曲线
     * @param lLineSize 笔线大小
     * @return 结果状态码
     */
    int drawRoundRectangle(int nX, int nY, int lWidth, int lHight, int lRadian, int lLineSize);

    /**
     * 画圆角矩形
     *
     * @param nX        X坐标
     * @param nY        Y坐标
     * @param lWidth    宽度
     * @param lHight    高度
     * @param lRadianX  横向角落曲率
     * @param lRadianY  纵向角落曲率
     * @param lLineSize 笔线大小
     * @return 结果状态码
     */
    int drawRoundRectangle(int nX, int nY, int lWidth, int lHight, int lRadianX, int lRadianY, int lLineSize);


    /**
     * 画椭圆
     *
     * @param nX     X坐标
     * @param nY     Y坐标
     * @param lWidth 宽度
     * @param lHight 高度
     * @return 结果状态码
     */
    int drawEllipse(int nX, int nY, int lWidth, int lHight);

    /**
     * 画椭圆
     *
     * @param nX        X坐标
     * @param nY        Y坐标
     * @param lWidth    宽度
     * @param lHight    高度
     * @param lLineSize 笔线大小
     * @return 结果状态码
     */
    int drawEllipse(int nX, int nY, int lWidth, int lHight, int lLineSize);

    /**
     * 画填充椭圆
     *
     * @param nX     X坐标
     * @param nY     Y坐标
     * @param lWidth 宽度
     * @param lHight 高度
     * @return 结果状态码
     */
    int drawFillEllipse(int nX, int nY, int lWidth, int lHight);

    /**
     * 打印圆
     *
     * @param nX     X坐标
     * @param nY     Y坐标
     * @param lWidth 宽度
     * @return 结果状态码
     */
    int drawFillEllipse(int nX, int nY, int lWidth);

    /**
     * 打印直线
     *
     * @param nXFrom 开始x坐标
     * @param nYFrom 开始y坐标
     * @param nXTo   最终x坐标
     * @param nYTo   最终y坐标
     * @param wth    字宽度
     * @return 结果状态码
     */
    int drawLine(int nXFrom, int nYFrom, int nXTo, int nYTo, int wth);

    /**
     * 打印虚线
     *
     * @param nXFrom     开始x坐标
     * @param nYFrom     开始y坐标
     * @param nXTo       最终x坐标
     * @param nYTo       最终y坐标
     * @param nPenWidth  笔宽度
     * @param nDashWidth 破折号宽度
     * @param nTwxaWidth 间隙宽度
     * @return 结果状态码
     */
    int drawDashLine(int nXFrom, int nYFrom, int nXTo, int nYTo, int nPenWidth, int nDashWidth, int nTwxaWidth);

    /**
     * 打印虚线
     *
     * @param nXFrom      开始x坐标
     * @param nYFrom      开始y坐标
     * @param nXTo        最终x坐标
     * @param nYTo        最终y坐标
     * @param nPenWidth   笔宽度
     * @param nDashWidth  第一段破折号宽度
     * @param nTwxaWidth  第一段间隙宽度
     * @param nDashWidth2 第二段破折号宽度
     * @param nTwxaWidth2 第二段间隙宽度
     * @return 结果状态码
     */
    int drawDashLine(int nXFrom, int nYFrom, int nXTo, int nYTo, int nPenWidth, int nDashWidth, int nTwxaWidth,
                     int nDashWidth2, int nTwxaWidth2);

    /**
     * 打印虚线
     *
     * @param nXFrom     开始x坐标
     * @param nYFrom     开始y坐标
     * @param nXTo       最终x坐标
     * @param nYTo       最终y坐标
     * @param nPenWidth  笔宽
     * @param nDash      自定义的虚线数组
     * @return 结果状态码
     */
    int drawDashLine(int nXFrom, int nYFrom, int nXTo, int nYTo, int nPenWidth, int[] nDash, int thickness2);

    /**
     * Draw picture from given image's page. Support bmp/jpg/png/tiff...
     *
     * @param bmpImage   image file
     * @param lLocationX top left x
     * @param lLocationY top left y
     * @return result[0:success >0:fail]
     */
    int drawImage(String bmpImage, int lLocationX, int lLocationY);

    /**
     * 从给定的图像中打印图片。支持bmp/jpg/png/tiff
     *
     * @param bmpImage    image file
     * @param lLocationX  左x坐标
     * @param lLocationY  左y坐标
     * @param lWidth      宽度
     * @param lHight      高度
     * @param lRotateMode 旋转
     * @return 结果状态码
     */
    int drawImage(String bmpImage, int lLocationX, int lLocationY, int lWidth, int lHight, int lRotateMode);

    /**
     * 从给定的图像中打印图片。支持bmp/jpg/png/tiff
     *
     * @param bmpImage    image file
     * @param lLocationX  左边的坐标
     * @param lLocationY  顶部坐标
     * @param lWidth      宽度
     * @param lHight      高度
     * @return 结果状态码
     */
    int drawImage(String bmpImage, int lLocationX, int lLocationY, int lWidth, int lHight);

    /**
     * Draw text within the box defined by the width and height parameters.
     *
     * @param pData         text to print
     * @param lLocationX    区域左x坐标
     * @param lLocationY    区域顶部Y坐标
     * @param lWidth        宽度
     * @param lHight        高度
     * @param itemFontSize  字体大小
     * @param itemFontStyle 字体风格
     * @return 结果状态码
     */
    int drawText(String pData, int lLocationX, int lLocationY, int lWidth, int lHight, int itemFontSize, int itemFontStyle);

    /**
     * Draw text within the box defined by the width and height parameters.
     *
     * @param pData         text to print
     * @param lLocationX    区域左x坐标
     * @param lLocationY    区域顶部Y坐标
     * @param lWidth        宽度
     * @param lHight        高度
     * @param itemFontSize  字体大小
     * @param itemFontStyle 字体风格
     * @return 结果状态码
     */
    int drawRichText(String pData, int lLocationX, int lLocationY, int lWidth, int lHight, int itemFontSize, int itemFontStyle);

    /**
     * 在指定位置绘制文本。
     *
     * @param pData        text to print
     * @param lLocationX   左x坐标
     * @param lLocationY   顶部Y坐标
     * @param itemFontSize 字体大小
     * @return 结果状态码
     */
    int drawText(String pData, int lLocationX, int lLocationY, int itemFontSize);


    /**
     * 在指定位置绘制文本。
     *
     * @param pData         text to print
     * @param lLocationX    左x坐标
     * @param lLocationY    顶部Y坐标
     * @param itemFontSize  字体大小
     * @param itemFontStyle 字体风格
     * @return 结果状态码
     */
    int drawText(String pData, int lLocationX, int lLocationY, int itemFontSize, int itemFontStyle);

    /**
     * 绘制条形码
     *
     * @param superBarCode  条形码类型
     * @param barcodeData   条码值
     * @param lLocationX    左x坐标
     * @param lLocationY    左y坐标
     * @param lWidth        宽度
     * @param lHight        高度
     * @param superRotation 文字方向
     * @return 结果状态码
     */
    int draw1DBarcode(String barcodeData, int lLocationX, int lLocationY, int lWidth, int lHight, int superBarCode,
                      int superRotation);

    /**
     * 绘制条形码
     *
     * @param barcodeData   条码值
     * @param lLocationX    左x坐标
     * @param lLocationY    左y坐标
     * @param lWidth        宽度
     * @param lHight        高度
     * @return 结果状态码
     */
    int draw1DBarcode(String barcodeData, int lLocationX, int lLocationY, int lWidth, int lHight);

    /**
     * 绘制2D条形码：二维码
     *
     * @param barcodeData 条码值
     * @param lLocationX  左x坐标
     * @param lLocationY  左y坐标
     * @param lLength     边长
     * @return 结果状态码
     */
    int draw2DQRCode(String barcodeData, int lLocationX, int lLocationY, int lLength);


    /**
     * 绘制2D条形码：二维码
     *
     * @param barcodeData 条码数据
     * @param lLocationX  左x坐标
     * @param lLocationY  左y坐标
     * @param lWidth      宽度
     * @param lHight      高度
     * @return 结果状态码
     */
    int draw2DQRCode(String barcodeData, int lLocationX, int lLocationY, int lWidth, int lHight);

    /**
     * 绘制2D条形码：PDF417
     *
     * @param barcodeData 条码数据
     * @param lLocationX  左x坐标
     * @param lLocationY  左y坐标
     * @param lWidth      宽度
     * @param lHight      高度
     * @return 结果状态码
     */
    int draw2DPdf417(String barcodeData, int lLocationX, int lLocationY, int lWidth, int lHight);


    /**
     * 绘制图片
     *
     * @param bmpStream   分析后的图像流
     * @param lLocationX  左x坐标
     * @param lLocationY  左y坐标
     * @param lWidth      宽度
     * @param lHight      高度
     * @param lRotateMode 旋转度/100 .
     * @return 结果状态码
     */
    int drawBitmap(Bitmap bmpStream, int lLocationX, int lLocationY, int lWidth, int lHight, int lRotateMode);

    /**
     * 绘制图片
     *
     * @param bmpStream 分析后的图像流
     * @param lLeft    矩形的左侧坐标
     * @param lTop       矩形的顶部坐标
     * @return 结果状态码
     */
    int drawBitmap(InputStream bmpStream, int lLeft, int lTop);

    /**
     * 绘制图片
     *
     * @param bmpStream 分析后的图像流
     * @param lLeft    矩形的左侧坐标
     * @param lTop       矩形的顶部坐标
     * @return 结果状态码
     */
    int drawBitmap(Bitmap bmpStream, int lLeft, int lTop);

    /**
     * 按照指定宽高体分析后的图像流
     *
     * @param bmpStream 图片文件流
     * @param lLeft    左x坐标
     * @param lTop       左y坐标
     * @param lWidth     宽度
     * @param lHight     高度
     * @return 结果状态码
     */
    int drawBitmap(Bitmap bmpStream, int lLeft, int lTop, int lWidth, int lHight);

    /**
     * 绘制图片
     *
     * @param bmpStream   分析后的图像流
     * @param lLocationX  左x坐标
     * @param lLocationY  左y坐标
     * @param lWidth      宽度
     * @param lHight      高度
     * @param lRotateMode 旋转模式
     * @return 结果状态码
     */
    int drawBitmap(InputStream bmpStream, int lLocationX, int lLocationY, int lWidth, int lHight, int lRotateMode);

    /**
     * 按照指定宽高体分析后的图像流
     *
     * @param bmpStream 图片文件流
     * @param lLocationX    左x坐标
     * @param lLocationY       左y坐标
     * @param lWidth     宽度
     * @param lHight     高度
     * @return 结果状态码
     */
    int drawBitmap(InputStream bmpStream, int lLocationX, int lLocationY, int lWidth, int lHight);

    /**
     * 画填充圆角矩形.
     *
     * @param lX      X coordinates of the point
     * @param lY      Y coordinates of the point
     * @param lWidth  内部分量宽度
     * @param lHight  内部分量高度
     * @param lRadian 角落曲率
     * @return 结果状态码
     */
    int drawFillRoundRectangle(int lX, int lY, int lWidth, int lHight, int lRadian);

    /**
     * 画填充圆角矩形.
     *
     * @param lX       X coordinates of the point
     * @param lY       Y coordinates of the point
     * @param lWidth   内部分量宽度
     * @param lHight   内部分量高度
     * @param lRadian  角落曲率
     * @param lPenSize 笔宽度
     * @return 结果状态码
     */
    int drawFillRoundRectangle(int lX, int lY, int lWidth, int lHight, int lRadian, int lPenSize);
}
