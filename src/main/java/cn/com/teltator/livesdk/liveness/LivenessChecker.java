/*
 * Runs a fixed sequence of prompted face actions as a state machine on one Handler, driven by
 * per-frame landmark messages and frame-image messages. For each landmark frame, the code picked
 * by currentTip turns the pose or landmark data into whole-number buckets and passes them to the
 * shared ActionDetector. A passed action moves through pendingTips with a one-second pause between
 * actions. A failure code, or the per-action timer, ends the run with a failed
 * Anti_SpoofingResult. Up to two near-frontal frames are kept as Bitmaps and attached to every
 * result sent to listeners. The flags detected and resultReady decide whether frames and timeouts
 * are still acted on.
 */
package cn.com.teltator.livesdk.liveness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brimero.baihe.LivenessEngine;
import com.brimero.baihe.LivenessEngine.LandMarkResult;
import com.brimero.sdk.Anti_SpoofingResult;
import com.brimero.sdk.FaceEngineIntiParams;
import com.brimero.sdk.FaceEngineListener;
import com.brimero.sdk.FaceEngineObject;
import com.brimero.sdk.FaceProduction;
import com.brimero.sdk.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 活体检测处理类。
 */
@SuppressLint({"HandlerLeak", "NewApi"})
public class LivenessChecker extends FaceEngineObject implements FaceProduction {

    private float pitchOffset = 0;
    private float yawOffset = 0;
    private float rollOffset = 0;
    private float scoreOffset = 0;

    private int faceCount = 0;
    // Passed to every ActionDetector.getInstance call in the handler.
    private int sensitivity = 3;
    // Action code the landmark handler checks: 111 to 116 each choose a check, while 117 (the gap
    // between actions) and the initial 0 fall to the default branch, so frames are ignored.
    private int currentTip = 0;
    private int previousTip = 0;
    // MSG_FINAL_RESULT schedules the failure task after timeoutSeconds * 1000 ms, which is 5000 ms
    // by default.
    private int timeoutSeconds = 5;
    private int detectCount = 0;

    private boolean initialized = false;
    private boolean prepared = false;
    // Set once the current action passes; it blocks further landmark handling and the pending
    // timeout until MSG_NEXT_TIP clears it for the next action.
    private boolean detected = false;
    // Set whenever a result is handed to listeners.
    private boolean resultSent = false;
    // Set when a failed result is built; neither MSG_NEXT_TIP nor stop() clears it, so frames and
    // timeouts stay ignored after it is set.
    private boolean resultReady = false;

    //活体引擎
    private LivenessEngine engine;

    //计时器
    private Timer timeoutTimer;
    // Runs the one-second delay before the next queued action is announced.
    private Timer tipTimer;

    //提示信息队列
    private List<Integer> pendingTips;

    //保存活体检测过程中的图片
    private Map<Bitmap, LivenessEngine.LandMarkResult> imageMap;

    // LANDMARK carries a per-frame LandMarkResult, RESULT carries a failure tip code, FINAL_RESULT
    // starts the action timeout, and TIMEOUT delivers a finished Anti_SpoofingResult to listeners.
    private final int MSG_LANDMARK = 201;
    private final int MSG_RESULT = 202;
    private final int MSG_FINAL_RESULT = 204;
    private final int MSG_TIMEOUT = 205;

    // NEXT_TIP moves to the next queued action or finishes the run; IMAGE carries a raw frame for
    // snapshot capture.
    private final int MSG_NEXT_TIP = 206;
    private final int MSG_IMAGE = 207;

    // Divisor for bucketing angles and distances; rounding to an int before the division makes
    // each bucket 7 units wide.
    private final int minFaceSize = 7;
    private final int maxFaceSize = 7;


