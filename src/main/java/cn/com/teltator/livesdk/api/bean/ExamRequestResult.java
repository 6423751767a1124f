/*
 * Read-only envelope: status is a string and result has whatever type T the caller names.
 */
package cn.com.teltator.livesdk.api.bean;

import java.io.Serializable;

/**
 * 考试与人脸登录设置接口的返回：{status, result}。
 */
public class ExamRequestResult<T> implements Serializable {
    private String status;
    private T result;

    public String getStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }
}
