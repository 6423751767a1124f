/*
 * Wraps a native face-analysis library that finds face landmarks with a box, a score and head
 * angles, checks eye, mouth and nose status, and handles licenses. The static block loads the
 * library, and the result of nativeClassInit sets sInitialized. Every detection method checks
 * sInitialized first and returns -1 when it is false. getInstance creates one shared engine, which
 * passes the model paths and key to fras_initialize; a zero result clears sInitialized and throws.
 * Each Bitmap overload converts pixels to one grayscale byte each and calls the same native
 * routine as its byte[] overload, which passes the caller's buffer unchanged.
 */
package com.brimero.baihe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;

@SuppressLint("SdCardPath")
public class LivenessEngine {
    /**
     * Sizes the landmarks array in LandMarkResult to 2 * 32 = 64 floats, two per landmark.
     */
    public final int LANDMARK_COUNT = 32;
    private static LivenessEngine instance = null;
    /**
     * Every detection method uses this as its gate. It is set from nativeClassInit and cleared
     * when fras_initialize returns 0.
     */
    private static boolean sInitialized = false;
    private long detector = 0; // 人脸识别initialize句柄
    private long regressor = 0; // 关键点识别initialize句柄
    private long lbpHandle = 0; // 眼睛嘴巴关键点识别initialize句柄
    private long mouthHandle = 0; // 嘴巴initialize句柄
    private long noseHandle = 0; // 鼻子initialize句柄


    static { //存放进行人脸识别的引擎的基础类库的加载地址
        try {

            System.loadLibrary("baihe");
            // A positive result enables detection. Zero leaves it disabled and logs expiry. Any
            // other value leaves the default false. A missing library is only logged, so detection
            // methods then return -1.
            int result = LivenessEngine.nativeClassInit();
            if (result > 0)
                sInitialized = true;
            if (result == 0) {
                sInitialized = false;
                Log.d("fras-jni", "face recognition library is expired!");
            }
        } catch (UnsatisfiedLinkError e) {
            Log.d("fras-jni", "face recognition library not found!");

        }
    }

    //初始化人脸检测引擎对象
    private LivenessEngine(String detectionModel, String regressionModel, String landMarkModel, String mouthModel, String noseModel, String key, int minFaceNum, int bucketDepth) throws IllegalAccessException {
        if (detector == 0 && regressor == 0 && lbpHandle == 0 && mouthHandle == 0 && noseHandle == 0) {
            initFaceEngine(detectionModel, regressionModel, landMarkModel, mouthModel, noseModel, key, minFaceNum, bucketDepth);
        }
    }

    public static LivenessEngine getInstance(String detectionModel, String regressionModel, String landMarkModel, String mouthModel, String noseModel, String key, int minFaceNum, int bucketDepth) throws IllegalAccessException {
        // The arguments are used only on the first call; later calls return the existing engine
        // whatever models or key they pass.
        if (instance == null) {
            instance = new LivenessEngine(detectionModel, regressionModel, landMarkModel, mouthModel, noseModel, key, minFaceNum, bucketDepth);
        }
        return instance;
    }

    private void initFaceEngine(String detectionModel, String regressionModel, String landMarkModel, String mouthModel, String noseModel, String key, int c, int faceSize) throws IllegalAccessException {
        int rtn = 0;
        // c and faceSize carry getInstance's minFaceNum and bucketDepth. A zero return is reported
        // as IllegalAccessException "error key" and disables all detection.
        rtn = fras_initialize(detectionModel, regressionModel, landMarkModel, mouthModel, noseModel, key, c, faceSize);

        if (rtn == 0) {
            sInitialized = false;
            throw new IllegalAccessException("error key");
        }
    }


    public static int requestLicense(Context con, String licPath, String licID, String licKey) {
        // Forwards licID, licKey and licPath as the native workKey, devID and keycachePath
        // arguments, in that order, and returns the native status code.
        int nRet = ANTIACTION_GetLicense(licID, licKey, licPath);
        return nRet;


    }

    public static boolean verifyLicense(Context con, String licPath) {
        return ANTIACTION_VerifyLicense(licPath);
    }

    public static void removeLicense(Context con, String licPath) {
        if (licPath.length() > 0) {
            File file = new File(licPath);
            file.delete();
        }
    }

