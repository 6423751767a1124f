/*
 * Serializable holder for an OCR token reply, whose String setters trim their input and keep null
 * as null.
 */
package cn.com.teltator.livesdk.api.bean;

import java.io.Serializable;

public class OcrToken implements Serializable{
    private String tokenjson;

    private String accesstoken;

    private String lic;

    /**
     * Boxed Integer and Long, so an absent value stays null rather than 0.
     */
    private Integer expiresin;

    private Long expirestime;

    private String status;



    public String getTokenjson() {
        return tokenjson;
    }

    public void setTokenjson(String tokenjson) {
        // " abc " is stored as "abc". Only the four String setters trim, and the numeric ones
        // store the value as given.
        this.tokenjson = tokenjson == null ? null : tokenjson.trim();
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken == null ? null : accesstoken.trim();
    }

    public String getLic() {
        return lic;
    }

    public void setLic(String lic) {
        this.lic = lic == null ? null : lic.trim();
    }

    public Integer getExpiresin() {
        return expiresin;
    }

    public void setExpiresin(Integer expiresin) {
        this.expiresin = expiresin;
    }

    public Long getExpirestime() {
        return expirestime;
    }

    public void setExpirestime(Long expirestime) {
        this.expirestime = expirestime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status == null ? null : status.trim();
    }
}
