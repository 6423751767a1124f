/*
 * Static helpers for the HTTP layer, covering several areas. Log output goes through a pluggable
 * interceptor, and service interfaces and generic type arguments are inspected by reflection. GET
 * URLs are built, and URLs are resolved and validated. A proxy can be read from an annotation when
 * the app is debuggable. init must store the application context before getProxy(Class) can do its
 * debuggability check. All debug and error output is silently dropped until setHttpLogInterceptor
 * installs an interceptor.
 */
package cn.com.teltator.livesdk.network.http;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import cn.com.teltator.livesdk.network.http.annotations.BaseUrl;
import cn.com.teltator.livesdk.network.utils.Utils;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

import okhttp3.HttpUrl;

public class HttpUtils {

    /**
     * Receiver of every debug and error message; while null, logging does nothing.
     */
    private static HttpLogInterceptor sHttpLogInterceptor;

    /**
     * Application context stored by init and read by getProxy(Class).
     */
    private static Context context;

    /**
     * Throws unless service is an interface that declares no super-interfaces.
     */
    protected static <T> void checkInterface(Class<T> service) {
        if (!service.isInterface()) throw new IllegalArgumentException("API declarations must be interfaces.");
        if (service.getInterfaces().length > 0)
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
    }

    public static void debug(Object o) {
        if (sHttpLogInterceptor != null)
            sHttpLogInterceptor.onLog(o);
    }

    /**
     * String.format throws if the format and arguments do not match.
     */
    public static void debug(String msg, Object... args) {
        debug(String.format(msg, args));
    }

    /**
     * A null format is ignored instead of being formatted.
     */
    protected static void error(String msg, Object... args) {
        if (msg == null)
            return;
        debug(String.format(msg, args));
    }

    /**
     * Wraps the exception as the cause of an IllegalArgumentException naming class and method, and
     * logs it; nothing is thrown to the caller.
     */
    protected static void error(Method method, Exception e) {
        debug(new IllegalArgumentException("" +
                "\nClass  : " + method.getDeclaringClass().getSimpleName() +
                "\nMethod : " + method.getName() +
                "\nError  : see cause", e));
    }

    protected static void error(Method method, String msg, Object... args) {
        msg = String.format(msg, args);
        debug(new IllegalArgumentException("" +
                "\nClass  : " + method.getDeclaringClass().getSimpleName() +
                "\nMethod : " + method.getName() +
                "\nError  : " + msg));
    }

    /**
     * Returns null when the interface has no BaseUrl annotation; a non-interface throws from
     * checkInterface.
     */
    public static String getBaseUrl(Class service) {
        checkInterface(service);
        BaseUrl annotation = (BaseUrl) service.getAnnotation(BaseUrl.class);
        return annotation != null ? annotation.value() : null;
    }

    /**
     * Reads type arguments of the direct superclass; for class Foo extends Base<String>,
     * getClassGenericClass(Foo.class, 0) returns String.class.
     */
    protected static Class getClassGenericClass(Class clazz, int index) {
        return clazz != null ? getGenericClass(clazz.getGenericSuperclass(), index) : null;
    }

    protected static Class getClassGenericClass(Object o, int index) {
        return getClassGenericClass(o != null ? o.getClass() : null, index);
    }

    protected static Type getClassGenericType(Class clazz, int index) {
        return clazz != null ? getGenericType(clazz.getGenericSuperclass(), index) : null;
    }

    protected static Type getClassGenericType(Object o, int index) {
        return getClassGenericType(o != null ? o.getClass() : null, index);
    }

    public static Context getContext() {
        return context;
    }

    public static String getFullGetUrl(String url, Map<String, Object>... params) {
        if (url == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            if (params != null) {
                for (Map<String, Object> map : params) {
                    if (map != null) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            sb.append(key).append("=").append(value != null ? Uri.encode(String.valueOf(value)) : "").append("&");
                        }
                    }
                }
            }

            String tail = sb.toString();
            // Drops the trailing separator left by the loop.
            if (tail != null && tail.endsWith("&")) {
                tail = tail.substring(0, tail.length() - 1);
            }

            // With no parameters the url is returned unchanged.
            if (!TextUtils.isEmpty(tail.trim())) {
                url = url + (url.endsWith("?") ? "&" : "?") + tail;
            }

