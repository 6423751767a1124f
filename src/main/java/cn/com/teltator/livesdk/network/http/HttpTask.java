package cn.com.teltator.livesdk.network.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.com.teltator.livesdk.network.http.ssl.SslConfig;
import cn.com.teltator.livesdk.network.utils.Utils;

import java.io.File;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Fluent per-request settings. Every execute, callback, call or request builds a new HttpHandler
 * that reads its values from this task.
 */
public class HttpTask {

    private String baseUrl;
    private String url;
    private String cache;
    private HttpMethod method;
    private String tag;
    private boolean multipart;
    private boolean formUrlEncoded;
    private boolean debuggable;
    /**
     * Default media type, kept when multipart() gets a null or empty type.
     */
    private String multiType = "multipart/form-data";
    /**
     * The three timeouts stay 0 until timeout() is called.
     */
    private long timeoutConnect;
    private long timeoutRead;
    private long timeoutWrite;
    private Proxy proxy;
    private SslConfig sslConfig;

    /**
     * These maps stay null until the first entry is added, so their getters can return null. The
     * two lists below are created up front and are never null.
     */
    private Map<String, Object> headers;
    private Map<String, Object> queries;
    private Map<String, Object> params;
    private Map<String, FormField> fields;//表单
    private Map<String, Object> parts;
    private OkHttpClient httpClient;
    /**
     * Entries are only appended, never replaced or deduplicated.
     */
    private List<CertificatePin<String, String[]>> certificatePinner = new ArrayList<>();
    private List<Converter> converterList = new ArrayList<>();

    private Class returnClass = null;
    private Type returnType = null;
    private Download<?> download;

    protected HttpTask() {
    }

    /**
     * 设置URL
     *
     * @param url 完整的URL或者使用baseUrl()
     * @return
     */
    public HttpTask url(String url) {
        this.url = url;
        return this;
    }