    public static int getLastError() {
        return ANTIACTION_GetLastError();
    }

    public static long getLimitTime() {
        return fras_get_limit_time();

    }


    public void destroyEngine() {
        // Releases the native engine, but instance stays set. A later getInstance therefore
        // returns this same object without calling fras_initialize again.
        fras_destroy();
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    public static String ErrnoStr(int nErr) {
        // Turns a numeric code, such as one from getLastError, into text through LicenseError.
        return LicenseError.ErrnoStr(nErr);
    }


    /**
     * Output object that the native landmark and nose routines receive. It is a non-static inner
     * class, so callers create it from an engine instance with engine.new LandMarkResult().
     */
    public class LandMarkResult {
        public float[] landmarks = new float[2 * LANDMARK_COUNT];
        public float left;
        public float bottom;
        public float top;
        public float right;
        public float score;//置信度得分
        public float yaw;//偏航的角度
        public float pitch;//俯仰的角度
        public float roll;//翻滚的角度
    }



    public int getLandMarks(Bitmap bitmap, LandMarkResult landMarkResult, int flag) {
        int result = -1;
        if (!sInitialized) {
            System.out.println("initialized failed");
            return result;
        }
        // The buffers hold one entry per pixel, so a 640x480 frame allocates 307200 ints and
        // 307200 bytes on every call.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] data1 = new int[w * h];
        byte[] data2 = new byte[w * h];

        // Stride w packs rows back to back, so pixel (x, y) sits at index y * w + x in both
        // buffers.
        bitmap.getPixels(data1, 0, w, 0, 0, w, h);

        // convert to grayscale
        int pos = 0;
        for (int i = 0; i < w * h; i++) {
            pos = i;

            // This is integer luma. The weights 306, 601 and 117 sum to 1024, so >> 10 divides by
            // 1024 and alpha is masked off. White gives 255, and pure red gives 306*255 >> 10 =
            // 76.
            int pV = (306 * ((data1[pos] >> 16) & 0xFF) + 601
                    * ((data1[pos] >> 8) & 0xFF) + 117 * (data1[pos] & 0xFF))
                    >> 10;

            // The cast keeps the low 8 bits, so 255 is stored as the signed byte -1.
            data2[pos] = (byte) pV;

        }

        // Returns the native status code; the detected values are delivered through
        // landMarkResult.
        result = fras_landmarks(data2, w, h, flag, landMarkResult);

        return result;
    }

    public int getLandMarks(byte[] bytearray, int w, int h, LandMarkResult landMarkResult, int flag) {
        // Locking on an interned string literal serializes calls through this overload with any
        // code that locks the same literal. The Bitmap overload does not take this lock.
        synchronized ("landmarks") {
            if (sInitialized) {
                // bytearray is expected in the layout the Bitmap overload builds: w * h gray
                // bytes, row by row.
                return fras_landmarks(bytearray, w, h, flag, landMarkResult);
            }
            System.out.println("initialized failed");
        }
        return -1;
    }

    // 眼睛BITMAP
    public int getEyeStatus(Bitmap bitmap, int flag, float left, float top, float right, float bottom) {
        int result = -1;

        if (!sInitialized) {
            System.out.println("initialized failed");
            return result;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] data1 = new int[w * h];
        byte[] data2 = new byte[w * h];

        bitmap.getPixels(data1, 0, w, 0, 0, w, h);
        // convert to grayscale
        int pos = 0;
        // This is the same grayscale conversion as in getLandMarks. The eye region bounds are
        // passed to fras_eye unchanged.
        for (int i = 0; i < w * h; i++) {
            pos = i;

            int pV = (306 * ((data1[pos] >> 16) & 0xFF) + 601
                    * ((data1[pos] >> 8) & 0xFF) + 117 * (data1[pos] & 0xFF))
                    >> 10;

            data2[pos] = (byte) pV;

        }

        result = fras_eye(data2, w, h, flag, left, top, right, bottom);
        return result;
    }


    // 眼睛byte
    public int getEyeStatus(byte[] bytearray, int w, int h, int flag, float left, float top, float right, float bottom) {
        int result = -1;

        if (!sInitialized) {
            System.out.println("initialized failed");
            return result;
        }


        result = fras_eye(bytearray, w, h, flag, left, top, right, bottom);
        return result;
    }


    // 嘴巴BITMAP
    public int getMouthStatus(Bitmap bitmap, int flag, float left, float top, float right, float bottom,
                              float nose_x, float nose_y, float chin_x, float chin_y) {
        int result = -1;

        if (!sInitialized) {
            System.out.println("initialized failed");
            return result;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] data1 = new int[w * h];
        byte[] data2 = new byte[w * h];

        bitmap.getPixels(data1, 0, w, 0, 0, w, h);

        // convert to grayscale
        int pos = 0;
        // This is the same grayscale conversion again. The box and the nose and chin points are
        // passed to fras_mouth unchanged.
        for (int i = 0; i < w * h; i++) {
            pos = i;

            int pV = (306 * ((data1[pos] >> 16) & 0xFF) + 601
                    * ((data1[pos] >> 8) & 0xFF) + 117 * (data1[pos] & 0xFF))
                    >> 10;

            data2[pos] = (byte) pV;

        }
        result = fras_mouth(data2, w, h, flag, left, top, right, bottom, nose_x, nose_y, chin_x, chin_y);
        return result;
    }


    // 嘴巴byte
    public int getMouthStatus(byte[] bytearray, int w, int h, int flag, float left, float top, float right, float bottom,
                              float nose_x, float nose_y, float chin_x, float chin_y) {
        int result = -1;

        if (!sInitialized) {
            System.out.println("initialized failed");
            return result;
        }
        result = fras_mouth(bytearray, w, h, flag, left, top, right, bottom, nose_x, nose_y, chin_x, chin_y);
        return result;

    }

    //  鼻子Bitmap
    public int getNoseStatus(Bitmap bitmap, int flag, int prev, LandMarkResult landmark_score) {
        int result = -1;

        if (!sInitialized) {
            System.out.println("initialized failed");
            return result;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] data1 = new int[w * h];
        byte[] data2 = new byte[w * h];

        bitmap.getPixels(data1, 0, w, 0, 0, w, h);
        // convert to grayscale
        int pos = 0;
        for (int i = 0; i < w * h; i++) {
            pos = i;

            int pV = (306 * ((data1[pos] >> 16) & 0xFF) + 601
                    * ((data1[pos] >> 8) & 0xFF) + 117 * (data1[pos] & 0xFF))
                    >> 10;

            data2[pos] = (byte) pV;

        }
        // prev and landmark_score are passed to fras_nose as given, alongside the converted gray
        // buffer.
        result = fras_nose(data2, w, h, flag, prev, landmark_score);
        return result;
    }

    // 鼻子byte
    public int getNoseStatus(byte[] bytearray, int w, int h, int flag, int prev, LandMarkResult landmark_score) {
        int result = -1;

        if (!sInitialized) {
            System.out.println("initialized failed");
            return result;
        }
        result = fras_nose(bytearray, w, h, flag, prev, landmark_score);
        return result;
    }


    /**
     * native 方法声明
     */

    private native int fras_initialize(String detector, String regressor, String lbpmodel, String mouthmodel, String nosemodel, String key, int c, int bucketDepth);

    private native void fras_destroy();

    /**
     * Native code receives the LandMarkResult object itself, so renaming or retyping its fields
     * can break JNI lookups by name.
     */
    private native int fras_landmarks(byte[] bytearray, int w, int h, int flag, LandMarkResult landmark);

    private native int fras_mouth(byte[] bytearray, int w, int h, int flag,
                                  float left, float top, float right, float bottom,
                                  float nose_x, float nose_y,
                                  float chin_x, float chin_y
    );

    private native int fras_eye(byte[] bytearray, int w, int h, int flag,
                                float left, float top, float right, float bottom);

    private native int fras_nose(byte[] bytearray, int w, int h, int flag, int prev, LandMarkResult landmark_score);

    /**
     * Called once from the static block; its result decides sInitialized.
     */
    private static native int nativeClassInit();

    private static native int ANTIACTION_GetLicense(String workKey, String devID, String keycachePath);

    private native void ANTIACTION_RemoveLicense(String keycachePath);

    private static native boolean ANTIACTION_VerifyLicense(String keycachePath);

    private static native int ANTIACTION_GetLastError();

    private static native long fras_get_limit_time();

}
