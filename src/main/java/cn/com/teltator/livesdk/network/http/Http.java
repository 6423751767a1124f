/*
 * Static entry point: cancel and cancelAll delegate to HttpManager, load returns a dynamic proxy
 * of a checked interface whose calls go to an ApiInvocationHandler with an optional adapter, and
 * obtain starts a tagged HttpTask.
 */
package cn.com.teltator.livesdk.network.http;

import java.lang.reflect.Proxy;

public class Http {

    public static void cancel(final Object tag) {
        HttpManager.cancel(tag);
    }

    public static void cancelAll() {
        HttpManager.cancelAll();
    }

    public static <T> T load(final Class<? extends T> cls) {
        return load(cls, null);
    }

    public static <T> T load(final Class<? extends T> cls, final HttpAdapter adapter) {
        HttpUtils.checkInterface(cls);

        return (T) Proxy.newProxyInstance(cls.getClassLoader(),
                new Class<?>[] {cls},
                new ApiInvocationHandler(cls, adapter));
    }

    public static HttpTask obtain(final Object tag) {
        return new HttpTask().tag(tag);
    }
}
