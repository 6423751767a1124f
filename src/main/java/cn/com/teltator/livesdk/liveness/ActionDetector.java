/*
 * Judges from per-frame face readings whether a requested head or eye motion has happened. The
 * codes are 0 when the motion check passes and 1 when it does not yet pass. The detect methods
 * also return 2 when most buffered eye values exceed 10, and 3 when a tilt value rises by 5 or
 * more over the one before it. Each call appends its nonzero inputs to lists kept in the single
 * shared instance and scans them again. A scan that sees the motion reverse clears the lists, so
 * the motion must start over. The detect methods share actionValues and eyeValues, so reset
 * belongs between actions.
 */
package cn.com.teltator.livesdk.liveness;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 动作检测的辅助类(单例)
 * 检测方法返回 0、1、2、3 四种结果代码
 */
public class ActionDetector {
    // 大幅度的步长
    private final float largeStep = 2.0f;
    // 角度条件
    private final float angleLimit = 3.0f;
    // 小幅度步长
    private final float smallStep = 0.2f;
    // 差值最小值
    private final float minDelta = 0.25f;

    // 动作值列表
    private List<Float> actionValues;
    /**
     * Values that must not jump upward by 5 or more from one entry to the next; fed by the nod and
     * eye-state checks and cleared only by reset.
     */
    private List<Float> tiltValues;
    /**
     * Yaw samples, read only by handleYawData.
     */
    private List<Float> yawValues;
    /**
     * Values tested for a majority above 10 once more than frameCount are buffered; such a
     * majority makes a detect method return 2.
     */
    private List<Float> eyeValues;

    // 帧个数
    private int frameCount;

    // 单例
    private static ActionDetector instance;

    /**
     * The frameCount given on the first call fixes the window size; later calls return the same
     * instance and ignore their argument.
     */
    public static ActionDetector getInstance(int frameCount) {
        if (instance == null) {
            instance = new ActionDetector(frameCount);
        }
        return instance;
    }

    /**
     * 构造函数
     *
     * @param frameCount 帧数
     */
    private ActionDetector(int frameCount) {
        this.frameCount = frameCount;
        actionValues = new ArrayList<>();
        yawValues = new ArrayList<>();
        tiltValues = new ArrayList<>();
        eyeValues = new ArrayList<>();
    }

    /**
     * 向左右摇头动作数据处理
     *
     * @param yawValues  yaw角
     * @param roolValues roll角
     * @return 结果代码
     */
    public int handleYawData(float yawValues, float roolValues) {
        // Zero readings are skipped, so frames without a yaw value neither fill the window nor
        // break the run.
        if (0.0f != yawValues) {
            this.yawValues.add(yawValues);
        }

        // Nothing is judged until frameCount samples exist. The scan counts strict rises in m and
        // stops at the first drop; equal neighbours are allowed but not counted. For frameCount 3
        // and samples 1, 2, 4, m is 2 and the total rise is 3, which meets largeStep 2. The value
        // 4 also reaches angleLimit 3, so the method returns 0.
        if (this.yawValues.size() >= frameCount) {
            float tmp =this.yawValues.get(0);
            float val = this.yawValues.get(this.yawValues.size() - 1);
            int l = 0;
            int m = 0;
            int jumpIndex = -1;
            boolean overLimit = false;
            for (; l < this.yawValues.size(); l++) {
                float curVal = this.yawValues.get(l);
                Log.i("zcxsb", "dataHandle list param:" + curVal);
                if (curVal > tmp) {
                    m++;
                    if (Math.abs(curVal) >= angleLimit) {
                        overLimit = true;
                    }
                    tmp = curVal;
                } else if (curVal < tmp) {
                    jumpIndex = l;
                    break;
                } else {
                    tmp = curVal;
                }
            }

            // A strictly increasing run of frameCount samples has frameCount - 1 rises; val is the
            // newest sample even when the scan stopped early.
            boolean isSort = m >= frameCount - 1;
            boolean hasDelta = val - this.yawValues.get(0) >= largeStep;

            if (isSort && hasDelta && overLimit) {
                return 0;
            }

            // A drop discards the whole window so the turn must begin again; without a drop the
            // list keeps growing and is scanned again on the next call.
            if (-1 != jumpIndex) {
                this.yawValues.clear();
            }
        }

        return 1;
    }