            return url;
        }
    }

    /**
     * A parameterized argument yields its raw class, while type variables and wildcards yield
     * null; an out-of-range index is caught, logged and gives null.
     */
    protected static Class getGenericClass(Type type, int index) {
        if (type instanceof ParameterizedType) {
            try {
                Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
                if (typeArguments[index] instanceof Class) {
                    return (Class) typeArguments[index];
                } else if (typeArguments[index] instanceof ParameterizedType) {
                    return (Class) ((ParameterizedType) typeArguments[index]).getRawType();
                }
            } catch (Exception e) {
                debug(e);
            }
        }
        return null;
    }

    /**
     * Unlike getGenericClass, an out-of-range index throws here.
     */
    protected static Type getGenericType(Type type, int index) {
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[index];
        } else {
            return null;
        }
    }

    /**
     * inter picks an implemented interface in declaration order and index picks its type argument;
     * bad indices are logged and give null.
     */
    protected static Class getInterfaceGenericClass(Class clazz, int inter, int index) {
        if (clazz != null) {
            try {
                Type[] types = clazz.getGenericInterfaces();
                if (types != null)
                    return getGenericClass(types[inter], index);
            } catch (Exception e) {
                debug(e);
            }
        }
        return null;
    }

    protected static Class getInterfaceGenericClass(Object o, int inter, int index) {
        return getInterfaceGenericClass(o != null ? o.getClass() : null, inter, index);
    }

    protected static Type getInterfaceGenericType(Class clazz, int inter, int index) {
        if (clazz != null) {
            try {
                Type[] types = clazz.getGenericInterfaces();
                if (types != null)
                    return getGenericType(types[inter], index);
            } catch (Exception e) {
                debug(e);
            }
        }
        return null;
    }

    protected static Type getInterfaceGenericType(Object o, int inter, int index) {
        return getInterfaceGenericType(o != null ? o.getClass() : null, inter, index);
    }

    /**
     * Only when Utils.isDebuggable is true for the stored context does the Proxy annotation on the
     * interface take effect; a missing annotation or empty host gives null.
     */
    public static Proxy getProxy(Class service) {
        if (Utils.isDebuggable(getContext())) {
            checkInterface(service);
            cn.com.teltator.livesdk.network.http.annotations.Proxy proxy = (cn.com.teltator.livesdk.network.http.annotations.Proxy) service.getAnnotation(cn.com.teltator.livesdk.network.http.annotations.Proxy.class);
            if (proxy != null && !TextUtils.isEmpty(proxy.host())) {
                return getProxy(proxy.host(), proxy.port());
            }
        }
        return null;
    }

    public static Proxy getProxy(String host, int port) {
        try {
            Uri uri = Uri.parse(host);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                host = uri.getHost();
            }

            InetSocketAddress address = new InetSocketAddress(host, port);
            return new Proxy(Proxy.Type.HTTP, address);
        } catch (Exception e) {
            debug(e);
            return null;
        }
    }

    /**
     * Keeps the application context rather than the passed object.
     */
    public static void init(@NonNull Context applicationContext) {
        HttpUtils.context = applicationContext != null ? applicationContext.getApplicationContext() : null;
    }

    /**
     * Needs a socket address that Utils.ping reports reachable with the limit 200.
     */
    public static boolean isProxyAvailable(Proxy proxy) {
        return proxy != null && proxy.address() instanceof InetSocketAddress && Utils.ping((InetSocketAddress) proxy.address(), 200);
    }

    /**
     * True only if java.net.URL and OkHttp both parse the string, it is an http or https URL, and
     * it matches Patterns.WEB_URL; any exception gives false.
     */
    public static boolean isUrl(String resource) {
        boolean flag;
        try {
            flag = HttpUrl.parse((new URL(resource)).toString()) != null && URLUtil.isNetworkUrl(resource) && Patterns.WEB_URL.matcher(resource).matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    public static String parseUrl(String baseUrl, String resource) {
        if (!TextUtils.isEmpty(resource) && !URLUtil.isNetworkUrl(resource)) {
            if (!TextUtils.isEmpty(baseUrl) && URLUtil.isNetworkUrl(baseUrl)) {
                if (resource.startsWith("/")) {
                    resource = HttpUrl.parse(baseUrl).resolve(resource).resolve(resource).toString();
                } else {
                    resource = (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + resource;
                }
            }
        }
        // Normalizes through OkHttp; if parsing yields null the exception is swallowed and the
        // string is returned as built.
        try {
            resource = HttpUrl.parse(resource).toString();
        } catch (Exception e) {
        }
        return resource;
    }

    public static void setHttpLogInterceptor(HttpLogInterceptor httpLogInterceptor) {
        sHttpLogInterceptor = httpLogInterceptor;
    }
}
