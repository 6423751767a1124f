/*
 * Holds the face engine's parameter object and detector instances in static fields for the
 * liveness flow. Each init method builds a new parameter object with a fixed key, the given
 * degree, a one-element time array holding actionTest, five model streams and an action list. It
 * then applies a 640 by 480 frame and camera 0. setFrameSize and setCamera edit whichever
 * parameter object the last init created, so custom values must be set after an init. The init
 * variants differ only in how they choose the action list: single, shuffled, or randomly limited.
 */
package cn.com.teltator.livesdk.liveness;

import android.content.Context;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.activity.LivenessPrepareActivity;

import com.brimero.sdk.FaceEngineIntiParams;
import com.brimero.sdk.LivenessDetector;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 活体检测配置类
 */
public class LivenessConfig {
    /**
     * Set by createEngine; each call replaces the previous instance.
     */
    public static LivenessChecker engine;

    /**
     * Set by createDetector, replacing any earlier detector.
     */
    public static LivenessDetector livenessDetector;

    /**
     * 创建活体检测引擎检测器
     *
     * @return 活体检测引擎检测器
     */
    public static LivenessChecker createEngine()
    {
        engine = new LivenessChecker();
        return engine;
    }

    /**
     * 动作随机函数
     *
     * @param action 动作序列
     * @return 动作序列
     */
    private static List<Integer> addMuliteRandomAction(List<Integer> action){
        // Appends three codes: 115 and 116 plus one of 112, 113 or 114 from action_code. The value
        // of type chooses one of six layouts; type 2 with index 1 appends 115, 116, 114. The list
        // passed in is changed and also returned.
        Random r=new Random(System.currentTimeMillis());
        int type=r.nextInt(6);
        if(0==type){
            action.add(115);
            action.add(action_code(r.nextInt(3)));
            action.add(116);
        }else if(1==type){
            action.add(116);
            action.add(action_code(r.nextInt(3)));
            action.add(115);
        }else if(2==type){
            action.add(115);
            action.add(116);
            action.add(action_code(r.nextInt(3)));
        }else if(3==type){
            action.add(116);
            action.add(115);
            action.add(action_code(r.nextInt(3)));
        }else if(4==type){
            action.add(action_code(r.nextInt(3)));
            action.add(116);
            action.add(115);
        }else if(5==type){
            action.add(action_code(r.nextInt(3)));
            action.add(115);
            action.add(116);
        }
        return action;
    }

    /**
     * 设置摄像头类型
     *
     * @param type 类型
     */
    public static void setCamera(int type)
    {
        // Requires an earlier init, because engineParams is only created there.
        engineParams.setCameraType(type);
    }

    /**
     * 创建活体检测检测器
     *
     * @return 活体检测检测器
     */
    public static LivenessDetector createDetector()
    {
        livenessDetector = new LivenessDetector();
        return  livenessDetector;
    }

    /**
     * Replaced by every init call; setFrameSize and setCamera write into the current one.
     */
    public static FaceEngineIntiParams engineParams;

    /**
     * 初始化引擎参数（单个动作）
     *
     * @param context 上下文对象
     * @param action 动作
     */
    public static void init(Context context,int action,int degree,int actionTest) {
        // The single action becomes a one-element list that is handed to the engine unchanged.
        List<Integer> actions = new ArrayList<>();
        actions.add(action);
        engineParams = new FaceEngineIntiParams();
        engineParams.setKey("authen");
        engineParams.setDegree(degree);
        int[] timeController = {actionTest};
        engineParams.setTimeController(timeController);

        // Five model slots in a fixed order, each opened from the app's raw resources and handed
        // to the parameter object.
        InputStream[] modelStreams = new InputStream[5];
        modelStreams[0] = context.getResources().openRawResource(R.raw.authen_detect100);
        modelStreams[1] = context.getResources().openRawResource(R.raw.lm);
        modelStreams[2] = context.getResources().openRawResource(R.raw.authen_blink100);
        modelStreams[3] = context.getResources().openRawResource(R.raw.authen_mouth101);
        modelStreams[4] = context.getResources().openRawResource(R.raw.authen_nose100);

        engineParams.setModelInput(modelStreams);

        List<Integer> pointList = new ArrayList<>();

        if (actions != null && actions.size() > 0) {
        } else {
            actions = pointList;
        }

        engineParams.setActionList(actions);

        // 设置预览大小
        setFrameSize(640, 480);

        // 设置默认摄像头类型
        setCamera(0);
    }

