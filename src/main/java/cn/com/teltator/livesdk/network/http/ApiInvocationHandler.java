/*
 * Turns calls on a service interface proxy into HTTP work. Each call that is not an Object method
 * has its return type checked, which must be a Hook or an OkHttp Call type. A ServiceMethod is
 * built once per Method from the shared template and cached, and create(args) on it yields an
 * HttpTask. A Hook return type gets the task's result class and type filled in from its first
 * generic argument, then is constructed reflectively around the task. A Call return type gets
 * httpTask.call(). Failures are reported through HttpUtils.error and the call returns null.
 */
package cn.com.teltator.livesdk.network.http;

import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

class ApiInvocationHandler implements InvocationHandler{

    /**
     * Holds one ServiceMethod per interface method; it is only read and written inside the
     * synchronized loadMethod.
     */
    private final Map<Method, ServiceMethod> cache = new LinkedHashMap<Method, ServiceMethod>();
    private final ServiceTask serviceFactory;//用于创建 ServiceMethod 过程中所需要的模板对象

    public ApiInvocationHandler(Class<?> service, HttpAdapter adapter) {
        serviceFactory = new ServiceTask(service, adapter);
    }

    /**
     * Returns the cached entry or builds and stores a new one; the method holds this handler's
     * lock, so two calls on one handler cannot build the same entry at once.
     */
    private synchronized ServiceMethod loadMethod(Method method) throws Exception {
        ServiceMethod result = cache.get(method);
        if (result == null) {
            synchronized (ApiInvocationHandler.class) {
                if (result == null) {
                    // Each ServiceMethod receives the result of copy() on the template, not the
                    // template object itself.
                    result = new ServiceMethod(method, serviceFactory.copy());
                    cache.put(method, result);
                }
            }
        }
        return result;
    }

    /**
     * Uses the declared constructor with accessibility forced, so a non-public constructor of the
     * Hook type still works; reflection failures propagate to invoke's catch block.
     */
    private <T> T newInstance(Class<T> service, Class[] types, Object[] objects) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Constructor<T> constructor = service.getDeclaredConstructor(types);
        constructor.setAccessible(true);
        return constructor.newInstance(objects);
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // 如果声明类来自 Object ，证明调用的是原生方法那就不需代理了
        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
        // Method.isDefault exists only from API 24, hence the version guard; default interface
        // methods are rejected there rather than proxied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && method.isDefault()) {
            throw new UnsupportedOperationException("请不要使用java8 default method();");
        }
        Class returnType = method.getReturnType();
        Type returnFullType = method.getGenericReturnType();
        // An unsupported return type is only reported, not thrown; the call still builds a task,
        // matches neither branch below and returns null.
        if (Hook.class.isAssignableFrom(returnType) || Call.class.isAssignableFrom(returnType)) {
            // 合格的返回值类型
        } else {
            // 不合格的返回值类型
            HttpUtils.error(method, "返回值类型限定\n支持 1: [%s] 类型 ;\n支持 2: [%s] 类型或其子类 ;\n发现: [%s] ",
                    Hook.class.getName(), Call.class.getName(), returnType.getName());
        }
        HttpTask httpTask = null;
        try {
            ServiceMethod m = loadMethod(method);
            httpTask = m.create(args);
            if (Hook.class.isAssignableFrom(returnType)) {
                if (returnFullType instanceof ParameterizedType) {
                    // For Hook<User>, t is User.class, so the result class is User; for
                    // Hook<List<User>>, t is parameterized, so the raw type of the declared return
                    // type is used as the class while returnType keeps List<User>.
                    final Type t = ((ParameterizedType) returnFullType).getActualTypeArguments()[0];
                    httpTask.returnClass(t instanceof Class ? (Class) t : (Class) ((ParameterizedType) returnFullType).getRawType());
                    httpTask.returnType(t);
                }
                // The Hook type must declare a constructor taking an HttpTask; without one the
                // exception is caught below and null is returned.
                return newInstance(returnType, new Class[]{HttpTask.class}, new Object[]{httpTask});
            } else if (Call.class.isAssignableFrom(returnType)) {
                return httpTask.call();
            }
        } catch (Exception e) {
            HttpUtils.error(method, e);
        }

        // Reached after any caught exception.
        return null;
    }
}
