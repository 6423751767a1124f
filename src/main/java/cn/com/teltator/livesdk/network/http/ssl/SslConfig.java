/*
 * Holds the SSL settings that SslUtils reads through the protected getters; the public setters
 * return this so calls can be chained. Key settings describe the store that holds a client
 * certificate, and trust settings describe the store used to check the server.
 */
package cn.com.teltator.livesdk.network.http.ssl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

@Keep
public class SslConfig {
    /**
     * Stays null unless sslKey is called; a null source yields no stream, so no client key
     * managers are built.
     */
    private Object mSslKeySrc;
    private String mSslKeyPassword;

    /**
     * Defaults: TLS protocol, PKCS12 client store, bks trust store and X509 manager algorithms.
     */
    private String mSslType = "TLS";
    private String mSslKeyType = "PKCS12";
    private String mSslKeyManagerType = "X509";
    private String mSslTrustType = "bks";
    private String mSslTrustManagerType = "X509";

    /**
     * Stays null unless sslTrust is called; until then the platform default trust is used.
     */
    private Object mSslTrustSrc;
    private String mSslTrustPassword;

    protected String getSslKeyManagerType() {
        return mSslKeyManagerType;
    }

    protected String getSslKeyPassword() {
        return mSslKeyPassword;
    }

    protected Object getSslKeySrc() {
        return mSslKeySrc;
    }

    protected String getSslKeyType() {
        return mSslKeyType;
    }

    protected String getSslTrustManagerType() {
        return mSslTrustManagerType;
    }

    protected String getSslTrustPassword() {
        return mSslTrustPassword;
    }

    protected Object getSslTrustSrc() {
        return mSslTrustSrc;
    }

    protected String getSslTrustType() {
        return mSslTrustType;
    }

    protected String getSslType() {
        return mSslType;
    }


    public SslConfig ssl(@NonNull String sslType) {
        // An empty type is ignored and the previous value kept, so the type starts and stays TLS
        // until a non-empty value arrives.
        if (!TextUtils.isEmpty(sslType)) {
            mSslType = sslType;
        }
        return this;
    }

    /**
     * 客户端将提供证书让服务端验证
     *
     * @param keySrc      受支持的类型【assets目录的文件路径，本地文件路径，流，证书字符串内容，资源ID】
     * @param keyPassword 证书文件密码
     */
    public SslConfig sslKey(@NonNull Object keySrc, @NonNull String keyPassword) {
        // Keeps the current key store type and manager algorithm, which are PKCS12 and X509 unless
        // the four-argument form set others.
        this.mSslKeySrc = keySrc;
        this.mSslKeyPassword = keyPassword;
        return this;
    }

    /**
     * 客户端将提供证书让服务端验证
     *
     * @param keySrc            受支持的类型【assets目录的文件路径，本地文件路径，流，证书字符串内容，资源ID】
     * @param keyPassword       证书文件密码
     * @param keyType           秘钥类型
     * @param keyManagerType    秘钥管理器类型
     */
    public SslConfig sslKey(@NonNull Object keySrc, @NonNull String keyPassword,
                             @NonNull String keyType, @NonNull String keyManagerType) {
        // No emptiness check is made here. SslUtils falls back to the default algorithm only for
        // an empty manager type, while an empty store type makes the key load fail.
        this.mSslKeySrc = keySrc;
        this.mSslKeyPassword = keyPassword;
        this.mSslKeyType = keyType;
        this.mSslKeyManagerType = keyManagerType;
        return this;
    }

    /**
     * 客户端对服务器端证书的验证
     *
     * @param trustSrc      受支持的类型【assets目录的文件路径，本地文件路径，流，证书字符串内容，资源ID】
     * @param trustPassword 证书文件密码
     */
    public SslConfig sslTrust(@NonNull Object trustSrc, @NonNull String trustPassword) {
        // Keeps the current trust store type and manager algorithm, which are bks and X509 by
        // default.
        this.mSslTrustSrc = trustSrc;
        this.mSslTrustPassword = trustPassword;
        return this;
    }

    /**
     * 客户端对服务器端证书的验证
     *
     * @param trustSrc      受支持的类型【assets目录的文件路径，本地文件路径，流，证书字符串内容，资源ID】
     * @param trustPassword 证书文件密码
     * @param trustType     信任类型
     * @param trustManagerType  信任管理器类型
     */
    public SslConfig sslTrust(@NonNull Object trustSrc, @NonNull String trustPassword,
                             @NonNull String trustType, @NonNull String trustManagerType) {
        this.mSslTrustSrc = trustSrc;
        this.mSslTrustPassword = trustPassword;
        this.mSslTrustType = trustType;
        this.mSslTrustManagerType = trustManagerType;
        return this;
    }

}
