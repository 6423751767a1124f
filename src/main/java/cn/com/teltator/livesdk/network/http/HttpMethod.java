/*
 * Lists the HTTP verbs a request can use and maps a verb annotation to its value.
 */
package cn.com.teltator.livesdk.network.http;

import cn.com.teltator.livesdk.network.http.annotations.DELETE;
import cn.com.teltator.livesdk.network.http.annotations.GET;
import cn.com.teltator.livesdk.network.http.annotations.HEAD;
import cn.com.teltator.livesdk.network.http.annotations.PATCH;
import cn.com.teltator.livesdk.network.http.annotations.POST;
import cn.com.teltator.livesdk.network.http.annotations.PUT;

import java.lang.annotation.Annotation;

/**
 * Http Method
 */
public enum HttpMethod {
    HEAD,
    GET,
    POST,
    PUT,
    PATCH,
    DELETE;

    /**
     * Tests the annotation against each verb annotation type in turn; any other annotation, or
     * null, fails every instanceof check and yields null.
     */
    public static HttpMethod valueOf(Annotation annotation) {
        if (annotation instanceof HEAD) {
            return HttpMethod.HEAD;
        }
        if (annotation instanceof GET) {
            return HttpMethod.GET;
        }
        if (annotation instanceof POST) {
            return HttpMethod.POST;
        }
        if (annotation instanceof PUT) {
            return HttpMethod.PUT;
        }
        if (annotation instanceof DELETE) {
            return HttpMethod.DELETE;
        }
        if (annotation instanceof PATCH) {
            return HttpMethod.PATCH;
        }
        return null;
    }
}
