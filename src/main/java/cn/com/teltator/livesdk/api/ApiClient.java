/*
 * Lazily builds one shared ApiService proxy with Http.load, from the ApiService interface and an
 * adapter holding the JSON and XML converters. Callers reach every endpoint through getService.
 */
package cn.com.teltator.livesdk.api;

import cn.com.teltator.livesdk.api.converter.GsonConverter;
import cn.com.teltator.livesdk.api.converter.XmlConverter;
import cn.com.teltator.livesdk.network.http.Http;
import cn.com.teltator.livesdk.network.http.HttpAdapter;

public class ApiClient {

    /**
     * Volatile so that the double-checked locking in getService hands other threads a fully built
     * proxy.
     */
    private static volatile ApiService service;

    private static final GsonConverter jsonConverter = new GsonConverter();
    private static final XmlConverter xmlConverter = new XmlConverter();

    public static ApiService getService() {
        if (service == null) {
            synchronized (ApiClient.class) {
                if (service == null) {
                    service = Http.load(ApiService.class, createAdapter());
                }
            }
        }
        return service;
    }

    /**
     * Adds the static JSON and XML converter instances, in that order. A new adapter is made only
     * while the service is first being built.
     */
    private static HttpAdapter createAdapter() {
        HttpAdapter adapter = new HttpAdapter();
        adapter.addConverter(jsonConverter);
        adapter.addConverter(xmlConverter);
        return adapter;
    }
}
