package host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The host's cameras, a device part and not app code: Robolectric's camera with a back camera (0) and a front camera
 * (1), both showing one picture that a step names (`camera FILE`, an image file, a bare name found in
 * stubs/host/photos; `scan TEXT`, a QR code of TEXT drawn with zxing); a plain grey scene before that. While a camera
 * previews, each {@link #tick} hands its preview callback a frame of the picture (NV21, the preview size), completes a
 * requested autofocus, and tells the surfaces on screen that they exist (a SurfaceView's holder callbacks, a
 * TextureView's listener), as a device's compositor does. takePicture gives the picture as a JPEG. {@link Jpeg} is
 * the device's JPEG encoder of preview frames (YuvImage), which Robolectric's native graphics lack.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
    private static Bitmap shown;
    private static final List<HostCamera> previewing = new ArrayList<>();
    private static final Map<View, Boolean> announced = new WeakHashMap<>();

    @RealObject
    private Camera real;

    /** The device's two cameras. */
    public static void start() {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /** `camera FILE` or `scan TEXT`: what the cameras show from now on. */
    public static void step(String verb, String arg) throws Exception {
        if (verb.equals("scan")) {
            BitMatrix code = new QRCodeWriter().encode(arg, BarcodeFormat.QR_CODE, 320, 320,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            shown = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < code.getHeight(); y++)
                for (int x = 0; x < code.getWidth(); x++) shown.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            return;
        }
        File file = new File(arg);
        if (!file.exists()) file = new File("stubs/host/photos", arg);
        byte[] image = java.nio.file.Files.readAllBytes(file.toPath());
        shown = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (shown == null) throw new IllegalArgumentException("no image: " + arg);
    }

    /** The clock moved: surfaces are announced, previews get a frame, autofocus completes. */
    public static void tick(List<View> roots) {
        for (View root : roots) announce(root);
        for (HostCamera camera : new ArrayList<>(previewing)) {
            if (camera.hasRequestedAutoFocus()) camera.invokeAutoFocusCallback(true, camera.real);
            if (camera.isPreviewing() && !camera.isReleased()) camera.invokePreviewCallback(camera.frame());
        }
    }

    private static void announce(View view) {
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) announce(((ViewGroup) view).getChildAt(i));
        if (!view.isShown() || announced.containsKey(view)) return;
        int width = Math.max(view.getWidth(), 1), height = Math.max(view.getHeight(), 1);
        if (view instanceof SurfaceView) {
            announced.put(view, true);
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, android.graphics.PixelFormat.RGBX_8888, width, height);
            }
        } else if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null) {
            announced.put(view, true);
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), width, height);
        }
    }

    private Bitmap picture(int width, int height) {
        Bitmap scene = shown;
        if (scene == null) {
            scene = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            scene.eraseColor(Color.GRAY);
        }
        return Bitmap.createScaledBitmap(scene, width, height, true);
    }

    /** One preview frame of the picture, NV21 at the preview size. */
    private byte[] frame() {
        Camera.Size size = getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        int[] argb = new int[w * h];
        picture(w, h).getPixels(argb, 0, w, 0, 0, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                nv21[y * w + x] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int at = w * h + (y / 2) * w + x;
                    nv21[at] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    nv21[at + 1] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                }
            }
        return nv21;
    }

    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (!previewing.contains(this)) previewing.add(this);
    }

    @Implementation
    protected void release() {
        super.release();
        previewing.remove(this);
    }

    /** The picture as the camera's JPEG; the preview stops, as a device's does. */
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Camera.Size size = getParameters().getPictureSize();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture(size.width, size.height).compress(Bitmap.CompressFormat.JPEG, 90, out);
        stopPreview();
        if (shutter != null) shutter.onShutter();
        if (raw != null) raw.onPictureTaken(null, real);
        if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), real);
    }

    /** The device's JPEG encoder of an NV21 frame. */
    @Implements(YuvImage.class)
    public static class Jpeg {
        @RealObject
        private YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
            int w = image.getWidth(), h = image.getHeight();
            byte[] yuv = image.getYuvData();
            Bitmap bitmap = Bitmap.createBitmap(rectangle.width(), rectangle.height(), Bitmap.Config.ARGB_8888);
            for (int y = rectangle.top; y < rectangle.bottom; y++)
                for (int x = rectangle.left; x < rectangle.right; x++) {
                    int at = w * h + (y / 2) * w + (x & ~1);
                    int luma = (yuv[y * w + x] & 0xff) - 16, v = (yuv[at] & 0xff) - 128, u = (yuv[at + 1] & 0xff) - 128;
                    bitmap.setPixel(x - rectangle.left, y - rectangle.top, Color.rgb(clamp(luma + 1.402 * v),
                            clamp(luma - 0.344 * u - 0.714 * v), clamp(luma + 1.772 * u)));
                }
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        private static int clamp(double value) {
            return (int) Math.max(0, Math.min(255, value));
        }
    }
}
