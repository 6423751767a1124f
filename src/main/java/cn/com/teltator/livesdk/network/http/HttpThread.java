/*
 * Runs one HTTP request described by an HttpTask through OkHttp, either synchronously through
 * execute or asynchronously on a shared cached thread pool through callback. request builds the
 * OkHttp Request with its URL, form or multipart body and headers. call wraps it in a client set
 * up with timeouts, proxy, certificate pins, progress and a Range header, and doInBackground
 * executes it and turns the body into a String, bytes, the raw body, a downloaded File or a
 * converter result. In the asynchronous path, run posts start, finish or cancel messages to a
 * main-looper Handler so HttpCallback methods run on the main thread, and the pool thread blocks
 * on a lock until onDestroy releases it. Results and failures travel as one Object, with an
 * Exception or Throwable in place of a value marking failure.
 */
package cn.com.teltator.livesdk.network.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;

import cn.com.teltator.livesdk.network.http.progress.HttpProgressHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP线程
 */

public class HttpThread extends Thread implements Cancelable {

    /**
     * LOCK
     */
    private final Object LOCK_KEEP_ALIVE = new Object();
    /**
     * Message codes sent from run to HttpThreadHandler; each one selects a single lifecycle hook
     * on the main thread.
     */
    private static final int MSG_START = 0x11;
    private static final int MSG_CANCEL = 0x12;
    private static final int MSG_FINISH = 0x13;
    /**
     * Shared by every instance and creates threads on demand. Each run blocks until its
     * main-thread callbacks finish, so a pool thread stays busy for the request plus delivery.
     * cancel also uses this pool to abort a call off the caller's thread.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private HttpThreadHandler mHandler;
    private HttpCallback callback;
    /**
     * Set once by cancel and never reset; run checks it before executing and again afterwards to
     * choose between the cancel and finish messages.
     */
    private boolean isCancelled = false;
    /**
     * Kept as fields so cancel, possibly on another thread, can abort the in-flight call and close
     * the body; onDestroy clears both.
     */
    private Call call;
    private ResponseBody resp;
    /**
     * URL last built by request; null until request has run.
     */
    private String requestUrl;
    protected final HttpTask httpTask;

    public HttpThread(@NonNull HttpTask httpTask) {
        this.httpTask = httpTask;
    }

    /**
     * 获取线程活动数量
     *
     * @return the int
     */
    private static int getActiveCount() {
        // The cast holds because newCachedThreadPool returns a ThreadPoolExecutor; the count only
        // feeds a debug log in onDestroy.
        return ((ThreadPoolExecutor) executor).getActiveCount();
    }

