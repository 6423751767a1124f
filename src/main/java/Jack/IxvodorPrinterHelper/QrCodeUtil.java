/*
 * Joins two bitmaps, side by side or one above the other, on a new canvas and returns the result
 * rotated by the given angle.
 */
package Jack.IxvodorPrinterHelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class QrCodeUtil
{
    /**
     * combineBitmap compares its orientation argument with these by equals.
     */
    public static String VERTICAL = "vertical";
    public static String HORIZONTAL = "horizontal";

    /**
     * 合并两个Bitmap图像
     *
     * @param qr                   图像1
     * @param code                     图像2
     * @param orientationStr              拼接的方向，目前支持横向、纵向
     * @param rotate               旋转角度
     * @return 组合后的图像
     */
    public static Bitmap combineBitmap(Bitmap qr, Bitmap code,
                                       String orientationStr, float rotate)
    {
        //判空
        if (qr == null) return null;
        //获取Bitmaps的图片大小
        int qrWidth = qr.getWidth();
        int qrHeight = qr.getHeight();
        int codeWidth = code.getWidth();
        int codeHeight = code.getHeight();

        Bitmap result = null;
        //横向拼接
        if (orientationStr.equals(HORIZONTAL))
        {
            // Height fits the taller of the two images. A 10 px gap separates the
            // images.
            result = Bitmap.createBitmap(qrWidth + codeWidth + 10,
                    Math.max(qrHeight, codeHeight), Bitmap.Config.ARGB_8888);
        }
        //纵向拼接
        else if (orientationStr.equals(VERTICAL))
        {
            // Width is qr width plus 20 and height both heights plus 15; code is drawn at y 10 and
            // qr at codeHeight + 15, which leaves 5 px between them.
            int w_p = 20;
            result = Bitmap.createBitmap(qrWidth + w_p,
                    qrHeight + codeHeight + 15, Bitmap.Config.ARGB_8888);
        }

        //获取画布对象
        Canvas canvas = new Canvas(result);

        //横向拼接、绘制图片
        if (orientationStr.equals(HORIZONTAL))
        {
            canvas.drawBitmap(qr, 0, 0, null);
            canvas.drawBitmap(code, qrWidth + 10, 0, null);
        }
        //纵向拼接、绘制图片
        else if (orientationStr.equals(VERTICAL))
        {
            // x centres code over qr and then shifts it 20 px left, e.g. qr 200 and code 120 give
            // 100 - 60 - 20 = 20.
            canvas.drawBitmap(code,
                    qrWidth / 2 - codeWidth / 2 - 20,
                    10, null);
            canvas.drawBitmap(qr, 0, codeHeight + 15, null);
        }
        //保存画布状态
        canvas.save(Canvas.ALL_SAVE_FLAG);
        //恢复画布状态
        canvas.restore();
        //旋转矩阵
        Matrix matrix = new Matrix();
        // createBitmap with this matrix and filtering makes a new bitmap sized to the rotated
        // bounds.
        matrix.setRotate(rotate);
        //返回旋转图像，内存不足时返回未旋转的图像
        try
        {
            Bitmap resizeBitmap = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
            // The old bitmap is recycled only when a different one came back, so the returned
            // bitmap is never the recycled one.
            if (result != resizeBitmap)
            {
                result.recycle();
                result = resizeBitmap;
            }
        } catch (OutOfMemoryError ignored)
        {
        }
        //返回
        return result;
    }
}
