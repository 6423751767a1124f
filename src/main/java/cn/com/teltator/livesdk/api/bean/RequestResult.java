/*
 * Generic reply holder with a cmd name, a code kept as a String, and two payload slots of type T,
 * value and values. It mirrors LoginRequestResult apart from the type of code.
 */
package cn.com.teltator.livesdk.api.bean;

import java.io.Serializable;

public class RequestResult<T> implements Serializable {

    private String cmd;
    /**
     * code is a String, so checks against it need equals, not ==.
     */
    private String code;
    private T value;
    private T values;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public T getValue() {
        return value;
    }

    public T getValues() {
        return values;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setValues(T values) {
        this.values = values;
    }
}