    /**
     * 处理结果的handler
     */

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every state change in the handler runs on its thread; timer tasks post messages back
            // here, though the tip task also changes currentTip and pendingTips on the timer
            // thread.
            switch (msg.what) {

                case MSG_LANDMARK:
                    // Frames are dropped once the current action has passed or a result is
                    // pending.
                    if (!detected && !resultReady) {
                        LandMarkResult landMarkResult = (LandMarkResult) msg.obj;
                        float pitch = 0.0f;
                        float yaw = 0.0f;
                        float score = landMarkResult.score;
                        // senMsg is sent only for failure codes 102 or 108; a passed action posts
                        // MSG_NEXT_TIP and returns, and an undecided state returns without sending
                        // anything.
                        Message senMsg = new Message();
                        senMsg.what = MSG_RESULT;

                        //按当前动作提示码判断动作
                        switch (currentTip) {
                            case 116: {
                                // For 116 the eye measure comes from arg1, not from the landmark
                                // result, and is also reported to listeners.
                                float eyeStateValue = msg.arg1;
                                notifyListenerOnSliped(eyeStateValue);
                                int eyeState = ActionDetector.getInstance(sensitivity)
                                        .detectEyeState(eyeStateValue, score);
                                // State 0 passes, 2 fails with 102, 3 fails with 108, and any
                                // other value waits for more frames.
                                if (eyeState == 0) {
                                    detected = true;
                                    // The timer is cancelled so the pending timeout cannot fire,
                                    // then replaced because a cancelled Timer rejects schedule
                                    // calls, which MSG_FINAL_RESULT makes for the next action;
                                    // every passing branch below does the same.
                                    if (null != timeoutTimer) {
                                        timeoutTimer.cancel();
                                        timeoutTimer = new Timer();
                                        handler.sendEmptyMessage(MSG_NEXT_TIP);
                                    } else
                                        handler.sendEmptyMessage(MSG_NEXT_TIP);
                                    return;
                                } else if (2 == eyeState)
                                    senMsg.obj = 102;
                                else if (3 == eyeState) {
                                    senMsg.obj = 108;
                                } else
                                    return;
                                break;
                            }
                            case 113: {
                                // Yaw bucketing: 20.3 becomes (int)20.8 = 20, 20 / 7 = 2, plus 1 =
                                // 3; -20.3 becomes (int)-19.8 = -19, -19 / 7 = -2, minus 1 = -3;
                                // exactly 0 stays 0.
                                float yawValue = landMarkResult.yaw;
                                // arg1 is a direction flag: a pass needs it to be 1, and when it
                                // is 0 an unfinished action fails with 108.
                                float direction = msg.arg1;
                                if (yawValue > 0)
                                    yaw = (int) (yawValue + 0.5) / minFaceSize + 1;
                                if (yawValue < 0)
                                    yaw = (int) (yawValue + 0.5) / minFaceSize - 1;
                                // The off-axis angle is bucketed from its absolute value, for
                                // example 12.4 gives 12 / 7 + 1 = 2; if handleYawData returns 0,
                                // the detector is reset and the action fails with 108.
                                pitch = Math.abs(landMarkResult.pitch);
                                pitch = (int) (pitch + 0.5) / minFaceSize + 1;
                                int rotateState = ActionDetector.getInstance(sensitivity)
                                        .handleYawData(pitch, score);
                                if (rotateState == 0) {
                                    ActionDetector.getInstance(sensitivity).reset();
                                    senMsg.obj = 108;
                                } else {
                                    notifyListenerOnSliped(yaw);
                                    // Case 113 checks the yaw bucket with detectIncreasingAction;
                                    // case 114 uses detectDecreasingAction.
                                    int headState = ActionDetector.getInstance(sensitivity)
                                            .detectIncreasingAction((float) yaw, score);
                                    // A pass needs both headState 0 and direction 1, while
                                    // headState 2 fails with 102 whatever the direction.
                                    if (headState == 0 && 1 == direction) {//摇头成功
                                        detected = true;
                                        if (null != timeoutTimer) {
                                            timeoutTimer.cancel();
                                            timeoutTimer = new Timer();
                                            handler.sendEmptyMessage(MSG_NEXT_TIP);
                                        } else
                                            handler.sendEmptyMessage(MSG_NEXT_TIP);
                                        return;
                                    } else if (2 == headState)
                                        senMsg.obj = 102;
                                    else if (0 == direction) {
                                        senMsg.obj = 108;
                                    } else
                                        return;
                                }
                                break;
                            }
                            case 114: {
                                // Same bucketing and direction rules as 113, with the yaw bucket
                                // checked by detectDecreasingAction.
                                float yawValue = landMarkResult.yaw;
                                float direction = msg.arg1;
                                if (yawValue > 0)
                                    yaw = (int) (yawValue + 0.5) / minFaceSize + 1;
                                if (yawValue < 0)
                                    yaw = (int) (yawValue + 0.5) / minFaceSize - 1;
                                pitch = Math.abs(landMarkResult.pitch);
                                pitch = (int) (pitch + 0.5) / minFaceSize + 1;
                                int rotateState = ActionDetector.getInstance(sensitivity)
                                        .handleYawData(pitch, score);
                                if (rotateState == 0) {
                                    ActionDetector.getInstance(sensitivity).reset();
                                    senMsg.obj = 108;
                                } else {
                                    notifyListenerOnSliped(yaw);
                                    int headState = ActionDetector.getInstance(sensitivity)
                                            .detectDecreasingAction((float) yaw, score);
                                    if (headState == 0 && 1 == direction) {//摇头成功
                                        detected = true;
                                        if (null != timeoutTimer) {
                                            timeoutTimer.cancel();
                                            timeoutTimer = new Timer();
                                            handler.sendEmptyMessage(MSG_NEXT_TIP);
                                        } else
                                            handler.sendEmptyMessage(MSG_NEXT_TIP);
                                        return;
                                    } else if (2 == headState)
                                        senMsg.obj = 102;
                                    else if (0 == direction) {
                                        senMsg.obj = 108;
                                    } else
                                        return;
                                }
                                break;
                            }
                            case 111: {
                                // Pitch is bucketed the way yaw is in 113 and absolute yaw is the
                                // off-axis check; 111 uses detectDecreasingAction, 112
                                // detectIncreasingAction, and neither reads a direction flag.
                                float pitchValue = landMarkResult.pitch;
                                if (pitchValue > 0)
                                    pitch = (int) (pitchValue + 0.5) / minFaceSize + 1;
                                if (pitchValue < 0)
                                    pitch = (int) (pitchValue + 0.5) / minFaceSize - 1;
                                yaw = Math.abs(landMarkResult.yaw);
                                yaw = (int) (yaw + 0.5) / minFaceSize + 1;
                                int rotateState = ActionDetector.getInstance(sensitivity)
                                        .handleYawData(yaw, score);
                                if (rotateState == 0) {
                                    ActionDetector.getInstance(sensitivity).reset();
                                    senMsg.obj = 108;
                                } else {
                                    notifyListenerOnSliped(pitch);
                                    int headState = ActionDetector.getInstance(sensitivity)
                                            .detectDecreasingAction(pitch, score);
                                    // Only states 0 and 2 decide the action here; any other state
                                    // keeps waiting.
                                    if (headState == 0) {//点头成功
                                        detected = true;
                                        if (null != timeoutTimer) {
                                            timeoutTimer.cancel();
                                            timeoutTimer = new Timer();
                                            handler.sendEmptyMessage(MSG_NEXT_TIP);
                                        } else
                                            handler.sendEmptyMessage(MSG_NEXT_TIP);
                                        return;
                                    } else if (2 == headState)
                                        senMsg.obj = 102;
                                    else
                                        return;
                                }
                                break;
                            }
                            case 112: {
                                // Mirror of 111, except that the pitch bucket must increase.
                                float pitchValue = landMarkResult.pitch;
                                if (pitchValue > 0)
                                    pitch = (int) (pitchValue + 0.5) / minFaceSize + 1;
                                if (pitchValue < 0)
                                    pitch = (int) (pitchValue + 0.5) / minFaceSize - 1;
                                yaw = Math.abs(landMarkResult.yaw);
                                yaw = (int) (yaw + 0.5) / minFaceSize + 1;
                                int rotateState = ActionDetector.getInstance(sensitivity)
                                        .handleYawData(yaw, score);
                                if (rotateState == 0) {
                                    ActionDetector.getInstance(sensitivity).reset();
                                    senMsg.obj = 108;
                                } else {
                                    notifyListenerOnSliped(pitch);
                                    int headState = ActionDetector.getInstance(sensitivity)
                                            .detectIncreasingAction(pitch, score);
                                    if (headState == 0) {//点头成功
                                        detected = true;
                                        if (null != timeoutTimer) {
                                            timeoutTimer.cancel();
                                            timeoutTimer = new Timer();
                                            handler.sendEmptyMessage(MSG_NEXT_TIP);
                                        } else
                                            handler.sendEmptyMessage(MSG_NEXT_TIP);
                                        return;
                                    } else if (2 == headState)
                                        senMsg.obj = 102;
                                    else
                                        return;
                                }
                                break;
                            }
                            case 115: {
                                float openRatio = 0;
                                // Landmarks are read as interleaved pairs: distanceEyes is the
                                // squared distance between the means of pairs 7 to 10 and pairs 11
                                // to 14, and distanceMouth is the squared distance between pairs
                                // 30 and 31, so the array needs at least 64 entries.
                                float[] landmarks = landMarkResult.landmarks;
                                float a = ((landmarks[14] + landmarks[16] +
                                        landmarks[18] + landmarks[20]) / 4 - (landmarks[22] +
                                        landmarks[24] + landmarks[26] + landmarks[28]) / 4);
                                float b = ((landmarks[15] + landmarks[17] +
                                        landmarks[19] + landmarks[21]) / 4 - (landmarks[23] +
                                        landmarks[25] + landmarks[27] + landmarks[29]) / 4);
                                float distanceEyes = a * a + b * b;
                                a = (landmarks[62] - landmarks[60]);
                                b = (landmarks[63] - landmarks[61]);
                                float distanceMouth = a * a + b * b;
                                // A zero distanceEyes leaves openRatio at 0; otherwise eyes 70.2
                                // gives 70 / 7 = 10, mouth 20.6 gives 21 / 7 + 1 = 4, and
                                // openRatio is 0.4.
                                if (0 != distanceEyes) {
                                    distanceMouth = (float) Math.sqrt(distanceMouth);
                                    distanceEyes = (float) Math.sqrt(distanceEyes);
                                    distanceMouth = (int) (distanceMouth + 0.5) / minFaceSize + 1;
                                    distanceEyes = (int) (distanceEyes + 0.5) / minFaceSize;
                                    openRatio = distanceMouth / distanceEyes;
                                    Log.i("zcxsb","distanceEyes:"+distanceEyes+",distanceMouth:"+distanceMouth);
                                }
                                notifyListenerOnSliped(openRatio);
                                // The ratio goes to detectNodAction: 0 passes, 2 fails with 102, 3
                                // fails with 108.
                                int mouthState = ActionDetector.getInstance(sensitivity)
                                        .detectNodAction(openRatio, score);
                                if (mouthState == 0) {//张嘴成功
                                    detected = true;
                                    if (null != timeoutTimer) {
                                        timeoutTimer.cancel();
                                        timeoutTimer = new Timer();
                                        handler.sendEmptyMessage(MSG_NEXT_TIP);
                                    } else
                                        handler.sendEmptyMessage(MSG_NEXT_TIP);
                                    return;
                                } else if (2 == mouthState) {
                                    senMsg.obj = 102;
                                } else if (3 == mouthState) {
                                    senMsg.obj = 108;
                                } else
                                    return;
                                break;
                            }
                            // Codes outside 111 to 116, including the 117 gap, ignore the frame.
                            default:
                                return;
                        }
                        // Failures go through MSG_RESULT so the detector reset and timer cancel
                        // happen before the result is delivered.
                        handler.sendMessage(senMsg);
                    }
                    break;

                //单个动作返回结果
                case MSG_RESULT:
                    // Setting resultReady makes later frames and any pending timeout task do
                    // nothing; the failed result keeps the tip code that caused it.
                    ActionDetector.getInstance(sensitivity).reset();
                    resultReady = true;
                    int lastCode = (Integer) msg.obj;
                    if (null != timeoutTimer)
                        timeoutTimer.cancel();

                    Anti_SpoofingResult anti_spoofingResult = new Anti_SpoofingResult();
                    anti_spoofingResult.setTipsCode(lastCode);
                    anti_spoofingResult.setAntiSpoofingResult(false);

                    msg = new Message();
                    msg.what = MSG_TIMEOUT;
                    msg.obj = anti_spoofingResult;
                    handler.sendMessage(msg);
                    break;

                //启动当前动作的超时计时
                case MSG_FINAL_RESULT:
                    // Starts the timeout only while the action is still open; the task runs on the
                    // timer thread and checks both flags again, because the action may pass during
                    // the wait.
                    if (!detected && !resultReady) {
                        if (null != timeoutTimer) {
                            timeoutTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (!detected && !resultReady) {
                                        resultReady = true;
                                        Anti_SpoofingResult anti_spoofingResult = new Anti_SpoofingResult();
                                        // 107 is the timeout failure code, and the result is
                                        // posted back to the handler thread.
                                        anti_spoofingResult.setTipsCode(107);
                                        anti_spoofingResult.setAntiSpoofingResult(false);
                                        Message result = new Message();
                                        result.what = MSG_TIMEOUT;
                                        result.obj = anti_spoofingResult;
                                        handler.sendMessage(result);
                                    }
                                }
                            }, timeoutSeconds * 1000);
                        }
                    }
                    break;

                case MSG_TIMEOUT:
                    // Every result, pass or fail, is delivered here with the captured images
                    // attached.
                    resultSent = true;
                    Anti_SpoofingResult tipsResult = (Anti_SpoofingResult) msg.obj;
                    tipsResult.setImageMap(imageMap);
                    notifyListenerOnAnti_Spoofing(tipsResult);
                    break;

                case MSG_NEXT_TIP:
                    // Resets the detector, then either starts the next queued action or, when the
                    // queue is empty, finishes the run.
                    ActionDetector.getInstance(sensitivity).reset();
                    if (pendingTips.size() > 0) {
                        // Tip 105 is shown during the gap, and currentTip 117 makes the landmark
                        // handler ignore frames for that second.
                        notifyListenersOnProcessingTips(105);
                        detected = false;
                        previousTip = currentTip;
                        currentTip = 117;
                        if (null != tipTimer) {
                            // After 1000 ms the head of pendingTips becomes currentTip, is
                            // announced and removed, and MSG_FINAL_RESULT starts its timeout.
                            tipTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    currentTip = pendingTips.get(0);
                                    notifyListenersOnProcessingTips(currentTip);
                                    pendingTips.remove(0);
                                    handler.sendEmptyMessage(MSG_FINAL_RESULT);
                                }
                            }, 1000);
                        }
                    } else {
                        Anti_SpoofingResult finalResult = new Anti_SpoofingResult();
                        // With all actions passed, the run succeeds with 110 only if at least one
                        // snapshot was kept; with no image it fails with 109.
                        if (imageMap.isEmpty()) {
                            finalResult.setTipsCode(109);
                            finalResult.setAntiSpoofingResult(false);
                        } else {
                            finalResult.setTipsCode(110);
                            finalResult.setAntiSpoofingResult(true);
                        }
                        msg = new Message();
                        msg.what = MSG_TIMEOUT;
                        msg.obj = finalResult;
                        handler.sendMessage(msg);
                    }
                    break;

                // At most two snapshots are kept, since a new one is added only while the map
                // holds 0 or 1 entries.
                case MSG_IMAGE:
                    //保存姿态符合要求的图片
                    if (imageMap.size() <= 1) {
                        // obj is a map whose first key is the raw frame and whose value is that
                        // frame's LandMarkResult; arg1 and arg2 give the frame size.
                        Map<byte[], LivenessEngine.LandMarkResult> hashMap = (HashMap) msg.obj;
                        int pWidth = msg.arg1;
                        int pHeight = msg.arg2;
                        byte[] rawImg = (byte[]) hashMap.keySet().iterator().next();
                        LivenessEngine.LandMarkResult lmResult = hashMap.get(rawImg);
                        // A frame is kept only when pitch, yaw and roll are each within ±10 and
                        // score is at most 20.
                        if (Math.abs(lmResult.pitch) <= 10 &&
                                Math.abs(lmResult.yaw) <= 10 &&
                                Math.abs(lmResult.roll) <= 10 &&
                                lmResult.score <= 20) {
                            Bitmap imgBmp = yuvToBitmap(rawImg, pWidth, pHeight);
                            imageMap.put(imgBmp, lmResult);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    // Treats the NV21 buffer as pHeight wide and pWidth tall, encodes at most its top-left 640 by
    // 480 area to JPEG at quality 100, then decodes it and rotates it by 270 degrees; for 480 by
    // 640 the whole frame is used, while for 720 by 1280 only the top-left 640 by 480 is kept.
    public static Bitmap yuvToBitmap(byte[] data, int pWidth, int pHeight) {
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, pHeight, pWidth, null);
        ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
        int width = pHeight > 640 ? 640 : pHeight;
        int height = pWidth > 480 ? 480 : pWidth;
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, jpegStream);
        byte[] jpegBytes = jpegStream.toByteArray();
        Bitmap bmp = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
        Bitmap nbmp = ImageUtil.getRotateBitmap(bmp, 270.0f);
        // The mutable ARGB_8888 copy is a separate bitmap, so the rotated one can be recycled.
        Bitmap bitmap = nbmp.copy(Bitmap.Config.ARGB_8888, true);
        nbmp.recycle();
        return bitmap;
    }

    @Override
    public void destroy() {
        engine.destroyEngine();
    }

    @Override
    public void init(Context context, FaceEngineIntiParams initParams) {
        // Ignores the context and parameters and leaves initialized unchanged.
        return;
    }

    @Override
    public void prepare(byte[] previewData, int width, int height) {
        // Throws IllegalAccessError unless initialized is true; otherwise it only marks the
        // checker as prepared and ignores the frame.
        if (!initialized)
            throw new IllegalAccessError("init fail");
        prepared = true;
    }

    @Override
    public LandMarkResult showLandMarks() {
        return null;
    }

    @Override
    public void registListener(FaceEngineListener listener) {
        this.registFaceEngineListener(listener);
    }

    @Override
    public void unRegistListener(FaceEngineListener listener) {
        this.unregistFaceEngineListener(listener);
    }

    @Override
    public void startAction(byte[] previewData, int width, int height) {
        // Ignores the frame; processing is driven by messages sent to the handler.
        return;
    }

    @Override
    public void stop() {
        // Cancelling drops any pending timeout or tip-delay task; a cancelled Timer cannot
        // schedule again.
        if (null != timeoutTimer)
            timeoutTimer.cancel();
        if (null != tipTimer)
            tipTimer.cancel();
        // The queue, images and most flags are reset, but currentTip, previousTip and resultReady
        // keep their values.
        detectCount = 0;
        pendingTips.clear();
        initialized = false;
        prepared = false;
        detected = false;
        resultSent = false;
        imageMap.clear();
    }

}
