/*
 * Builds a per-interface request template from annotations on the service class and clones it for
 * each call. The two-argument constructor reads @BaseUrl, SSL, pinning, @Debuggable and @Timeout
 * from the class and takes the HTTP client and converters from the adapter. ServiceMethod then
 * adds method-level settings to the same instance. copy produces a new task carrying those
 * settings for one request.
 */
package cn.com.teltator.livesdk.network.http;

import cn.com.teltator.livesdk.network.http.annotations.BaseUrl;
import cn.com.teltator.livesdk.network.http.annotations.CertificatePinner;
import cn.com.teltator.livesdk.network.http.annotations.Debuggable;
import cn.com.teltator.livesdk.network.http.annotations.Ssl;
import cn.com.teltator.livesdk.network.http.annotations.SslKey;
import cn.com.teltator.livesdk.network.http.annotations.SslTrust;
import cn.com.teltator.livesdk.network.http.annotations.Timeout;
import cn.com.teltator.livesdk.network.http.ssl.SslConfig;

import java.util.Collections;

class ServiceTask extends HttpTask {
    private Class<?> targetClass;

    /**
     * Used by copy, which fills in every setting itself.
     */
    public ServiceTask() {
    }

    public ServiceTask(Class<?> targetClass, HttpAdapter adapter) {
        this.targetClass = targetClass;
        BaseUrl baseUrl = targetClass.getAnnotation(BaseUrl.class);
        Ssl ssl = targetClass.getAnnotation(Ssl.class);
        SslKey sslKey = targetClass.getAnnotation(SslKey.class);
        SslTrust sslTrust = targetClass.getAnnotation(SslTrust.class);
        CertificatePinner certificatePinner = targetClass.getAnnotation(CertificatePinner.class);
        Debuggable debuggable = targetClass.getAnnotation(Debuggable.class);
        Timeout timeout = targetClass.getAnnotation(Timeout.class);
        if (baseUrl != null) {
            this.baseUrl(baseUrl.value());
        }
        SslConfig sslConfig = new SslConfig();
        if (ssl != null) {
            sslConfig.ssl(ssl.value());
        }
        if (sslKey != null) {
            // A non-zero id takes precedence over path, so id 0 means the key store is located by
            // path; @SslTrust below follows the same rule.
            sslConfig.sslKey(sslKey.id() != 0 ? sslKey.id() : sslKey.path(), sslKey.pwd(), sslKey.keyType(), sslKey.managerType());
        }
        if (sslTrust != null) {
            sslConfig.sslTrust(sslTrust.id() != 0 ? sslTrust.id() : sslTrust.path(), sslTrust.pwd(), sslTrust.keyType(), sslTrust.managerType());
        }
        // Debuggable defaults to false without the annotation. A null adapter leaves the client
        // and converters null, and an existing converter list is wrapped read-only.
        this.debuggable(debuggable != null ? debuggable.value() : false)
                .client(adapter != null ? adapter.getHttpClient() : null)
                .proxy(HttpUtils.getProxy(targetClass))
                .ssl(sslConfig)
                .converter(adapter != null && adapter.getConverters() != null ? Collections.unmodifiableList(adapter.getConverters()) : null);
        if (timeout != null) {
            this.timeout(timeout.connect(), timeout.read(), timeout.write());
        }
        if (certificatePinner != null) {
            this.certificatePinner(certificatePinner.pattern(), certificatePinner.pins());
        }
    }

    /**
     * Copies settings one by one, including the current url and the accumulated fields, queries,
     * params and headers; targetClass is not carried over. If both flags report true, only
     * multipart is applied.
     */
    protected ServiceTask copy() {
        ServiceTask copy = new ServiceTask();
        copy.debuggable(this.isDebuggable());
        copy.baseUrl(this.getBaseUrl());
        copy.url(this.getUrl());
        copy.tag(this.getTag());
        copy.client(this.getHttpClient());
        copy.ssl(this.getSslConfig());
        copy.cache(this.getCache());
        copy.proxy(this.getProxy());
        copy.certificatePinner(this.getCertificatePinner());
        copy.timeout(this.getTimeoutConnect(), this.getTimeoutRead(), this.getTimeoutWrite());
        copy.field(this.getFields());
        copy.query(this.getQueries());
        copy.params(this.getParams());
        copy.headers(this.getHeaders());
        copy.converter(this.getConverterList());
        copy.returnClass(this.getReturnClass());
        copy.returnType(this.getReturnType());
        if (this.isMultipart()) {
            copy.multipart(this.getMultiType());
        } else if (this.isFormUrlEncoded()) {
            copy.formUrlEncoded();
        }
        return copy;
    }
}
