/*
 * Queries the knowledge base one page at a time and reports each outcome to a Handler as a Message
 * instead of through callbacks. query posts a gateway action code, which BaseInf.post routes to
 * postHttps, and the reply handler turns the JSON into plain maps. The what field tells the
 * receiver how to read obj. 1 carries a map with the page size, code, message and the list of
 * entries; 2 carries a map with only the code and message; 3 carries a failure text string.
 */
package com.welvitor.jsdw.interfaces;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeInf extends BaseInf{
    /**
     * Receives every result, so it must not be null: each reply path calls sendMessage on it.
     */
    private Handler handler;
    public KnowledgeInf(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    /**
     * 知识库
     *
     * @param keyWord  关键字
     * @param page     页码
     */
    public void query(String keyWord, int page){
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord",keyWord);
        params.put("pageIndex",page);
        // The page size is fixed at 10, and pageIndex is the caller's page number unchanged.
        params.put("pageSize",10);
        post("10.1105.queryKnowledge_sync", null, params, new HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject root = parseJsonObject(result);
                // resultCode is compared as text here, so the success value is the string "1000".
                String code = root.get("resultCode").getAsString();
                String msg = root.get("resultMsg").getAsString();
                LogUtil.i("knowLog",root.toString());
                Message message = Message.obtain();
                Map<String, Object> map = new HashMap<>();
                if (code.equals("1000")) {
                    // Each entry must contain all six fields read below; a missing one makes get
                    // return null, and getAsString then throws before any message is sent.
                    JsonObject jsonObject = root.get("resultData").getAsJsonObject();
                    JsonArray resultList = jsonObject.get("resultList").getAsJsonArray();
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (int i = 0; i < resultList.size(); i++) {
                        JsonObject object = resultList.get(i).getAsJsonObject();
                        Map<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("knowledgemessage", object.get("knowledgemessage").getAsString());
                        stringObjectMap.put("id", object.get("id").getAsString());
                        stringObjectMap.put("createtime", object.get("createtime").getAsString());
                        stringObjectMap.put("summary", object.get("summary").getAsString());
                        stringObjectMap.put("author", object.get("author").getAsString());
                        stringObjectMap.put("title", object.get("title").getAsString());
                        list.add(stringObjectMap);
                    }

                    // pageSize comes from the server reply, not from the 10 that was sent, so the
                    // receiver sees the size the server applied.
                    map.put("pageSize", jsonObject.get("pageSize").getAsInt());
                    map.put("code", code);
                    map.put("msg", msg);
                    map.put("lists", list);
                    message.what = 1;
                    message.obj=map;
                } else {

                    map.put("code", code);
                    map.put("msg", msg);
                    message.what=2;
                    message.obj = map;
                }
                handler.sendMessage(message);
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
                Message message = Message.obtain();
                message.what = 3;
                // A fixed connection-failure text, sent as a String, unlike the maps sent with
                // codes 1 and 2.
                message.obj = "连接服务器失败！";
                handler.sendMessage(message);

            }
        }, true);

    }
}