    /**
     * Streams input into target + ".tmp", renames it to the final file and closes input in every
     * case. checkLen is the byte offset already on disk (the Range start) and realLen is the
     * length still to come. A checkLen of 0 is a fresh download that may create folders and the
     * file, while a checkLen above 0 resumes and needs the .tmp file to exist. When target is a
     * folder, the file name comes from header, which is either a URL or a Content-Disposition
     * value.
     */
    private static File downloadFile(InputStream input, File target, String header, long checkLen, long realLen, boolean overwrite) throws Exception {
        File saveFile;
        try {
            if (target == null) {
                throw new IllegalArgumentException("没有指定目标文件存储");
            }
            // An existing regular file is only replaced when overwrite is set; folders pass this
            // check.
            if (target.isFile() && !overwrite) {
                throw new FileNotFoundException("文件已存在, 没有指定覆盖");
            }
            // A folder target receives the file inside it; any other target is saved next to its
            // own path.
            File saveDir = target.isDirectory() ? target : target.getParentFile();
            if (checkLen == 0) {
                if (!saveDir.exists() && !saveDir.mkdirs()) {
                    throw new FileNotFoundException("文件夹不存在, 创建新文件夹失败");
                }
                // On a fresh download, a target that doesn't exist yet is created here as an empty
                // regular file; an existing folder is left alone.
                if (!target.exists() && !target.createNewFile()) {
                    throw new FileNotFoundException("文件不存在, 创建新文件失败");
                }
            }
            if (target.isDirectory()) {
                if (header != null) {
                    try {
                        if (URLUtil.isNetworkUrl(header)) {
                            String _file = HttpUrl.parse(header).encodedPath();
                            _file = _file.substring(_file.lastIndexOf("/") + 1);
                            header = _file;
                        } else {
                            // For a header like attachment; filename="report.pdf" the quoted text
                            // report.pdf is taken. A value that doesn't match, or any parsing
                            // exception, leaves header unchanged and it is used as the name.
                            Matcher matcher = Pattern.compile("^attachment; filename=\"([\\s\\S]+)\"$").matcher(header.trim());
                            if (matcher.find()) {
                                header = matcher.group(1);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    // A null header yields a time-stamped placeholder name.
                    header = "undefined-" + System.currentTimeMillis();
                }
                target = new File(saveDir, header);
                // The derived name may not collide with an existing file unless overwrite is set.
                if (target.exists() && !overwrite) {
                    throw new FileNotFoundException("文件已存在, 没有指定覆盖");
                }
                // Appending the separator makes the prefix check compare whole folder names, so a
                // sibling such as /data/dl2 can't pass for /data/dl.
                String dirPath = saveDir.getCanonicalPath();
                if (!dirPath.endsWith(File.separator)) {
                    dirPath = dirPath + File.separator;
                }
                // Canonical paths resolve ".." and links, so a derived name like ../x that lands
                // outside saveDir is refused.
                if (!target.getCanonicalPath().startsWith(dirPath)) {
                    throw new FileNotFoundException("文件名不在目标文件夹内");
                }
            }
            // Data goes to the .tmp sibling, so a partial download never sits under the final
            // name; a resumed download continues writing into the same .tmp.
            File cacheFile = new File(target + ".tmp");
            if (checkLen > 0 && !cacheFile.exists()) {
                throw new FileNotFoundException("缓存文件夹不存在, 无法继续下载");
            }
            // "rwd" mode writes file content through to storage on every write.
            RandomAccessFile out = new RandomAccessFile(cacheFile, "rwd");
            // With checkLen 1000 and realLen 4000 (the rest's length), the .tmp file is sized to 5000
            // bytes. Writing starts at offset checkLen, also when realLen <= 0 (the length is unknown).
            if (realLen > 0) {
                out.setLength(checkLen + realLen);
            }
            if (checkLen >= 0) {
                out.seek(checkLen);
            }
            try {
                byte[] buffer = new byte[4096];
                int len;
                // Copies in 4096-byte chunks until the stream ends, so memory use doesn't grow
                // with the download size.
                while ((len = input.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // An empty .tmp after copying, such as a zero-length body on a fresh download,
                // counts as a failure and the rename below is skipped.
                if (cacheFile.length() <= 0) {
                    throw new Exception("target is not available");
                }
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Only reached after a complete, non-empty copy, so the final name appears only once
            // the data is written.
            cacheFile.renameTo(target);
            saveFile = target;
        } finally {
            // Closes the network stream on success and on every exception path.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
        }
        return saveFile;
    }

    /**
     * Synchronized lazy creation, so all messages of this instance go through one Handler bound to
     * the main looper; that is why onStart and the result callbacks run on the main thread.
     */
    private synchronized Handler getHandler() {
        if (mHandler == null) {
            mHandler = new HttpThreadHandler(this, Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Static nested class holding an explicit reference to the thread it serves, and dispatching
     * each message code to the matching hook.
     */
    private static final class HttpThreadHandler extends Handler {
        private final HttpThread thread;

        public HttpThreadHandler(HttpThread thread, Looper looper) {
            super(looper);
            this.thread = thread;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START:
                    thread.onPreExecute();
                    break;
                case MSG_CANCEL:
                    thread.onCancelled();
                    break;
                case MSG_FINISH:
                    thread.onPostExecute(msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Prefers the URL built by request, which includes the base URL and GET parameters, and
     * otherwise falls back to the task's raw URL.
     */
    private String getRequestUrl() {
        if (requestUrl != null) {
            return requestUrl;
        }
        return httpTask.getUrl();
    }

    /**
     * Final step of both the cancel path and the finish path, run on the main thread. run keeps
     * the lock until it calls wait, so this block can't enter before the wait and the wake-up is
     * never lost. onFinish always comes after onCancel, onSuccess, onFailure or onTimeout. The
     * references are then dropped so the instance no longer holds the callback or the body.
     */
    private void onDestroy() {
        try {
            synchronized (LOCK_KEEP_ALIVE) {
                LOCK_KEEP_ALIVE.notifyAll();
            }

        } catch (Exception ignored) {
        }
        try {
            if (callback != null) {
                callback.onFinish();
            }
        } catch (Exception ignored) {
        } finally {
            callback = null;
            call = null;
            resp = null;
            printLog("LOCK_KEEP_ALIVE @ActiveCount #" + getActiveCount());
        }
    }

    /**
     * Builds a new client per request from the task's client through newBuilder, which keeps its
     * settings, or from a default builder. It then overrides only what the task sets.
     */
    public Call call() {

        // 请求Request
        Request request = request();

        OkHttpClient okHttpClient = httpTask.getHttpClient();

        // 基于已保存的Client创建新的Builder
        OkHttpClient.Builder builder = okHttpClient != null ? okHttpClient.newBuilder() : new OkHttpClient.Builder();
        // Zero or negative timeouts keep the base client's value.
        if (httpTask.getTimeoutConnect() > 0) {
            builder.connectTimeout(httpTask.getTimeoutConnect(), TimeUnit.MILLISECONDS);
        }
        if (httpTask.getTimeoutWrite() > 0) {
            builder.writeTimeout(httpTask.getTimeoutWrite(), TimeUnit.MILLISECONDS);
        }
        if (httpTask.getTimeoutRead() > 0) {
            builder.readTimeout(httpTask.getTimeoutRead(), TimeUnit.MILLISECONDS);
        }

        // 设置代理
        Proxy proxy = httpTask.getProxy() != null ? httpTask.getProxy() : (okHttpClient != null ? okHttpClient.proxy() : null);
        // Clears any inherited proxy first, so a proxy is applied only when
        // HttpUtils.isProxyAvailable accepts it; otherwise the client has no explicit proxy.
        builder.proxy(null);
        if (HttpUtils.isProxyAvailable(proxy)) {
            builder.proxy(proxy);
        }

        // 证书地址锁定
        if (httpTask.getCertificatePinner() != null) {
            // The new pinner replaces the base client's pinner entirely rather than adding to it.
            CertificatePinner.Builder certificatePinner = new CertificatePinner.Builder();
            for (CertificatePin certificatePin : httpTask.getCertificatePinner()) {
                certificatePinner.add(certificatePin.getPattern(), certificatePin.getPins());
            }
            builder.certificatePinner(certificatePinner.build());
        }

        // 设置下载进度
        Download download = httpTask.getDownload();
        if (download != null && download.getProgress() != null) {
            // Download progress is hooked into the client builder only when the task supplies a
            // progress listener.
            HttpProgressHelper.addProgressDown(builder, download.crateProgressPublisher());
        }

        // 设置请求范围
        if (download != null && download.getRangeStart() > 0) {
            String range;
            // With start 1000 and end 1999 the header is bytes=1000-1999. With end 0, or any end
            // not above start, it is bytes=1000-, which means to the end. A start of 0 sends no
            // Range at all.
            if (download.getRangeEnd() > download.getRangeStart()) {
                range = String.format("bytes=%d-%d", download.getRangeStart(), download.getRangeEnd());
            } else {
                range = String.format("bytes=%d-", download.getRangeStart());
            }
            request = request.newBuilder().addHeader("Range", range).build();
        }

        // 创建并返回Call
        return builder.build().newCall(request);
    }

    /**
     * Starts the asynchronous path: it stores the callback that run and the hooks read, then
     * queues this object on the shared pool. If submission throws, the error is dropped and no
     * callback method is ever called.
     */
    public <T> void callback(HttpCallback<T> callback) {
        this.callback = callback;
        try {
            executor.submit(this);
        } catch (Exception | Error ignored) {
        }
    }

    @Override
    public void cancel() {
        // A second call returns at once. Before a call exists, only the flag is set and run skips
        // the request. Otherwise the call is cancelled and the body closed on a pool thread, which
        // makes a blocked execute or read in doInBackground fail; run then reports cancellation
        // instead of that failure.
        if (isCancelled) return;
        isCancelled = true;
        if (call != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (call != null) {
                            call.cancel();
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (resp != null) {
                            resp.close();
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Runs the request on the current thread and returns either the decoded result or the failure
     * as an object, never throwing. A non-2xx response becomes an Exception with the text
     * "code:message", for example "404:Not Found".
     */
    protected Object doInBackground() {
        Object obj = null;
        try {
            // 请求失败或成功后，返回类型
            Class returnClass = null;
            Type returnType = null;

            // 获取请求Call
            call = call();
            printLog("Http Request @ url : " + getRequestUrl());
            Response res = call.execute();
            if (res.isSuccessful()) {

                // 获取返回的body
                resp = res.body();

                String contentType = null;
                if (resp.contentType() != null) {
                    contentType = resp.contentType().toString();
                }

                if (callback != null) {
                    // Asks HttpUtils for the callback's first generic class and this thread's
                    // first generic type. In the synchronous execute path callback is null, so
                    // both come from the task.
                    returnClass = HttpUtils.getClassGenericClass(callback, 0);
                    returnType = HttpUtils.getClassGenericType(this, 0);
                }

                if (returnClass == null && httpTask.getReturnClass() != null) {
                    returnClass = httpTask.getReturnClass();
                }

                if (returnType == null && httpTask.getReturnType() != null) {
                    returnType = httpTask.getReturnType();
                }

                // String and byte[] read the whole body into memory. ResponseBody hands over the
                // open body, which the receiver must then read and close.
                if (returnClass == String.class) {
                    obj = resp.string();
                } else if (returnClass == byte[].class) {
                    obj = resp.bytes();
                } else if (returnClass == ResponseBody.class) {
                    obj = resp;
                } else if (returnClass == File.class) {
                    if (httpTask.getDownload() != null) {
                        Download download = httpTask.getDownload();
                        // When there is no Content-Disposition header the request URL is passed
                        // instead, so downloadFile names the file after the URL's last path
                        // segment.
                        String fileName = res.header("Content-Disposition", getRequestUrl());
                        // Content-Length 响应头
                        String xLength = res.header("Content-Length");
                        // 优先使用body长度，无效时使用Content-Length头
                        long totalSize = resp.contentLength();
                        // For example, a body reporting -1 with Content-Length "5000" gives 5000,
                        // while a missing or non-numeric header keeps -1 and downloadFile then
                        // skips presizing.
                        if (totalSize < 0 && !TextUtils.isEmpty(xLength) && TextUtils.isDigitsOnly(xLength)) {
                            totalSize = Long.parseLong(xLength);
                        }
                        try {
                            // The range start is passed as the resume offset, matching the Range
                            // header that call added.
                            obj = downloadFile(resp.byteStream(), download.getTarget(), fileName
                                    , download.getRangeStart(), totalSize, download.isOverwrite());
                            printLog("Http Request Download @ file : " + ((File) obj).getCanonicalPath());
                        } catch (Exception e) {
                            // Wrapping keeps the message but turns the type into a plain
                            // Exception, so a timeout during the copy reaches onFailure rather
                            // than onTimeout.
                            obj = new Exception("Download file failed for: " + e.getMessage());
                        }
                    } else {
                        obj = new Exception("Undefined 'Download' parameters.");
                    }
                } else if (returnClass != null && returnType != null) {
                    // 自动寻找转码器
                    List<Converter> converters = httpTask.getConverterList();
                    // Converters always read the body as text, so the search asks for a String
                    // source and the resolved return class as destination.
                    Converter converter = getConverter(converters, contentType, String.class, returnClass);
                    if (converter != null) {
                        obj = converter.convert(resp.string(), returnType);
                    } else {
                        obj = new Exception("Unsupported callback parameterized type.");
                    }
                } else {
                    obj = new Exception("Undefined callback parameterized type.");
                }
            } else {
                if (res != null) {
                    obj = new Exception(res.code() + ":" + res.message());
                }
            }
        } catch (Throwable throwable) {
            // Throwables, including those raised while building the request or caused by cancel,
            // are returned rather than thrown.
            obj = throwable;
        }
        return obj;
    }

    /**
     * Synchronous variant that runs on the caller's thread with no Handler messages or callbacks,
     * and rethrows a returned Exception. The cast to T is unchecked.
     */
    protected <T> T execute() throws Exception {
        Object obj = doInBackground();
        if (obj instanceof Exception) {
            throw (Exception) obj;
        }
        return (T) obj;
    }

    public <T> T execute(Class<T> returnClass) throws Exception {
        // Sets the task's return class, so doInBackground, which has no callback on this path,
        // knows how to decode the body.
        httpTask.returnClass(returnClass);
        return execute();
    }

    /**
     * Considers only converters whose content types match and whose source class equals srcClass.
     * An exact destination match is returned at once; otherwise the first such converter is kept
     * as a fallback. A content type matches when the response type contains it, so "json" matches
     * "application/json; charset=utf-8". A null response type is compared as the text "null", and
     * a converter with no content types is never chosen.
     */
    protected Converter getConverter(List<Converter> converters, String contentType, Class srcClass, Class dstClass) {
        Converter _converter = null;
        if (converters != null) {
            for (Converter converter : converters) {
                if (converter == null) continue;
                boolean isAllPermitted = false;
                String[] contentTypes = converter.getContentTypes();
                if (contentTypes != null) {
                    for (String permit : contentTypes) {
                        if (String.valueOf(contentType).contains(String.valueOf(permit))) {
                            isAllPermitted = true;
                            break;
                        }
                    }
                }
                if (!isAllPermitted) continue;
                Class _srcClass = HttpUtils.getInterfaceGenericClass(converter, 0, 0);
                Class _dstClass = HttpUtils.getInterfaceGenericClass(converter, 0, 1);
                if (srcClass == null || srcClass != _srcClass) continue;
                if (dstClass == _dstClass) {
                    return converter;
                }
                if (_converter == null && srcClass.isAssignableFrom(_srcClass)) {
                    _converter = converter;
                }
            }
        }
        return _converter;
    }

    /**
     * Main-thread cancel hook: it logs, calls onCancel, and always ends in onDestroy, so the pool
     * thread is released even if the callback throws.
     */
    protected void onCancelled() {
        try {
            printLog(new SocketException("Http Request Cancelled @ url : \n" + getRequestUrl()));
            if (callback != null) {
                callback.onCancel();
            }
        } catch (Exception ignored) {
        } finally {
            onDestroy();
        }
    }

    /**
     * Main-thread result hook: a SocketTimeoutException goes to onTimeout, any other Exception to
     * onFailure, and everything else to onSuccess. If a callback method throws, onFailure is tried
     * with that exception, and onDestroy runs last in every case.
     */
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object obj) {
        // 回调结果
        try {
            if (call != null) {
                call = null;
            }
            if (callback != null) {
                if (obj instanceof Exception) {
                    Exception exception = (Exception) obj;
                    if (exception instanceof SocketTimeoutException) {
                        callback.onTimeout(exception);
                    } else {
                        callback.onFailure(exception);
                    }
                } else {
                    callback.onSuccess(obj);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                try {
                    callback.onFailure(e);
                } catch (Exception ignored) {
                    HttpUtils.debug(e);
                }
            } else {
                HttpUtils.debug(e);
            }
        } finally {
            onDestroy();
        }
    }

    /**
     * Runs on the main thread from MSG_START; doInBackground starts right after the message is
     * posted and doesn't wait for this hook.
     */
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Joins the base URL and the URL. For GET, or when no method is set, params and queries are
     * appended to the URL.
     */
    public String parseUrl() {
        String parseUrl = HttpUtils.parseUrl(httpTask.getBaseUrl(), httpTask.getUrl());
        if (httpTask.getMethod() == null || httpTask.getMethod() == HttpMethod.GET) {
            parseUrl = HttpUtils.getFullGetUrl(parseUrl, httpTask.getParams(), httpTask.getQueries());
        }
        return parseUrl;
    }

    /**
     * Logging does nothing unless the task is debuggable.
     */
    public void printLog(Object obj) {
        if (httpTask != null && httpTask.isDebuggable()) {
            HttpUtils.debug(obj);
        }
    }

    public void printLog(String format, Object... args) {
        if (httpTask != null && httpTask.isDebuggable()) {
            HttpUtils.debug(format, args);
        }
    }

    /**
     * Records the built URL in requestUrl for logging. A form body takes priority over multipart
     * when both are enabled and fields exist; with neither enabled, the request has no body.
     */
    public Request request() {
        // 获取拼接后的url
        String url = requestUrl = parseUrl();

        // 创建Request构建器
        Request.Builder requestBuild = new Request.Builder();

        // 获取HTTP方式
        HttpMethod httpMethod = httpTask.getMethod() != null ? httpTask.getMethod() : HttpMethod.GET;

        // 最终选择使用何种body的方式
        FormBody.Builder _form_builder = httpTask.isFormUrlEncoded() ? new FormBody.Builder() : null;
        MultipartBody.Builder _multipart_builder = httpTask.isMultipart() ? new MultipartBody.Builder() : null;

        // 优先使用FormUrlEncoded
        if (_form_builder != null && httpTask.getFields() != null) {
            for (Map.Entry<String, FormField> field : httpTask.getFields().entrySet()) {
                String key = field.getKey();
                FormField _field = field.getValue();
                if (_field != null && _field.isEncoded()) {
                    // Encoded fields are passed through as already percent-encoded; the others are
                    // encoded by FormBody.
                    _form_builder.addEncoded(key, _field.getValue());
                } else {
                    _form_builder.add(key, _field.getValue());
                }
            }
        } else if (_multipart_builder != null) {
            _multipart_builder.setType(MediaType.parse(httpTask.getMultiType()));
            if (httpTask.getParts() != null) {
                for (Map.Entry<String, Object> part : httpTask.getParts().entrySet()) {
                    String key = part.getKey();
                    Object value = part.getValue();
                    // Parts are added by value type: a FilePart adds itself, an existing File is
                    // sent under its file name with no content type, and a String becomes a text
                    // field. Missing files and other types are skipped.
                    if (value instanceof FilePart) {
                        ((FilePart) value).add2MultiBody(_multipart_builder, key);
                    } else if (value instanceof File) {
                        File _file = (File) value;
                        if (_file != null && _file.exists()) {
                            RequestBody requestBody = RequestBody.create(null, _file);
                            _multipart_builder.addFormDataPart(key, _file.getName(), requestBody);
                        }
                    } else if (value instanceof String) {
                        _multipart_builder.addFormDataPart(key, (String) value);
                    }
                }
            }
        }

        // 请求Header
        if (httpTask.getHeaders() != null) {
            for (Map.Entry<String, Object> entry : httpTask.getHeaders().entrySet()) {
                // Null values are skipped, and other values go through String.valueOf, so numbers
                // and booleans are sent as their text.
                if (entry.getValue() == null) continue;
                requestBuild.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        // 请求的参数
        if (httpTask.getParams() != null && httpTask.getMethod() != HttpMethod.GET) {
            // When the method isn't GET, params go into the body, into multipart first and
            // otherwise into the form. Without a body builder they are not sent here.
            for (Map.Entry<String, Object> entry : httpTask.getParams().entrySet()) {
                if (entry.getValue() == null) continue;
                if (_multipart_builder != null) {
                    _multipart_builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                } else if (_form_builder != null) {
                    _form_builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }

        // 请求的缓存
        if (httpTask.getCache() != null) {
            // 当前的缓存设置
            requestBuild.header("Cache-Control", httpTask.getCache());
        }

        // 组装Request对象
        requestBuild.url(url);
        // OkHttp's Request.Builder.method rejects a null body for methods that need one, such as
        // POST; that exception reaches the caller as a failure through doInBackground.
        if (_form_builder != null) {
            requestBuild.method(httpMethod.name(), _form_builder.build());
        } else if (_multipart_builder != null) {
            requestBuild.method(httpMethod.name(), _multipart_builder.build());
        } else {
            requestBuild.method(httpMethod.name(), null);
        }

        // 返回最终的Http请求
        return requestBuild.build();
    }

    /**
     * Body of the asynchronous path, run on a pool thread. If cancel lands while doInBackground
     * runs, its result is discarded and only MSG_CANCEL is sent.
     */
    @Override
    public void run() {
        try {
            synchronized (LOCK_KEEP_ALIVE) {
                Object obj = null;
                if (!isCancelled) {
                    Message msg = new Message();
                    msg.what = MSG_START;
                    getHandler().sendMessage(msg);
                    obj = doInBackground();
                }
                if (isCancelled) {
                    Message msg = new Message();
                    msg.what = MSG_CANCEL;
                    getHandler().sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = MSG_FINISH;
                    msg.obj = obj;
                    getHandler().sendMessage(msg);
                }
                // wait releases the lock and parks this thread until onDestroy notifies it; an
                // interrupt ends the wait through the ignored exception.
                LOCK_KEEP_ALIVE.wait();
            }
        } catch (Exception ignored) {
        }
    }
}
