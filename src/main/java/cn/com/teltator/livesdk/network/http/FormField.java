/*
 * Holds one form value with a flag telling whether it is already encoded; both are fixed at
 * construction.
 */
package cn.com.teltator.livesdk.network.http;

import android.support.annotation.Keep;

@Keep
public class FormField {
    private String value;
    private boolean encoded;

    public FormField(final String value, final boolean encoded) {
        this.value = value;
        this.encoded = encoded;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isEncoded() {
        return this.encoded;
    }
}