    /**
     * 重置算法辅助参数
     */
    public void reset() {
        // Clears all four lists; skipping this between actions would carry old angle and eye
        // samples into the next check.
        actionValues.clear();
        yawValues.clear();
        tiltValues.clear();
        eyeValues.clear();
    }

    /**
     * 动作递增处理
     *
     * @param rooEulAngle 角度
     * @param eyeDis      眼睛幅度
     * @return 结果代码
     */
    public int detectIncreasingAction(float rooEulAngle, float eyeDis) {
        // Zero angle and eye readings are skipped before buffering.
        if (0.0f != rooEulAngle) {
            actionValues.add(rooEulAngle);
        }

        if (0.0f != eyeDis) {
            eyeValues.add(eyeDis);
        }

        // The eye test runs before the motion test, so code 2 takes priority. It needs a strict
        // majority above 10: with 6 buffered values, size / 2 + 1 asks for 4.
        if (eyeValues.size() > frameCount) {
            int m = 0;
            for (int l = 0; l < eyeValues.size(); l++) {
                float val = eyeValues.get(l);
                if (val > 10) {
                    m++;
                }
            }
            if (m >= eyeValues.size() / 2 + 1) {
                return 2;            }

        }

        // Same rising-run test as handleYawData on the angle samples, with step 2.0 and limit 3.0.
        if (actionValues.size() >= frameCount) {
            int m = 0;
            float tmp = actionValues.get(0);
            float val = actionValues.get(actionValues.size() - 1);

            int l = 0;
            int jumpIndex = -1;
            boolean overLimit = false;
            for (; l < actionValues.size(); l++) {
                float curVal = actionValues.get(l);
                Log.i("zcxsb", "action list param:" + curVal);
                if (curVal > tmp) {
                    m++;
                    if (Math.abs(curVal) >= angleLimit) {
                        overLimit = true;
                    }
                    tmp = curVal;
                } else if (curVal < tmp) {
                    jumpIndex = l;
                    break;
                } else {
                    tmp = curVal;
                }
            }

            boolean isSort = m >= frameCount - 1;

            boolean hasDelta = val - actionValues.get(0) >= largeStep;
            if (isSort && hasDelta && overLimit) {
                return 0;
            }

            // A drop also clears the eye samples, restarting both windows together.
            if (-1 != jumpIndex) {
                actionValues.clear();
                eyeValues.clear();
            }
        }

        return 1;
    }

    /**
     * 动作递减处理
     *
     * @param rooEulAngle 角度
     * @param eyeDis      眼睛张开幅度
     * @return 结果代码
     */
    public int detectDecreasingAction(float rooEulAngle, float eyeDis) {
        if (0.0f != rooEulAngle) {
            actionValues.add(rooEulAngle);
        }

        if (0.0f != eyeDis) {
            eyeValues.add(eyeDis);
        }

        if (eyeValues.size() > frameCount) {
            int m = 0;
            for (int l = 0; l < eyeValues.size(); l++) {
                float val = eyeValues.get(l);
                if (val > 10) {
                    m++;
                }
            }

            if (m >= eyeValues.size() / 2 + 1) {
                return 2;
            }
        }

        // Mirror of the rising test: strict falls are counted, any rise ends the scan, and the
        // first sample must exceed the newest by at least 2.0. For frameCount 3 and samples -1,
        // -2, -4, m is 2, the fall is 3 and |-4| reaches 3, giving 0.
        if (actionValues.size() >= frameCount) {
            int m = 0;
            float tmp = actionValues.get(0);
            float val = actionValues.get(actionValues.size() - 1);

            int l = 0;
            int jumpIndex = -1;
            boolean overLimit = false;
            for (; l < actionValues.size(); l++) {
                float curVal = actionValues.get(l);
                Log.i("zcxsb", "action list param:" + curVal);
                if (curVal < tmp) {
                    m++;
                    if (Math.abs(curVal) >= angleLimit) {
                        overLimit = true;
                    }
                    tmp = curVal;
                } else if (curVal > tmp) {
                    jumpIndex = l;
                    break;
                } else {
                    tmp = curVal;
                }
            }

            boolean isSort = m >= frameCount - 1;
            boolean hasDelta = actionValues.get(0) - val >= largeStep;

            if (isSort && hasDelta && overLimit) {
                return 0;
            }

            if (-1 != jumpIndex) {
                actionValues.clear();
                eyeValues.clear();
            }
        }

        return 1;

    }

