/*
 * Serializable, Gson-mapped user profile with ten String fields, each with a getter and a setter.
 */
package cn.com.teltator.livesdk.api.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized instances readable after compatible changes
     * to the class. Changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1583797934637493604L;

    /**
     * The JSON key uuid is read into the field uid, unlike the other fields, whose names match
     * their keys. uid and userid are separate values.
     */
    @Expose
    @SerializedName("uuid")
    private String uid;

    @Expose
    @SerializedName("userid")
    private String userid;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("cardno")
    private String cardno;

    @Expose
    @SerializedName("peopleno")
    private String peopleno;

    /**
     * Region and org each arrive as an id plus a name, stored independently. Nothing here keeps
     * the pair consistent.
     */
    @Expose
    @SerializedName("regionid")
    private String regionid;

    @Expose
    @SerializedName("regionname")
    private String regionname;

    @Expose
    @SerializedName("orgid")
    private String orgid;

    @Expose
    @SerializedName("orgname")
    private String orgname;

    /**
     * Stored as a plain string, with no check that it is a valid address.
     */
    @Expose
    @SerializedName("headImgUrl")
    private String headImgUrl;


    public String getCardno() {
        return cardno;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getPeopleno() {
        return peopleno;
    }

    public String getRegionid() {
        return regionid;
    }

    public String getRegionname() {
        return regionname;
    }

    public String getUid() {
        return uid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setPeopleno(String peopleno) {
        this.peopleno = peopleno;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
