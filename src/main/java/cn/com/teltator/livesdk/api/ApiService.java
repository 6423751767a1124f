/*
 * Declares the HTTP endpoints as annotated interface methods, which ApiClient turns into a
 * callable proxy through Http.load. The base URL is empty, so every path starts with a {url}
 * placeholder that the caller fills with the server root through the @Path("url") argument. Most
 * calls are multipart POSTs whose @Part arguments become form parts, some of them File uploads. A
 * few are GETs with query parameters. Each call returns a hook that wraps the pending HTTP task.
 */
package cn.com.teltator.livesdk.api;

import cn.com.teltator.livesdk.activity.kaoshi.TtExamUserAnwer;
import cn.com.teltator.livesdk.network.http.Hook;
import cn.com.teltator.livesdk.network.http.annotations.BaseUrl;
import cn.com.teltator.livesdk.network.http.annotations.Debuggable;
import cn.com.teltator.livesdk.network.http.annotations.GET;
import cn.com.teltator.livesdk.network.http.annotations.Multipart;
import cn.com.teltator.livesdk.network.http.annotations.POST;
import cn.com.teltator.livesdk.network.http.annotations.Part;
import cn.com.teltator.livesdk.network.http.annotations.Path;
import cn.com.teltator.livesdk.network.http.annotations.Query;
import cn.com.teltator.livesdk.network.http.annotations.Timeout;
import cn.com.teltator.livesdk.network.http.serializable.SerializeParams;

import java.io.File;

/**
 * The read, write and connect timeouts all share the same 20000 value for every method here.
 */
@BaseUrl("")
@Timeout(read = 20000, write = 20000, connect = 20000)
public interface ApiService {

    /**
     * Sends the command, a file, the imei and an info string as multipart parts. The reply comes
     * back as a raw String for the caller to parse.
     */
    @Multipart
    @POST("{url}/appInterface/cer/isLegal.do")
    @Debuggable
    HttpHook<String> isLegal(@Path("url") String url, @Part("cmd") String cmd, @Part("file") File file, @Part("imei") String imei, @Part("info") String info);

    /**
     * Same parts as isLegal minus info, plus the user id, lon and lat, orderid and regionId. All
     * of them travel as strings.
     */
    @Multipart
    @POST("{url}/appInterface/cer/list.do")
    @Debuggable
    HttpHook<String> getCerList(@Path("url") String url, @Part("cmd") String cmd, @Part("file") File file, @Part("imei") String imei, @Part("userid") String userid,
                                @Part("lon") String lon, @Part("lat") String lat, @Part("orderid") String orderid, @Part("regionId") String regionId);

    /**
     * Takes only cmd and pid besides the root url, with no file part.
     */
    @Multipart
    @POST("{url}/appInterface/app/org.do")
    @Debuggable
    HttpHook<String> getOrg(@Path("url") String url, @Part("cmd") String cmd, @Part("pid") String pid);


    @Multipart
    @POST("{url}/appInterface/reg/upload.do")
    @Debuggable
    HttpHook<String> uploadReg(@Path("url") String url, @Part("cmd") String cmd, @Part("info") String info, @Part("file") File file);

    /**
     * Multipart like the others but carries no file, only cmd, imei and info.
     */
    @POST("{url}/appInterface/car/discernPlateNumber.do")
    @Debuggable
    @Multipart
    HttpHook<String> discernPlateNumber(@Path("url") String url, @Part("cmd") String cmd, @Part("imei") String imei, @Part("info") String info);

    /**
     * Plain GET that takes nothing but the root url. Its path sits under wxwy rather than
     * appInterface.
     */
    @GET("{url}/wxwy/ocrToken/getOcrToken.do")
    HttpHook<String> getOcrToken(@Path("url") String url);

    /**
     * Declared with the plain Hook type rather than HttpHook, so the flowable, observable, image
     * and postEvent helpers are not offered on its result.
     */
    @POST("{url}/ttExam/getUserMonthScore.do")
    @Debuggable
    @Multipart
    Hook<String> getUserMonthScore(@Path("url") String url, @Part("userid") String userid);

    @POST("{url}/ttExam/getUserNowQuestionBank.do")
    @Debuggable
    @Multipart
    HttpHook<String> getUserNowQuestionBank(@Path("url") String url, @Part("userid") String userid, @Part("orgid") String orgid, @Part("business") String business);

    @POST("{url}/ttExam/addUserExamData.do")
    @Debuggable
    @Multipart
    HttpHook<String> addUserExamData(@Path("url") String url, @SerializeParams TtExamUserAnwer params);

    @POST("{url}/appInterface/common/upload.do")
    @Debuggable
    @Multipart
    HttpHook<String> uploadCommon(@Path("url") String url, @Part("cmd") String cmd, @Part("file") File file, @Part("imei") String imei,
                                  @Part("fileid") String fileid, @Part("filedesc") String filedesc, @Part("userid") String userid, @Part("lon") String lon, @Part("lat") String lat);

    @POST("{url}/appInterface/cer/save.do")
    @Debuggable
    @Multipart
    HttpHook<String> saveCer(@Path("url") String url, @Part("cmd") String cmd, @Part("cerInfo") String cerInfo, @Part("file") File file);

    /**
     * GET that passes type as a query parameter.
     */
    @GET("{url}/faceLoginSetting/get.do")
    HttpHook<String> getFaceLoginSetting(@Path("url") String url, @Query("type") String type);

    /**
     * The whole request address comes from the url argument, and key and location are appended as
     * query parameters.
     */
    @GET("{url}")
    HttpHook<String> getLocation(@Path("url") String url, @Query("key") String key, @Query("location") String location);
}