    /**
     * 点头动作处理
     *
     * @param rollEulId 角度
     * @param open      眼睛张开幅度
     * @return 结果代码
     */
    public int detectNodAction(float rollEulId, float open) {
        if (0.0f != rollEulId) {
            actionValues.add(rollEulId);
        }

        // The open value feeds both the tilt list and the eye list, while the angle goes into
        // actionValues.
        if (0 != open) {
            tiltValues.add(open);
        }

        if (0.0f != open) {
            eyeValues.add(open);
        }

        if (eyeValues.size() > frameCount) {
            int m = 0;
            for (int l = 0; l < eyeValues.size(); l++) {
                float val = eyeValues.get(l);
                if (val > 10) {
                    m++;
                }
            }

            if (m >= eyeValues.size() / 2 + 1) {
                return 2;
            }
        }

        // Any consecutive rise of 5 or more among the tilt values returns 3; the first pass
        // compares the first value with itself. A drop in the angle run does not clear tiltValues.
        // Once such a rise is buffered, every later call returns 3 until reset, unless the eye
        // test returns 2 first.
        if (tiltValues.size() > 1) {
            float preTmp = tiltValues.get(0);
            for (int tiltListIndex = 0; tiltListIndex < tiltValues.size(); ++tiltListIndex) {
                float curTiltListParam = tiltValues.get(tiltListIndex);
                if (curTiltListParam - preTmp >= 5) {
                    return 3;
                }

                preTmp = curTiltListParam;
            }
        }

        // A finer rising test: a sample counts toward overLimit from an absolute value of 0.15.
        // The total rise only has to reach smallStep / 2, that is 0.1.
        if (actionValues.size() >= frameCount) {

            int m = 0;
            float tmp = actionValues.get(0);
            int l = 0;
            int jumpIndex = -1;
            boolean overLimit = false;
            float val = actionValues.get(actionValues.size() - 1);

            for (; l < actionValues.size(); l++) {
                float curVal = actionValues.get(l);
                Log.i("zcxsb", "action list param:" + curVal);
                if (curVal > tmp) {
                    m++;
                    if (Math.abs(curVal) >= 0.15f) {
                        overLimit = true;
                    }
                    tmp = curVal;
                } else if (curVal < tmp) {
                    jumpIndex = l;
                    break;
                } else {
                    tmp = curVal;
                }
            }

            boolean isSort = m >= frameCount - 1;
            boolean hasDelta = val - actionValues.get(0) >= smallStep / 2;

            if (isSort && hasDelta && overLimit) {
                return 0;
            }

            if (-1 != jumpIndex) {
                actionValues.clear();
                eyeValues.clear();
            }
        }

        return 1;

    }

    /**
     * 眨眼动作处理
     *
     * @param open      眼睛张开幅度
     * @param rollEulId 滚动幅度
     * @return 结果代码
     */
    public int detectEyeState(float open, float rollEulId) {
        // Every open value is kept, zero included, because the pattern test below reads the whole
        // sequence; the roll value feeds the eye and tilt tests as in detectNodAction.
        actionValues.add(open);

        if (0.0f != rollEulId) {
            eyeValues.add(rollEulId);
        }

        if (0 != rollEulId) {
            tiltValues.add(rollEulId);
        }

        if (eyeValues.size() > frameCount) {
            int m = 0;
            for (int l = 0; l < eyeValues.size(); l++) {
                float val = eyeValues.get(l);
                if (val > 10) {
                    m++;
                }
            }

            if (m >= eyeValues.size() / 2 + 1) {
                return 2;
            }
        }

        if (tiltValues.size() > 1) {
            float preTmp = tiltValues.get(0);
            for (int tiltListIndex = 0; tiltListIndex < tiltValues.size(); ++tiltListIndex) {
                float curTiltListParam = tiltValues.get(tiltListIndex);
                if (curTiltListParam - preTmp >= 5) {
                    return 3;
                }

                preTmp = curTiltListParam;
            }
        }

        // Each open value is truncated to an int and the digits are joined into one string. Open
        // values 1.0, 0.4, 1.2 give "101", which contains "10" and returns 0. Values 0.3 then 1.5
        // give "01", which also returns 0. A string with neither pair, such as "111", returns 1.
        StringBuffer sb = new StringBuffer();
        for (float curVal : actionValues) {
            sb.append((int) curVal);
        }

        String list = sb.toString();
        Log.d("order", "eye queue:" + list);
        if (!list.contains("10")) {
            if (list.contains("01")) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }
}
