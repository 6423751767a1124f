/*
 * Builds an SSLSocketFactory from an SslConfig and installs it on an OkHttpClient builder.
 * configure calls getSocketFactory, which loads key managers and trust managers separately. Each
 * loader turns its configured source into a stream with getInputStream, loads a KeyStore from it
 * and closes the stream. A failed key load gives no client keys and a failed trust load gives the
 * platform default trust; if building the context fails, the builder is left unchanged and an
 * error is logged.
 */
package cn.com.teltator.livesdk.network.http.ssl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.teltator.livesdk.network.http.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

/**
 * 增加证书安全校验
 */
public class SslUtils {
    private static final String TAG = "SslUtils";

    /**
     * 配置OkHttp3
     */
    public static void configure(OkHttpClient.Builder builder, SslConfig sslConfig) {
        // The builder is changed only when a factory was actually built.
        SSLSocketFactory factory = getSocketFactory(sslConfig);
        if (factory != null) {
            builder.sslSocketFactory(factory);
        } else {
            Log.e(TAG, "sslSocketFactory failed");
        }
    }

    /**
     * 取得InputStream资源
     */
    public static InputStream getInputStream(Context context, Object source) {
        // Resolution order: an InputStream is returned as is. A String is tried as an asset name
        // when it does not start with "/" and a context exists, then as a file path, and finally
        // as certificate text via its bytes in the platform default charset. An Integer is opened
        // as a raw resource ID. Any other type, a missing context for an ID, or any exception
        // returns null. The caller owns the stream; the loaders here close it after loading.
        InputStream is = null;
        try {
            if (source instanceof InputStream) {
                is = (InputStream)source;
            } else if (source instanceof String) {
                String sourceStr = (String)source;
                //优先从assets目录获取文件
                if (!sourceStr.startsWith("/") && context != null) {
                    try {
                        is = context.getAssets().open(sourceStr);
                    } catch (Exception e) {
                    }
                }
                //其次根据本地路径获取文件
                if (is == null) {
                    try {
                        is = new FileInputStream(sourceStr);
                    } catch (Exception e) {
                    }
                }
                //最后将字符串内容作为证书数据
                if (is == null) {
                    is = new ByteArrayInputStream(sourceStr.getBytes());
                }
            } else if (source instanceof Integer) {
                //获取Raw下数据
                int rawId = (Integer)source;
                if (context != null) {
                    is = context.getResources().openRawResource(rawId);
                }
            }
        } catch (Exception e) {
            is = null;
        }
        return is;
    }

    /**
     * 根据配置创建SSLSocketFactory
     */
    public static SSLSocketFactory getSocketFactory(SslConfig sslConfig) {
        try {
            // A null config throws at this call and, being caught, yields null.
            String type = sslConfig.getSslType();
            KeyManager[] keyManagers = loadKeyManagers(sslConfig);
            TrustManager[] trustManagers = loadTrustManagers(sslConfig);

            // A type made only of digits is replaced with TLS before the lookup.
            type = TextUtils.isDigitsOnly(type) ? "TLS" : type;
            SSLContext sslContext = SSLContext.getInstance(type);
            sslContext.init(keyManagers, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 加载私钥材料
     */
    private static KeyManager[] loadKeyManagers(SslConfig sslConfig) {
        if (sslConfig == null) return null;
        try {
            Object keySrc = sslConfig.getSslKeySrc();
            String keyType = sslConfig.getSslKeyType();
            String keyManagerType = sslConfig.getSslKeyManagerType();

            // An empty or missing password is passed on as null.
            char[] keyPassword = null;
            if (!TextUtils.isEmpty(sslConfig.getSslKeyPassword())) {
                keyPassword = sslConfig.getSslKeyPassword().toCharArray();
            }

            // Uses the context from HttpUtils for assets and raw resources; without one, only
            // streams, file paths and literal text resolve.
            InputStream inputStream = getInputStream(HttpUtils.getContext(), keySrc);
            if (inputStream == null) {
                return null;
            } else {
                KeyStore keyStore;
                try {
                    keyStore = KeyStore.getInstance(keyType);
                    keyStore.load(inputStream, keyPassword);
                } catch (Exception e) {
                    Log.d(TAG, String.format("Load Key Store Failed (%s:%s):%s",
                            keyType, keySrc, e.getMessage()));
                    // Rethrown so the outer catch returns null, leaving the context without client
                    // keys.
                    throw e;
                } finally {
                    try {
                        // Closing in finally runs on success and failure alike; errors from close
                        // are ignored.
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }

                //取出秘钥别名用于单独创建密钥管理器
                Enumeration<String> aliasEnumeration = keyStore.aliases();
                List<AliasKeyManager> keyManagers = new ArrayList<>();
                while (aliasEnumeration.hasMoreElements()) {
                    String alias = aliasEnumeration.nextElement();
                    keyManagers.add(new AliasKeyManager(keyStore, alias, keyPassword));
                }

                // One AliasKeyManager per alias pins each manager to its own entry. Only a store
                // with no aliases falls back to a KeyManagerFactory, which uses the default
                // algorithm when the configured type is empty.
                if (keyManagers.size() > 0) {
                    return keyManagers.toArray(new AliasKeyManager[keyManagers.size()]);
                } else {
                    KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(
                            TextUtils.isEmpty(keyManagerType) ? KeyManagerFactory.getDefaultAlgorithm() : keyManagerType);
                    keyManagerFactory.init(keyStore, keyPassword);
                    return keyManagerFactory.getKeyManagers();
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 加载证书信任库，失败时使用系统默认信任库
     */
    private static TrustManager[] loadTrustManagers(SslConfig sslConfig) {
        try {
            if (sslConfig != null) {
                Object trustSrc = sslConfig.getSslTrustSrc();
                String trustType = sslConfig.getSslTrustType();
                String trustManagerType = sslConfig.getSslTrustManagerType();

                char[] trustPassword = null;
                if (!TextUtils.isEmpty(sslConfig.getSslTrustPassword())) {
                    trustPassword = sslConfig.getSslTrustPassword().toCharArray();
                }

                InputStream inputStream = getInputStream(HttpUtils.getContext(), trustSrc);
                // No stream, as when no trust source is set, means default trust.
                if (inputStream == null) return null;
                KeyStore trustKeyStore;
                try {
                    trustKeyStore = KeyStore.getInstance(trustType);
                    trustKeyStore.load(inputStream, trustPassword);
                } catch (Exception e) {
                    Log.e(TAG, String.format("Load Trust Store Failed (%s:%s):%s",
                            trustType, trustSrc, e.getMessage()));
                    // Rethrown to the outer catch, which also ends in default trust.
                    throw e;
                } finally {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }

                TrustManagerFactory factory = TrustManagerFactory.getInstance(
                        TextUtils.isEmpty(trustManagerType) ? TrustManagerFactory.getDefaultAlgorithm() : trustManagerType);
                // The resulting managers trust the certificates held in the loaded store.
                factory.init(trustKeyStore);
                TrustManager[] tm = factory.getTrustManagers();
                if (tm != null) return tm;
            }
        } catch (Exception e) {
        }

        //null使SSLContext采用系统默认信任管理器
        return null;
    }
}
