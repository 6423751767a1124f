/*
 * Collects static Android helpers that callers use one at a time. They launch package install,
 * uninstall and PDF viewer intents, size a ListView to its rows, convert between dp and px, read a
 * device IP, stamp a text watermark on a bitmap copy, and read a stream into a string. The
 * geographic helpers work in degrees and metres. getAround turns a radius into a bounding box.
 * getDistance sends in-range longitudes to MeasureLength, which converts each angle through GetRad
 * and solves the ellipsoid distance iteratively. OpenPDFfile needs GlobalVariable.currentACTIVITY
 * to hold a live activity and hands its intent to startSingleActivity.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.http.HttpBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public final class Utilities {
    private static final Paint sPaint = new Paint();
    private static final Rect sBounds = new Rect();
    private static Rect sOldBounds = new Rect();
    private static Canvas sCanvas = new Canvas();

    static {
        // The filter clears the first flag and sets the second, so every draw through sCanvas has
        // dithering off and bitmap filtering on.
        sCanvas.setDrawFilter(new PaintFlagsDrawFilter(
                Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    private static int sIconWidth = -1;
    private static int sIconHeight = -1;

    public static void installApk(String filePath, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        activity.deleteDatabase("OSSMobile.db");    // 删除数据
        activity.startActivity(intent);
    }

    /**
     * Hands the package: URI to the system uninstaller; startActivity returns at once, before the
     * user confirms anything.
     */
    public static void uninstallApk(String packageName, Activity activity) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        activity.startActivity(intent);
    }

    /**
     * Decodes the whole raw resource into a bitmap only to read its width in pixels. The stream is
     * closed once the drawable has been built, and a close failure is only logged.
     */
    public static int getBitmapWidth(Context context, int id) {
        InputStream inputstream = context.getResources().openRawResource(id);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(inputstream);
        try {
            inputstream.close();
        } catch (IOException e) {
            Log.e(Utilities.class.getName(), "", e);
        }
        Bitmap bm = bitmapDrawable.getBitmap();
        return bm.getWidth();
    }

    public static String currentTime() {
        // Formats in the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = formatter.format(new Date(System.currentTimeMillis()));
        return now;
    }

    /**
     * Reads the activity from GlobalVariable.currentACTIVITY. With no PDF viewer installed,
     * startActivity throws ActivityNotFoundException.
     */
    public static void OpenPDFfile(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setDataAndType(uri, "application/pdf");
        startSingleActivity(intent, GlobalVariable.currentACTIVITY);
    }

    public static void startSingleActivity(Intent intent, Activity currentActivity) {
        // setFlags replaces every flag already on the intent, so only CLEAR_TOP remains; flags a
        // caller added beforehand are not kept.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        currentActivity.startActivity(intent);
    }

    /**
     * 根据所有子项的高度设置ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(Context context, ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the current height stays as it is.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()
            // 返回的是子项的个数
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height whatever the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: 3 rows of 100 px, a 2 px divider and density 2 give 300 + 2×2 + 110 = 414 px.
        // The fixed 55 dp is added on top of rows and dividers. With no rows the result is 55 dp
        // minus one divider.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + dip2px(context, 55);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * results to the nearest pixel: 11 dp at density 1.5 gives 16.5 + 0.5 → 17 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics()
                .density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Uses the same rounding in reverse: 25 px at density 1.5 gives 16.67 + 0.5 → 17 dp.
        final float scale = context.getResources().getDisplayMetrics()
                .density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns the first non-loopback address on any interface, in the order the system lists them,
     * so it may be IPv4 or IPv6. It returns null when there is none or a SocketException is
     * caught.
     */
    public static String getLocalIpAddress() {
        String ip = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ip = inetAddress.getHostAddress().toString();
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("main", ex.toString());
        }
        return ip;
    }

    /**
     * 加上水印
     *
     * @param src      bitmap源
     * @param watermak 水印文字
     */
    public static Bitmap watermarkBitmap(Bitmap src, String watermak) {
        // A null source gives null. Otherwise the result is a new ARGB_8888 copy of the same size,
        // and src itself is not drawn on.
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // 创建一个新的和SRC长度宽度一样的位图
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint();
        // With a null watermark the plain copy is returned.
        if (watermak != null) {
            Typeface font = Typeface.create("宋体", Typeface.BOLD_ITALIC);
            // 水印的字体大小
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.RED);
            textPaint.setTypeface(font);
            textPaint.setTextSize(30);
            // Alpha 50 out of 255 leaves the red text mostly transparent. The StaticLayout below
            // wraps it at the bitmap width w.
            textPaint.setAlpha(50);// 透明度
            // 使用StaticLayout对text进行换行
            StaticLayout myStaticLayout = new StaticLayout(watermak,
                    textPaint, w, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
                    true);
            // 将水印文字绘制到Canvas的位置
            cv.translate(110, 330 + 60);// 绘制起始位置
            // The canvas is first moved to (110, 390) and then turned 30° counter-clockwise about
            // (30, 120) in the moved coordinates. The text's position is therefore fixed in pixels
            // and does not scale with the bitmap size.
            cv.rotate(-30, 30, 120); // 旋转字体
            myStaticLayout.draw(cv);
        }
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return newb;
    }

    public static String convertStreamToString(InputStream json) throws UnsupportedEncodingException {
        // The bytes are decoded as UTF-8. The stream is closed in the finally block whether
        // reading succeeds or not, so callers cannot reuse it.
        BufferedReader reader = new BufferedReader(new InputStreamReader(json, "UTF-8"));
        StringBuilder builder = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and nothing is appended between lines, so
                // "a\nb" comes back as "ab".
                builder.append(line);
            }
        } catch (IOException e) {
            // A read failure is only logged, and whatever was read before it is returned.
            Log.e(HttpBase.class.getName(), "", e);
        } finally {
            try {
                json.close();
            } catch (IOException e) {
                Log.e(HttpBase.class.getName(), "", e);
            }
        }
        return builder.toString();
    }

    /**
     * 根据中心点经纬度和距离(米)计算周围的范围
     *
     * @return {最小经度, 最小纬度, 最大经度, 最大纬度}
     */
    public static double[] getAround(double lng, double lat, double dst) {

        Double latitude = lat;
        Double longitude = lng;

        // degree is metres per degree of latitude: 24901 × 1609 / 360 ≈ 111,293.6. The product is
        // computed in int, which holds it since it is about 40 million.
        Double degree = (24901 * 1609) / 360.0;

        Double dpmLat = 1 / degree;
        // Example: dst = 1000 m gives radiusLat ≈ 1000 / 111,293.6 ≈ 0.00899°.
        Double radiusLat = dpmLat * dst;
        Double minLat = latitude - radiusLat;
        Double maxLat = latitude + radiusLat;

        // Metres per degree of longitude shrink with cos(latitude). At 60° the value halves to
        // about 55,647, so the same 1000 m spans ≈ 0.01797° of longitude. Toward the poles cos
        // nears 0 and the longitude span grows without limit.
        Double mpdLng = degree * Math.cos(latitude * (Math.PI / 180));
        Double dpdLng = 1 / mpdLng;
        Double radiusLng = dpdLng * dst;
        Double minLng = longitude - radiusLng;
        Double maxLng = longitude + radiusLng;

        // Longitude bounds come before latitude bounds. Nothing wraps values past ±180 or clamps
        // them at ±90.
        double[] p = {minLng, minLat, maxLng, maxLat};
        return p;
    }

    /**
     * @return 返回单位为米
     */
    public static double getDistance(double startLongitude, double startLatitude, double endLongitude,
                                     double endLatitude) {
        double distance;//米

        // Only start longitudes from -180 up to but not including 180 use the ellipsoid formula
        // and yield metres. Any other value gives the planar distance in the inputs' own units.
        if (startLongitude < 180 && startLongitude >= -180) {
            // MeasureLength takes latitude before longitude, so each pair is swapped here.
            distance = MeasureLength(startLatitude, startLongitude, endLatitude, endLongitude);
        } else {
            distance = Math.sqrt(Math.pow((endLongitude - startLongitude), 2)
                    + Math.pow((endLatitude - startLatitude), 2));
        }

        return distance;
    }

    //根据经纬度计算距离
    public static double MeasureLength(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        // Inputs become radians, and the latitudes become reduced latitudes u1 and u2. lambda is
        // refined until it moves by at most 1e-12, and series terms then turn the final sigma into
        // metres.
        double lat1 = GetRad(startLatitude);
        double lon1 = GetRad(startLongitude);
        double lat2 = GetRad(endLatitude);
        double lon2 = GetRad(endLongitude);
        double lonDifference = GetRad(endLongitude - startLongitude);
        // A zero longitude difference is nudged to 1e-11 rad, so the first sinLambda is not
        // exactly zero.
        if (lonDifference == 0) {
            lonDifference += 0.00000000001;
        }
        double equatorialRadius = 6378137.0;
        double polarRadius = 6356752.3142;
        // Ellipsoid semi-axes are in metres; axisRatio is b/a, about 0.99665.
        double axisRatio = polarRadius / equatorialRadius;
        double flattening = 1 / 298.257223563;
        double u1 = Math.atan(axisRatio * Math.tan(lat1));
        double u2 = Math.atan(axisRatio * Math.tan(lat2));
        double sinU1 = Math.sin(u1);
        double cosU1 = Math.cos(u1);
        double sinU2 = Math.sin(u2);
        double cosU2 = Math.cos(u2);
        double previousLambda = lonDifference;
        double sinSigma;
        double cosSigma;
        double sigma;
        double cosSqAlpha;
        double cos2SigmaM;
        double lambda;
        // Allows at most 100 passes; n drops by one each pass.
        int n = 100;
        while (true) {
            double sinLambda = Math.sin(previousLambda);
            double cosLambda = Math.cos(previousLambda);
            sinSigma = Math.sqrt(Math.pow(cosU2 * sinLambda, 2) + Math.pow(cosU1 * sinU2 - sinU1 * cosU2 * cosLambda, 2));
            // Returning 0 here comes before the divisions by sinSigma below.
            if (sinSigma == 0)
                return 0d;
            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - Math.pow(sinAlpha, 2);
            cos2SigmaM = cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;
            // On an equatorial line both cosSqAlpha and sinU1*sinU2 are 0, so 0/0 gives NaN.
            // Replacing it with 0 keeps the sums below defined.
            if (Double.isNaN(cos2SigmaM)) {
                cos2SigmaM = 0f;//有些情况cos2SigmaM不是数字
            }
            double c = flattening / 16 * cosSqAlpha * (4 + (4 - 3 * cosSqAlpha) * flattening);
            lambda = lonDifference + (1 - c) * flattening * sinAlpha * (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * Math.pow(cos2SigmaM, 2))));
            n--;
            // Written as !(step > 1e-12), so a NaN step also ends the loop, as does n reaching 0.
            if (!(Math.abs(lambda - previousLambda) > 0.000000000001) || n <= 0) {
                break;
            }
            previousLambda = lambda;
        }
        // 迭代次数用完则视为不收敛
        if (Math.abs(lambda - previousLambda) > 0.000000000001) {
            // previousLambda is not updated on the pass that breaks, so this re-tests the last
            // step. A step still above 1e-12 means all 100 passes ran out, and NaN is returned
            // instead of a distance.
            return Double.NaN;
        }
        // Series terms for the final geodesic length, computed from the converged values.
        // distance is in metres.
        double uSq = cosSqAlpha * (Math.pow(equatorialRadius, 2) - Math.pow(polarRadius, 2)) / Math.pow(polarRadius, 2);
        // uSq scales cosSqAlpha by (a² − b²)/b², about 0.006739. bigB and polarRadiusTimesA are
        // series in uSq, and the distance is b·A·(sigma − Δsigma).
        double bigB = uSq / 1024 * (256 + uSq * (-128 + (74 - 47 * uSq) * uSq));
        double polarRadiusTimesA = polarRadius * (1 + uSq / 16384 * (4096 + (-768 + (320 - 175 * uSq) * uSq) * uSq));
        double distance = polarRadiusTimesA * (sigma - bigB * sinSigma * (cos2SigmaM + bigB / 4 * (cosSigma * (-1 + Math.pow(cos2SigmaM, 2) * 2) - bigB / 6 * cos2SigmaM * (-3 + Math.pow(sinSigma, 2) * 4) * (-3 + 4 * Math.pow(cos2SigmaM, 2)))));
        return distance;

    }

    //角度转为弧度
    public static double GetRad(double d) {
        // Example: 180 gives π and 90 gives π/2.
        return Math.PI * d / 180.0;
    }
}