    /**
     * 设置baseUrl
     *
     * @param baseUrl baseUrl
     * @return
     */
    public HttpTask baseUrl(@NonNull String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * 是否是Multipart类型,默认是 multipart/form-data
     *
     * @return
     */
    public HttpTask multipart() {
        return multipart(null);
    }

    /**
     * 是否是Multipart类型
     *
     * @param multiType Media Type
     * @return
     */
    public HttpTask multipart(String multiType) {
        // An empty type keeps the current one, so multipart("multipart/mixed") followed by
        // multipart() still uses "multipart/mixed".
        if (!TextUtils.isEmpty(multiType)) {
            this.multiType = multiType;
        }
        // Multipart and form-url-encoded are mutually exclusive; whichever setter runs last wins.
        multipart = true;
        formUrlEncoded = false;
        return this;
    }

    /**
     * 是否是FormUrlEncoded类型
     *
     * @return
     */
    public HttpTask formUrlEncoded() {
        multipart = false;
        formUrlEncoded = true;
        return this;
    }

    /**
     * 设置HTTP Method
     *
     * @param method HttpMethod
     * @return
     */
    public HttpTask method(HttpMethod method) {
        this.method = method;
        return this;
    }

    /**
     * 设置HTTP Method
     *
     * @param method HttpMethod
     * @return
     */
    public HttpTask method(String method) {
        // A null or empty name clears the method.
        if (TextUtils.isEmpty(method)) {
            this.method = null;
            return this;
        }
        try {
            // The name is trimmed and upper-cased, so " post " gives POST. An unknown name makes
            // the enum's valueOf throw; the exception is swallowed and the previous method stays.
            this.method = HttpMethod.valueOf(method.trim().toUpperCase());
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * HTTP Method GET
     *
     * @return
     */
    public HttpTask get() {
        this.method = HttpMethod.GET;
        return this;
    }

    /**
     * HTTP Method POST
     *
     * @return
     */
    public HttpTask post() {
        this.method = HttpMethod.POST;
        return this;
    }

    /**
     * HTTP Method PUT
     *
     * @return
     */
    public HttpTask put() {
        this.method = HttpMethod.PUT;
        return this;
    }

    /**
     * HTTP Method PATCH
     *
     * @return
     */
    public HttpTask patch() {
        this.method = HttpMethod.PATCH;
        return this;
    }

    /**
     * HTTP Method HEAD
     *
     * @return
     */
    public HttpTask head() {
        this.method = HttpMethod.HEAD;
        return this;
    }

    /**
     * HTTP Method DELETE
     *
     * @return
     */
    public HttpTask delete() {
        this.method = HttpMethod.DELETE;
        return this;
    }

    /**
     * 是否启用调试，需要同时满足Debug版本和enable的值
     *
     * @param enable 启用
     * @return
     */
    public HttpTask debuggable(boolean enable) {
        // Non-short-circuit &, so the debuggable check always runs. The flag is true only when
        // both enable and the app check are true.
        debuggable = enable & Utils.isDebuggable(HttpUtils.getContext());
        return this;
    }

    /**
     * 获取Debuggable
     *
     * @return
     */
    protected boolean isDebuggable() {
        return debuggable;
    }

    /**
     * 获取MultiType
     *
     * @return
     */
    protected String getMultiType() {
        return multiType;
    }

    /**
     * 是否Multipart
     *
     * @return
     */
    protected boolean isMultipart() {
        return multipart;
    }

    /**
     * 是否FormUrlEncoded
     *
     * @return
     */
    protected boolean isFormUrlEncoded() {
        return formUrlEncoded;
    }

    /**
     * 添加header
     *
     * @param key   hearder key
     * @param value header value
     * @return
     */
    public synchronized HttpTask header(@NonNull String key, Object value) {
        // A pair with an empty key or a null value is skipped. A repeated key replaces the earlier
        // value.
        if (!TextUtils.isEmpty(key) && value != null) {
            if (headers == null) headers = new HashMap<>();
            headers.put(key, value);
        }
        return this;
    }

    /**
     * 添加header
     *
     * @param headers hearders
     * @return
     */
    public synchronized HttpTask headers(Map<String, Object> headers) {
        if (headers != null) {
            if (this.headers == null) this.headers = new HashMap<>();
            // Copied as given, without the empty-key and null-value filter that header() applies.
            this.headers.putAll(headers);
        }
        return this;
    }

    /**
     * 添加queries请求
     *
     * @param key   query key
     * @param value query value
     * @return
     */
    public synchronized HttpTask query(@NonNull String key, Object value) {
        // Unlike header() and param(), a null value is stored here.
        if (!TextUtils.isEmpty(key)) {
            if (this.queries == null) this.queries = new HashMap<>();
            queries.put(key, value);
        }
        return this;
    }

    /**
     * 添加queries请求
     *
     * @param queries query
     * @return
     */
    public synchronized HttpTask query(Map<String, Object> queries) {
        if (queries != null) {
            if (this.queries == null) this.queries = new HashMap<>();
            this.queries.putAll(queries);
        }
        return this;
    }

    /**
     * 获取Query值队列
     *
     * @return
     */
    protected Map<String, Object> getQueries() {
        return queries;
    }

    /**
     * 添加formData请求
     *
     * @param key   fields key
     * @param value fields value
     * @return
     */
    public synchronized HttpTask param(@NonNull String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            if (this.params == null) this.params = new HashMap<>();
            // The value is already non-null here, so it is always stored as its String form, e.g.
            // 12 becomes "12". params(Map) stores the raw objects instead.
            this.params.put(key, value != null ? String.valueOf(value) : null);
        }
        return this;
    }

    /**
     * 添加formData请求
     *
     * @param params fields
     * @return
     */
    public synchronized HttpTask params(Map<String, Object> params) {
        if (params != null) {
            if (this.params == null) this.params = new HashMap<>();
            this.params.putAll(params);
        }
        return this;
    }

    /**
     * 添加表单请求
     *
     * @param key   fields key
     * @param value fields value
     * @return
     */
    public HttpTask field(@NonNull String key, Object value) {
        return field(key, value, false);
    }

    /**
     * 添加表单请求
     *
     * @param key     fields key
     * @param value   fields value
     * @param encoded 是否使用UrlEncoder,true 是
     * @return
     */
    public synchronized HttpTask field(@NonNull String key, Object value, boolean encoded) {
        if (!TextUtils.isEmpty(key) && value != null) {
            if (this.fields == null) this.fields = new HashMap<>();
            // Each field keeps its string value together with its encoded flag. The two-argument
            // field() passes false.
            this.fields.put(key, new FormField(String.valueOf(value), encoded));
        }
        return this;
    }

    /**
     * 添加表单请求
     *
     * @param field fields
     * @return
     */
    public synchronized HttpTask field(Map<String, FormField> field) {
        if (field != null) {
            if (this.fields == null) this.fields = new HashMap<>();
            this.fields.putAll(field);
        }
        return this;
    }

    /**
     * 获取Fields值队列
     *
     * @return
     */
    protected Map<String, FormField> getFields() {
        return fields;
    }

    /**
     * 添加Part数据
     *
     * @param key  form data的键
     * @param data part 文件
     * @return
     */
    public synchronized HttpTask part(@NonNull String key, File data) {
        // Java picks among the File, FilePart and Object overloads at compile time by static type.
        // All three store the raw object in one map, so a repeated key replaces an earlier part of
        // any type.
        if (!TextUtils.isEmpty(key) && data != null) {
            if (parts == null) parts = new HashMap<>();
            parts.put(key, data);
        }
        return this;
    }

    /**
     * 添加Part数据
     *
     * @param key  form data的键
     * @param data part 文件
     * @return
     */
    public synchronized HttpTask part(@NonNull String key, FilePart<?> data) {
        if (!TextUtils.isEmpty(key) && data != null) {
            if (parts == null) parts = new HashMap<>();
            parts.put(key, data);
        }
        return this;
    }

    /**
     * 添加Part数据
     *
     * @param key  form data的键
     * @param data part
     * @return
     */
    public synchronized HttpTask part(@NonNull String key, Object data) {
        if (!TextUtils.isEmpty(key) && data != null) {
            if (parts == null) parts = new HashMap<>();
            parts.put(key, data);
        }
        return this;
    }

    /**
     * 获取Part数据源
     *
     * @return
     */
    protected Map<String, Object> getParts() {
        return parts;
    }

    /**
     * 获取Params值队列
     *
     * @return
     */
    protected Map<String, Object> getParams() {
        return params;
    }

    /**
     * 获取URL
     *
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取BaseUrl
     *
     * @return
     */
    protected String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 获取Method
     *
     * @return
     */
    protected HttpMethod getMethod() {
        return method;
    }

    /**
     * 获取Header
     *
     * @return
     */
    protected Map<String, Object> getHeaders() {
        return headers;
    }

    /**
     * 执行同步请求
     *
     * @param <T> 泛型参数
     * @return
     */
    public <T> T execute() throws Exception {
        // A new HttpHandler is created on every call, reading the current state of this task.
        return new HttpHandler(this).execute();
    }

    /**
     * 执行同步请求
     *
     * @param cls 返回的Class类
     * @param <T> 泛型参数
     * @return
     */
    public <T> T execute(Class<T> cls) throws Exception {
        return new HttpHandler(this).execute(cls);
    }

    /**
     * 发送异步请求
     *
     * @param callback
     */
    public <T> void callback(HttpCallback<T> callback) {
        new HttpHandler(this).callback(callback);
    }

    /**
     * 发送请求
     *
     * @return 结果
     */
    public Call call() {
        return new HttpHandler(this).call();
    }

    public Request request() {
        return new HttpHandler(this).request();
    }

    /**
     * 下载数据
     *
     * @param download
     * @return
     */
    public HttpTask download(Download<?> download) {
        this.download = download;
        return this;
    }

    /**
     * 获取下载类
     *
     * @return
     */
    protected Download<?> getDownload() {
        return download;
    }

    /**
     * 设置本次请求的缓存参数
     *
     * @param cache 缓存参数
     * @return
     */
    public HttpTask cache(String cache) {
        this.cache = cache;
        return this;
    }

    /**
     * 获取缓存参数
     *
     * @return
     */
    protected String getCache() {
        return this.cache;
    }

    /**
     * 证书锁定
     *
     * @param hostname  host
     * @param certsPins pinSha
     * @return
     */
    public HttpTask certificatePinner(String hostname, String... certsPins) {
        if (!TextUtils.isEmpty(hostname) && certsPins != null) {
            // An empty pin array is non-null, so a host given no pins is still added.
            certificatePinner.add(new CertificatePin(hostname, certsPins));
        }
        return this;
    }

    /**
     * 证书锁定
     *
     * @param certificatePinner pinAbout
     * @return
     */
    protected HttpTask certificatePinner(List<CertificatePin<String, String[]>> certificatePinner) {
        if (certificatePinner != null) {
            this.certificatePinner.addAll(certificatePinner);
        }
        return this;
    }

    /**
     * 获取证书锁定
     *
     * @return
     */
    protected List<CertificatePin<String, String[]>> getCertificatePinner() {
        return certificatePinner;
    }

    /**
     * 设置超时
     *
     * @param timeoutConnect 连接超时
     * @param timeoutWrite   写超时
     * @param timeoutRead    读超时
     * @return
     */
    public HttpTask timeout(long timeoutConnect, long timeoutWrite, long timeoutRead) {
        // Stored as given, with no unit conversion.
        this.timeoutConnect = timeoutConnect;
        this.timeoutWrite = timeoutWrite;
        this.timeoutRead = timeoutRead;
        return this;
    }

    /**
     * 获取超时设置
     *
     * @return
     */
    protected long getTimeoutConnect() {
        return timeoutConnect;
    }

    /**
     * 获取超时设置
     *
     * @return
     */
    protected long getTimeoutWrite() {
        return timeoutWrite;
    }

    /**
     * 获取超时设置
     *
     * @return
     */
    protected long getTimeoutRead() {
        return timeoutRead;
    }

    /**
     * 转换器
     *
     * @param converter 转换器
     * @return
     */
    public HttpTask converter(Converter converter) {
        if (converter != null) {
            // Converters are appended in call order; duplicates are not filtered.
            converterList.add(converter);
        }
        return this;
    }

    /**
     * 转换器
     *
     * @param converterList 转换器
     * @return
     */
    public HttpTask converter(List<Converter> converterList) {
        if (converterList != null) {
            this.converterList.addAll(converterList);
        }
        return this;
    }

    /**
     * 获取转换器
     *
     * @return
     */
    protected List<Converter> getConverterList() {
        return converterList;
    }

    /**
     * 返回值类型Class
     *
     * @param returnClass Class
     * @return
     */
    protected HttpTask returnClass(Class returnClass) {
        this.returnClass = returnClass;
        return this;
    }

    /**
     * 类型
     *
     * @return
     */
    protected Class getReturnClass() {
        return returnClass;
    }

    /**
     * 反回值类型
     *
     * @param returnType Type
     * @return
     */
    protected HttpTask returnType(Type returnType) {
        this.returnType = returnType;
        return this;
    }

    /**
     * 反回值类型
     *
     * @return
     */
    protected Type getReturnType() {
        return returnType;
    }

    /**
     * 本次请求使用的client
     *
     * @param client client
     * @return
     */
    public HttpTask client(OkHttpClient client) {
        this.httpClient = client;
        return this;
    }

    /**
     * 发送使用的client
     *
     * @return
     */
    protected OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * 设置本次请求使用的Proxy，端口默认80
     *
     * @return
     */
    public HttpTask proxy(String host) {
        // Port defaults to 80.
        return proxy(host, 80);
    }

    /**
     * 设置本次请求使用的Proxy
     *
     * @return
     */
    public HttpTask proxy(String host, int port) {
        return proxy(HttpUtils.getProxy(host, port));
    }

    /**
     * 设置本次请求使用的Proxy
     *
     * @return
     */
    public HttpTask proxy(Proxy proxy) {
        this.proxy = proxy;
        return this;
    }

    /**
     * 发送使用的代理
     *
     * @return
     */
    protected Proxy getProxy() {
        return proxy;
    }


    /**
     * 设置当前请求的TAG，可用于主动取消正在执行的任务
     *
     * @param tag 退出控制KEY
     * @return
     */
    public HttpTask tag(Object tag) {
        // Stored through HttpManager.key(), so this matches the key HttpManager.cancel(Object)
        // derives from the same object. A null tag clears it.
        this.tag = HttpManager.key(tag);
        return this;
    }

    /**
     * 获取Tag
     *
     * @return
     */
    public String getTag() {
        return tag;
    }

    /**
     * 本次请求使用的SSL
     *
     * @param sslConfig SSL配置
     * @return
     */
    public HttpTask ssl(SslConfig sslConfig) {
        this.sslConfig = sslConfig;
        return this;
    }

    /**
     * 获取SslConfig
     *
     * @return
     */
    protected SslConfig getSslConfig() {
        return sslConfig;
    }
}
