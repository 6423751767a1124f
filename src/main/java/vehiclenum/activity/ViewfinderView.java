package vehiclenum.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.com.teltator.livesdk.R;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the scanner animation.
 */
public final class ViewfinderView extends View {

    /**
     * Static, so the most recently constructed view sets the density for every instance.
     */
    private static float density;
    private int frameTop;
    private int frameRight;
    private int frameBottom;
    private Paint paint;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private int cornerLength;
    private int scanLineX;
    boolean initialized;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density scales the corner arms, e.g. at density 2.0 each arm is 40 px long.
        density = context.getResources().getDisplayMetrics().density;
        // Sets the length of the four corners
        cornerLength = (int) (20 * density);
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The frame is the full view bounds, and every mask, corner and scan rectangle below is
        // placed relative to it.
        Rect boxRect = new Rect(0, 0, getWidth(), getHeight());
        // Runs on the first draw only, so the scan band starts at the left edge and later draws
        // keep advancing it.
        if (!initialized) {
            initialized = true;
            frameTop =  boxRect.top;
            frameBottom = boxRect.bottom;
            scanLineX = boxRect.left;
            frameRight = boxRect.right;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Draws the dark area as well as the non-dark area around transparent areas (ie the picture
        // area)
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, boxRect.top, paint);
        canvas.drawRect(0, boxRect.top, boxRect.left, boxRect.bottom + 1, paint);
        canvas.drawRect(boxRect.right + 1, boxRect.top, width, boxRect.bottom + 1, paint);
        canvas.drawRect(0, boxRect.bottom + 1, width, height, paint);
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, boxRect.left, boxRect.top, paint);
        } else {
            // Draw green five pixel wide corners inside the boxRect
            paint.setColor(0xff00ff00);
            // Top left corner
            canvas.drawRect(boxRect.left, boxRect.top, boxRect.left
                    + cornerLength, boxRect.top + 5, paint);
            canvas.drawRect(boxRect.left, boxRect.top, boxRect.left + 5,
                    boxRect.top + cornerLength, paint);
            // Top right corner
            canvas.drawRect(boxRect.right - cornerLength, boxRect.top,
                    boxRect.right, boxRect.top + 5, paint);
            canvas.drawRect(boxRect.right - 5, boxRect.top, boxRect.right,
                    boxRect.top + cornerLength, paint);
            // Bottom left corner
            canvas.drawRect(boxRect.left, boxRect.bottom - 5, boxRect.left
                    + cornerLength, boxRect.bottom, paint);
            canvas.drawRect(boxRect.left, boxRect.bottom - cornerLength,
                    boxRect.left + 5, boxRect.bottom, paint);
            // Bottom right corner
            canvas.drawRect(boxRect.right - cornerLength, boxRect.bottom - 5,
                    boxRect.right, boxRect.bottom, paint);
            canvas.drawRect(boxRect.right - 5, boxRect.bottom - cornerLength,
                    boxRect.right, boxRect.bottom, paint);

            // Draw a red line through the middle
            paint.setColor(0xffff0000);
            // With top at 0 this is the vertical centre, e.g. y = 360 for a 720 px tall view. A
            // nonzero top would shift it down by top.
            canvas.drawLine(0, boxRect.top+boxRect.bottom/2 , boxRect.right, boxRect.top+boxRect.bottom/2 , paint);

            // Moves the band 5 px per frame and wraps to the left edge once it reaches the right
            // edge. With frames posted every 10 ms, that is at most about 500 px per second.
            scanLineX = scanLineX + 5;
            if (scanLineX >= boxRect.right) {
                scanLineX = boxRect.left;
            }
            Rect scanRect = new Rect();
            scanRect.left = scanLineX;
            // The band is 18 px wide, so just before wrapping it can extend up to 13 px past the
            // right edge.
            scanRect.right = scanLineX + 18;
            scanRect.top = boxRect.top;
            scanRect.bottom = boxRect.bottom;
            Bitmap bitmap = ((BitmapDrawable) (this.getResources()
                    .getDrawable(R.drawable.qrcode_scan_line))).getBitmap();
            // A null source rect stretches the whole scan-line bitmap into scanRect.
            canvas.drawBitmap(bitmap, null, scanRect, paint);
            // Only redraw the exposed part of the boxRect
            postInvalidateDelayed(10L, boxRect.left,
                    boxRect.top, boxRect.right,
                    boxRect.bottom);
        }
    }
}
