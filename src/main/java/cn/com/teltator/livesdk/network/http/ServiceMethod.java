/*
 * Turns one reflected interface method into a request template and then into per-call HttpTask
 * objects. The constructor reads the method's annotations once, pushing static settings such as
 * base URL, headers, params, content type, cache and timeouts into the shared ServiceTask, and
 * keeps the HTTP verb, relative URL and body-encoding annotations. Each create call copies that
 * ServiceTask. bindArguments then walks the parameter annotations against the actual arguments,
 * adding params, queries, fields, parts and headers and collecting path values. It fills the
 * {name} placeholders and sets the final URL and verb. Validation problems at either stage surface
 * as a plain Exception thrown by fail.
 */
package cn.com.teltator.livesdk.network.http;

import android.text.TextUtils;

import cn.com.teltator.livesdk.network.http.annotations.Accept;
import cn.com.teltator.livesdk.network.http.annotations.BaseUrl;
import cn.com.teltator.livesdk.network.http.annotations.Cache;
import cn.com.teltator.livesdk.network.http.annotations.ContentType;
import cn.com.teltator.livesdk.network.http.annotations.Debuggable;
import cn.com.teltator.livesdk.network.http.annotations.FormUrlEncoded;
import cn.com.teltator.livesdk.network.http.annotations.GET;
import cn.com.teltator.livesdk.network.http.annotations.Header;
import cn.com.teltator.livesdk.network.http.annotations.Headers;
import cn.com.teltator.livesdk.network.http.annotations.Multipart;
import cn.com.teltator.livesdk.network.http.annotations.Param;
import cn.com.teltator.livesdk.network.http.annotations.Params;
import cn.com.teltator.livesdk.network.http.annotations.Part;
import cn.com.teltator.livesdk.network.http.annotations.Path;
import cn.com.teltator.livesdk.network.http.annotations.Query;
import cn.com.teltator.livesdk.network.http.annotations.Timeout;
import cn.com.teltator.livesdk.network.http.serializable.Serialize;
import cn.com.teltator.livesdk.network.http.serializable.SerializeName;
import cn.com.teltator.livesdk.network.http.serializable.SerializeParams;

