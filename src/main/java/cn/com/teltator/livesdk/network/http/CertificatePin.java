package cn.com.teltator.livesdk.network.http;

/**
 * A key with its value: a host pattern with its certificate pins, or a {PATH} name with its value.
 */
public class CertificatePin<K, V> {
    private final K key;
    private final V value;

    public CertificatePin(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    /**
     * The host pattern of a pin.
     */
    public String getPattern() {
        return String.valueOf(key);
    }

    /**
     * The pins of a host pattern.
     */
    public String[] getPins() {
        return (String[]) value;
    }
}