    /**
     * 初始化引擎参数(多个动作)
     *
     * @param context 上下文对象
     * @param actionList 动作序列
     * @param degree 角度
     * @param actionTest 动作时间
     */
    public static void initWithActions(Context context, List<Integer> actionList, int degree, int actionTest) {
        // Copies actionList, so the reordering below leaves the caller's list unchanged.
        List<Integer> actions = new ArrayList<>();
        for(Integer i:actionList) {
            actions.add(i);
        }

        engineParams = new FaceEngineIntiParams();

        // 设置活体检测的Key
        engineParams.setKey("authen");
        engineParams.setDegree(degree);
        int[] timeController = {actionTest};
        engineParams.setTimeController(timeController);

        InputStream[] modelStreams = new InputStream[5];
        modelStreams[0] = context.getResources().openRawResource(R.raw.authen_detect100);
        modelStreams[1] = context.getResources().openRawResource(R.raw.lm);
        modelStreams[2] = context.getResources().openRawResource(R.raw.authen_blink100);
        modelStreams[3] = context.getResources().openRawResource(R.raw.authen_mouth101);
        modelStreams[4] = context.getResources().openRawResource(R.raw.authen_nose100);

        engineParams.setModelInput(modelStreams);
        List<Integer> ordered = new ArrayList<>();
        // One action skips the shuffle and is passed through; an empty input becomes an empty
        // action list.
        if (actions != null && actions.size() > 0) {
            // 首次启动且动作不少于5个时，改用随机生成的三个动作
            if (LivenessPrepareActivity.firstLaunch && actions.size() >= 5) {
                // The caller's actions are dropped and the empty ordered list is filled with three
                // random codes, so the result always has three entries.
                actions = addMuliteRandomAction(ordered);
            } else if (actions.size() > 1) {
                // 随机对动作进行排序
                Random r = new Random(System.currentTimeMillis());

                // Shuffles by drawing a random index among the remaining actions and moving that
                // one to ordered; size tracks what remains, so nextInt stays in range. For [a, b,
                // c], picks of 1, 0, 0 give [b, a, c].
                int m = 0;
                int size = actions.size();
                while (actions.size() > 0) {
                    m = r.nextInt(size);
                    ordered.add(actions.get(m));
                    actions.remove(m);
                    size--;
                }
                actions = ordered;
            }
        } else {
            actions = ordered;
        }

        engineParams.setActionList(actions);

        // 设置预览大小
        setFrameSize(640, 480);

        // 设置默认摄像头类型
        setCamera(0);
    }

    /**
     * 初始化引擎参数（传入可选动作个数）
     *
     * @param context 上下文对象
     * @param actionList 动作序列
     * @param degree 角度
     * @param actionTest 动作时间
     * @param acceptableActionsSize 可选的动作个数
     */
    public static void initWithActionLimit(Context context, List<Integer> actionList, int degree, int actionTest, int acceptableActionsSize) {
        // Works on a copy so the removals below leave the caller's list intact.
        List<Integer> actions = new ArrayList<>();
        for(Integer i:actionList) {
            actions.add(i);
        }

        engineParams = new FaceEngineIntiParams();

        // 设置活体检测的Key
        engineParams.setKey("authen");
        engineParams.setDegree(degree);
        int[] timeController = {actionTest};
        engineParams.setTimeController(timeController);

        InputStream[] modelStreams = new InputStream[5];
        modelStreams[0] = context.getResources().openRawResource(R.raw.authen_detect100);
        modelStreams[1] = context.getResources().openRawResource(R.raw.lm);
        modelStreams[2] = context.getResources().openRawResource(R.raw.authen_blink100);
        modelStreams[3] = context.getResources().openRawResource(R.raw.authen_mouth101);
        modelStreams[4] = context.getResources().openRawResource(R.raw.authen_nose100);

        engineParams.setModelInput(modelStreams);

        List<Integer> ordered = new ArrayList<>();
        // A single action is kept even when the limit is zero or less, because the draw below only
        // runs for two or more.
        if (actions != null && actions.size() > 0) {
            // 首次启动且动作不少于5个时，改用随机生成的三个动作
            if (LivenessPrepareActivity.firstLaunch && actions.size() >= 5) {
                actions = addMuliteRandomAction(ordered);
            } else {
                // The limit is clamped to the list size: with four actions and a limit of 6, all
                // four are drawn, which gives a full shuffle.
                if (actions.size() <= acceptableActionsSize) {
                    acceptableActionsSize = actions.size();
                }

                // 随机选取动作并排序
                if (actions.size() > 1) {
                    Random r = new Random(System.currentTimeMillis());

                    int m = 0;
                    // Picks acceptableActionsSize entries at random from the whole list, in random
                    // order: a limit of 2 on [a,b,c,d] may yield [c,a]. A
                    // limit of zero or less gives an empty list when more than one action is
                    // given.
                    int size = actions.size();
                    while (acceptableActionsSize > 0) {
                        m = r.nextInt(size);
                        ordered.add(actions.get(m));
                        actions.remove(m);
                        size--;
                        acceptableActionsSize--;
                    }
                    actions = ordered;
                }
            }
        } else {
            actions = ordered;
        }

        engineParams.setActionList(actions);

        // 设置预览大小
        setFrameSize(640, 480);

        // 设置默认摄像头类型
        setCamera(0);
    }

    /**
     * 设置预览大小
     *
     * @param width  图片宽
     * @param height 图片高
     */
    public static void setFrameSize(Integer width, Integer height) {
        // Also sets the face rectangle to cover the whole frame from the origin, {0, 0, width,
        // height}, so a frame size change resizes it too.
        engineParams.setHeight(height);
        engineParams.setWidth(width);
        float[] facePosValue = {0, 0, width, height};
        engineParams.setFaceRect(facePosValue);
    }

    /**
     * 将索引转换为动作代码
     *
     * @param index 索引
     * @return 动作代码
     */
    private static int action_code(int index) {
        // Index 0 maps to 113, 1 to 114 and any other value to 112; addMuliteRandomAction only
        // passes 0 to 2.
        if (index == 0) {
            return 113;
        } else if (index == 1) {
            return 114;
        } else {
            return 112;
        }
    }
}
