package cn.com.teltator.livesdk.api.bean;

public final class BuildConfig {


    public static String API_BASE_URL = "http://203.0.113.10:8000";
    public static final String API_EXAM_TEXT_URL = "http://192.168.43.71:8081/wxwy/";
    public static final String API_RC_BASE_URL = "http://203.0.113.11:8000";
    public static String API_EXAM_URL = "http://203.0.113.10:8002/wyapp/";
    public static String API_FILE_URL = "http://203.0.113.10:8002/get/";
    //动态下发接口
    public static final String API_URL_SETTING_URL = "http://settings.example:8080";
    public static String API_FACE_SETTING_URL = "http://203.0.113.12:8001/faceLoginSetting/";
    public static boolean isOperationOne = true;
    public static boolean isText = false;
    public static boolean caneditName = false;
    public static String type = "1";

    public static String faceType = "JS";

    public static boolean isEditGH = false;

    public static boolean isJK = false;

    public static boolean isJTKH = false;

}
