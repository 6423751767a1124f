/*
 * Attaches byte-progress reporting to OkHttp traffic through a shared ProgressPublisher. For
 * downloads, a network interceptor swaps each response body for a counting ProgressResponseBody.
 * For uploads, a RequestBody is wrapped in a ProgressRequestBody that the caller then sends.
 */
package cn.com.teltator.livesdk.network.http.progress;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpProgressHelper {
    /**
     * 添加下载监听
     *
     * @param publisher 回调器
     */
    public static void addProgressDown(OkHttpClient.Builder builder,
                                       final ProgressPublisher publisher) {
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Response response = chain.proceed(chain.request());
                ProgressResponseBody progressResponseBody = new ProgressResponseBody(response.body(), publisher);
                String strLen = response.header("Content-Length");
                // The header is passed on only when it is all digits, so "2048" becomes 2048; it
                // is the fallback length used when the body itself reports -1.
                if (!TextUtils.isEmpty(strLen) && TextUtils.isDigitsOnly(strLen)) {
                    progressResponseBody.setContentLength(Long.parseLong(strLen));
                }
                return response.newBuilder().body(progressResponseBody).build();
            }
        });
    }

    /**
     * 添加上传监听
     *
     * @param requestBody 请求体
     * @param publisher   回调器
     * @return 返回新包装后的请求体
     */
    public static ProgressRequestBody addProgressUp(RequestBody requestBody, ProgressPublisher publisher) {
        return new ProgressRequestBody(requestBody, publisher);
    }
}
