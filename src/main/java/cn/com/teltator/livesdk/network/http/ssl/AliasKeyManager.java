/*
 * Presents one alias of a loaded KeyStore as an X509KeyManager. Every alias query returns that
 * alias, whatever key type, issuers or socket are given, so the handshake always offers it. Chain
 * and key lookups read the store using the stored password.
 */
package cn.com.teltator.livesdk.network.http.ssl;

import java.io.FileNotFoundException;
import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

/**
 * 固定使用指定别名的key manager
 */
class AliasKeyManager implements X509KeyManager {
    private KeyStore keyStore;
    private char[] password;
    private String alias;

    public AliasKeyManager(KeyStore keyStore, String alias, char[] password) {
        this.keyStore = keyStore;
        this.alias = alias;
        this.password = password;
    }

    public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
        return alias;
    }

    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return alias;
    }

    /**
     * A missing chain is thrown as FileNotFoundException and caught like any other failure, so
     * callers get null rather than an exception.
     */
    public X509Certificate[] getCertificateChain(String alias) {
        try {
            Certificate[] certificates = keyStore.getCertificateChain(alias);
            if (certificates == null) {
                throw new FileNotFoundException("no certificate found for alias:" + alias);
            }
            X509Certificate[] x509Certificates = new X509Certificate[certificates.length];
            System.arraycopy(certificates, 0, x509Certificates, 0, certificates.length);
            return x509Certificates;
        } catch (Exception e) {
            return null;
        }
    }

    public String[] getClientAliases(String keyType, Principal[] issuers) {
        return new String[]{alias};
    }

    public PrivateKey getPrivateKey(String alias) {
        try {
            // Returns null when the key cannot be read or the entry is not a private key, since
            // the failed cast is caught too.
            return (PrivateKey) keyStore.getKey(alias, password);
        } catch (Exception e) {
            return null;
        }
    }

    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return new String[]{alias};
    }
}
