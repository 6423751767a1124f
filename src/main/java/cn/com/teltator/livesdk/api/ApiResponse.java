/*
 * Carries one request outcome: its kind (one of the TYPE_ constants), a caller tag kept as code,
 * the body, and an error that only setError fills.
 */
package cn.com.teltator.livesdk.api;

import java.io.Serializable;

public class ApiResponse<T> implements Serializable {


    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAILURE = 2;
    public static final int TYPE_TIMEOUT = 3;
    public static final int TYPE_CANCEL = 4;

    private int type;
    private int code = -1;
    private Throwable error;
    private T body;

    public ApiResponse(Integer tag, int type, T body) {
        this.type = type;
        // A null tag is stored as code 0, which replaces the field default of -1. A tag of 7 gives
        // code 7.
        this.code = tag != null ? tag : 0;
        this.body = body;
    }

    protected void setError(Throwable error) {
        this.error = error;
    }


}