import java.io.File;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ServiceMethod {
    private static final Pattern PATH_PATTERN = Pattern.compile("\\{([a-zA-Z][a-zA-Z0-9_.-]*)\\}");
    private static final Pattern PATH_NAME_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_.-]*$");
    private final Type returnType;
    private final HttpMethod httpMethod;
    private final String relativeUrl;
    private final Multipart multipartAnnotation;
    private final FormUrlEncoded formUrlEncodedAnnotation;
    private final Annotation[][] parameterAnnotations;
    /**
     * Template holding class- and method-level settings; create always binds arguments onto
     * requestConfig.copy() rather than onto this object.
     */
    private ServiceTask requestConfig;

    /**
     * Mutates the passed requestConfig while scanning, so it must be the ServiceTask this method
     * keeps; method-level settings are applied after the class-level ones it already holds.
     */
    public ServiceMethod(Method method, ServiceTask requestConfig) throws Exception {
        Annotation[] methodAnnotations = method.getDeclaredAnnotations();
        HttpMethod httpMethod = null;
        String relativeUrl = null;
        Multipart multipart = null;
        FormUrlEncoded formUrlEncoded = null;
        for (Annotation annotation : methodAnnotations) {
            // A non-null result marks a verb annotation; any other annotation falls through to the
            // else-if chain below.
            HttpMethod temp = HttpMethod.valueOf(annotation);
            if (temp != null) {
                try {
                    // The URL is read reflectively through the verb annotation's value() member;
                    // if that call fails, relativeUrl keeps its previous value, which is null for
                    // the first verb.
                    relativeUrl = (String) annotation.getClass().getDeclaredMethod("value").invoke(annotation);
                } catch (Exception ignored) {
                }
                // A second verb annotation is rejected; the message pairs the earlier verb with
                // the URL just read from the new annotation.
                if (httpMethod != null) {
                    fail("重复的请求方式注解：@%s(\"%s\")", httpMethod.name(), relativeUrl);
                }
                httpMethod = temp;
            } else if (annotation instanceof Debuggable) {
                requestConfig.debuggable(((Debuggable) annotation).value());
            } else if (annotation instanceof BaseUrl) {
                requestConfig.baseUrl(((BaseUrl) annotation).value());
            } else if (annotation instanceof FormUrlEncoded) {
                // FormUrlEncoded and Multipart exclude each other; the check works in either
                // declaration order because each branch tests the other's local.
                if (multipart != null) {
                    fail("@%s 与 @%s 不允许同时使用", FormUrlEncoded.class.getSimpleName(), Multipart.class.getSimpleName());
                }
                formUrlEncoded = (FormUrlEncoded) annotation;
                requestConfig.formUrlEncoded();
            } else if (annotation instanceof Multipart) {
                if (formUrlEncoded != null) {
                    fail("@%s 与@%s 不允许同时使用", Multipart.class.getSimpleName(), FormUrlEncoded.class.getSimpleName());
                }
                multipart = (Multipart) annotation;
                requestConfig.multipart(multipart.type());
            } else if (annotation instanceof Headers) {
                Headers map = ((Headers) annotation);
                String[] keys = map.key();
                String[] values = map.value();
                // Keys and values pair by index, so key={"A","B"}, value={"1","2"} gives A:1 and
                // B:2. Unequal lengths fail, and a pair with an empty key or value is dropped
                // silently.
                if (keys.length != values.length) {
                    fail("@%s 注解的头信息,键值对必须对应 ", Headers.class.getSimpleName());
                }
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    String value = values[i];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        requestConfig.header(key, value);
                    }
                }
            } else if (annotation instanceof Params) {
                Params map = ((Params) annotation);
                String[] keys = map.key();
                String[] values = map.value();
                // Same index pairing and empty-entry skipping as @Headers, but the pairs go in as
                // request params.
                if (keys.length != values.length) {
                    fail("@%s 注解的参数,键值对必须对应 ", Params.class.getSimpleName());
                }
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    String value = values[i];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        requestConfig.param(key, value);
                    }
                }
            } else if (annotation instanceof ContentType) {
                ContentType map = ((ContentType) annotation);
                // Shortcut for the Content-Type header; the Accept branch below does the same for
                // the Accept header.
                requestConfig.header("Content-Type", map.value());
            } else if (annotation instanceof Accept) {
                Accept map = ((Accept) annotation);
                requestConfig.header("Accept", map.value());
            } else if (annotation instanceof Cache) {
                requestConfig.cache(((Cache) annotation).value());
            } else if (annotation instanceof Timeout) {
                Timeout timeout = (Timeout) annotation;
                requestConfig.timeout(timeout.connect(), timeout.read(), timeout.write());
            }
        }
        this.requestConfig = requestConfig;
        this.returnType = method.getGenericReturnType();
        // Without a verb annotation the method defaults to GET, while relativeUrl stays null and
        // is later treated as an empty path.
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.relativeUrl = relativeUrl;
        this.multipartAnnotation = multipart;
        this.formUrlEncodedAnnotation = formUrlEncoded;
        // Indexed by parameter position; bindArguments reads args[i] beside entry i, so args needs
        // at least as many elements as the method has parameters.
        this.parameterAnnotations = method.getParameterAnnotations();
    }

    private synchronized HttpTask prepareTask(HttpTask requestConfig, Object... args) throws Exception {
        Map<String, String> headers = new LinkedHashMap<>();
        Set<Map.Entry<String, String>> entrySet = headers.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                requestConfig.header(key, value);
            }
        }
        // bindArguments mutates and returns the same task object it receives.
        requestConfig = bindArguments(requestConfig, args);
        return requestConfig;
    }

    private Map<String, Object> toParamMap(SerializeParams serializeParams, Object serializableObj) {
        if (serializeParams == null) return null;
        if (serializableObj == null) return null;
        try {
            Class<?> clazz = serializableObj.getClass();
            if (!Serializable.class.isAssignableFrom(clazz) && clazz.getAnnotation(Serialize.class) == null) return null;
            Map<String, Object> map = new LinkedHashMap<>();
            Class clz = serializableObj.getClass();
            // Subclass fields are inserted first. A superclass field with the same alias replaces
            // the value but keeps the first insertion position, because LinkedHashMap.put
            // overwrites in place.
            while (clz != Object.class) {// 逐级遍历父类,直到 Object 类为止
                Field[] fields = clz.getDeclaredFields();
                if (fields == null || fields.length == 0) {
                    clz = clz.getSuperclass();
                    continue;
                }
                for (int i = 0; i < fields.length; i++) {
                    try {
                        Field field = fields[i];
                        if (Modifier.isStatic(field.getModifiers())) {
                            continue;
                        }
                        // setAccessible lets private fields be read; a field that still cannot be
                        // read is skipped by the inner catch without affecting the others.
                        field.setAccessible(true);
                        SerializeName serializeName = field.getAnnotation(SerializeName.class);
                        String name = field.getName();
                        String alias = serializeName != null ? serializeName.value() : null;
                        // An empty @SerializeName falls back to the Java field name. Declared
                        // static fields are skipped.
                        if (TextUtils.isEmpty(alias)) {
                            alias = name;
                        }
                        // Raw field objects are stored, null included; nothing is converted to a
                        // string here.
                        map.put(alias, field.get(serializableObj));
                    } catch (Exception e) {
                    }
                }
                clz = clz.getSuperclass();
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    private synchronized HttpTask bindArguments(HttpTask requestConfig, Object[] args) throws Exception {
        List<CertificatePin> pathValues = new ArrayList<>();
        // 获取方法的注解的内容 加入到 requestTask
        for (int i = 0; i < parameterAnnotations.length; i++) {
            Annotation[] annotations = parameterAnnotations[i];
            Object target = args[i];
            // A Download argument is recognised by its type, so its annotations are never
            // processed. Only one is allowed per call, checked against what the task already
            // holds.
            if (target instanceof Download) {
                if (requestConfig.getDownload() == null) {
                    requestConfig.download(((Download) target));
                } else {
                    fail("定义了多个Download参数 @index = %d", i);
                }
                continue;
            }
            if (annotations == null) {
                continue;
            }

            for (int j = 0; j < annotations.length; j++) {
                Annotation annotation = annotations[j];
                if (annotation instanceof Param) {
                    String key = ((Param) annotation).value();
                    // A null argument is passed on as a null value, not the string "null"; @Path,
                    // @Query, @Field and @Header follow the same rule.
                    String value = target != null ? String.valueOf(target) : null;
                    requestConfig.param(key, value);
                } else if (annotation instanceof Path) {
                    Path path = (Path) annotation;
                    // 验证正则
                    Matcher matcher = PATH_NAME_PATTERN.matcher(path.value());
                    if (!matcher.matches()) {
                        fail("@%s(\"%s\") 注解的值不符合%s", Path.class.getSimpleName(), path.value(), PATH_NAME_PATTERN.pattern());
                    }
                    // 验证PATH的有效性
                    String pingPath = "{" + path.value() + "}";
                    // The placeholder must appear literally in the relative URL, so @Path("id")
                    // needs "{id}" in the verb annotation's value.
                    if (relativeUrl == null || !relativeUrl.contains(pingPath)) {
                        fail("未发现 @%s(\"%s\") 指向的路径\"", Path.class.getSimpleName(), path.value());
                    }

                    String value = target != null ? String.valueOf(target) : null;
                    // Values are only collected here; replacement waits until every parameter is
                    // bound, so the placeholder count can be checked first.
                    pathValues.add(new CertificatePin(path.value(), value));
                } else if (annotation instanceof Query) {
                    // @Query is rejected for every verb except GET; after construction httpMethod
                    // is never null.
                    if (httpMethod != null && httpMethod != HttpMethod.GET) {
                        fail("@%s 注解只适用于 @%s 方法注解", Query.class.getSimpleName(), GET.class.getSimpleName());
                    }
                    Query query = (Query) annotation;

                    // 验证正则
                    Matcher matcher = PATH_NAME_PATTERN.matcher(query.value());
                    if (!matcher.matches()) {
                        fail("@%s 注解的值必须符合 %s", Query.class.getSimpleName(), PATH_NAME_PATTERN.pattern());
                    }

                    String key = query.value();
                    String value = target != null ? String.valueOf(target) : null;
                    requestConfig.query(key, value);
                } else if (annotation instanceof cn.com.teltator.livesdk.network.http.annotations.Field) {
                    // @Field needs @FormUrlEncoded on the method and no @Multipart.
                    if (multipartAnnotation != null || formUrlEncodedAnnotation == null) {
                        fail("@%s 注解只适用于 @%s 方法注解", cn.com.teltator.livesdk.network.http.annotations.Field.class.getSimpleName(), FormUrlEncoded.class.getSimpleName());
                    }
                    cn.com.teltator.livesdk.network.http.annotations.Field field = (cn.com.teltator.livesdk.network.http.annotations.Field) annotation;
                    // 验证正则
                    Matcher matcher = PATH_NAME_PATTERN.matcher(field.value());
                    if (!matcher.matches()) {
                        fail("@%s 注解的值必须符合 %s", cn.com.teltator.livesdk.network.http.annotations.Field.class.getSimpleName(), PATH_NAME_PATTERN.pattern());
                    }
                    String key = field.value();
                    String value = target != null ? String.valueOf(target) : null;
                    requestConfig.field(key, value, field.encoded());
                } else if (annotation instanceof Part) {
                    // @Part needs @Multipart and no @FormUrlEncoded. The argument must be a
                    // FilePart, String or File; a File that does not exist is dropped without
                    // error, while null reaches the failing branch.
                    if (formUrlEncodedAnnotation != null || multipartAnnotation == null) {
                        fail("@%s 注解只适用于 @%s 方法注解", Part.class.getSimpleName(), Multipart.class.getSimpleName());
                    }
                    Part part = (Part) annotation;
                    // 验证正则
                    Matcher matcher = PATH_NAME_PATTERN.matcher(part.value());
                    if (!matcher.matches()) {
                        fail("@%s 注解的值必须符合 %s", Part.class.getSimpleName(), PATH_NAME_PATTERN.pattern());
                    }
                    String key = part.value();
                    if (target instanceof FilePart) {
                        requestConfig.part(key, (FilePart) target);
                    } else if (target instanceof String) {
                        requestConfig.part(key, (String) target);
                    } else if (target instanceof File) {
                        File file = (File) target;
                        if (file != null && file.exists()) {
                            requestConfig.part(key, file);
                        }
                    } else {
                        fail("@%s 注解的参数必须为 %s,%s,%s 类型", Part.class.getSimpleName(), FilePart.class.getSimpleName(), String.class.getSimpleName(), File.class.getSimpleName());
                    }
                } else if (annotation instanceof Header) {
                    String key = ((Header) annotation).value();
                    String value = target != null ? String.valueOf(target) : null;
                    requestConfig.header(key, value);
                } else if (annotation instanceof SerializeParams) {
                    // The object's fields are merged in as params; a null result from toParamMap
                    // adds nothing.
                    Map<String, Object> params = toParamMap(((SerializeParams) annotation), target);
                    if (params != null) {
                        requestConfig.params(params);
                    }
                }
            }
        }

        String url = relativeUrl != null ? relativeUrl : "";
        Matcher matcher = PATH_PATTERN.matcher(url);
        int count = 0;
        // Counts every occurrence, so a name used twice, as in /{id}/x/{id}, counts 2 and needs
        // two @Path arguments, even though String.replace fills both spots at once.
        while (matcher.find()) {
            ++count;
        }
        if (count != pathValues.size()) {
            fail("URL 中定义的 {PATH} 与 @Path 数量不匹配");
        }
        for (CertificatePin mapPathValue : pathValues) {
            // A null path value becomes an empty string, so /user/{id} with id null resolves to
            // /user/.
            String regex = mapPathValue.getValue() != null ? (String) mapPathValue.getValue() : "";
            url = url.replace("{" + (String) mapPathValue.getKey() + "}", regex);
        }
        // The base URL comes from the task, set by the class annotation or by a method-level
        // @BaseUrl applied later; HttpUtils.parseUrl combines it with the substituted path.
        requestConfig.url(HttpUtils.parseUrl(requestConfig.getBaseUrl(), url));
        requestConfig.method(httpMethod.name());
        return requestConfig;
    }

    /**
     * Each call binds onto a fresh copy of the template, and the call is synchronized on this
     * ServiceMethod like prepareTask and bindArguments.
     */
    public synchronized HttpTask create(Object... args) throws Exception {
        return prepareTask(requestConfig.copy(), args);
    }

    /**
     * Every validation error surfaces as a checked java.lang.Exception carrying the formatted
     * message.
     */
    protected void fail(String format, Object... args) throws Exception {
        throw new Exception(String.format(format, args));
    }
}
