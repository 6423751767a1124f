/*
 * Serializable holder for one message record, read from and written to JSON by Gson, with a plain
 * getter and setter per field.
 */
package cn.com.teltator.livesdk.api.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Message implements Serializable {

    @Expose
    @SerializedName("id")
    String id;
    @Expose
    @SerializedName("fromdept")
    String fromDept;
    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("sender")
    String sender;
    /**
     * Dates stay raw strings, with no parsing or format check done here.
     */
    @Expose
    @SerializedName("senddate")
    String sendDate;
    @Expose
    @SerializedName("receivedate")
    String receiveDate;
    /**
     * senderid and receiverid are kept as strings too, separate from the sender display text.
     */
    @Expose
    @SerializedName("senderid")
    String senderId;
    @Expose
    @SerializedName("receiverid")
    String receiverId;
    @Expose
    @SerializedName("content")
    String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromDept() {
        return fromDept;
    }

    public void setFromDept(String fromDept) {
        this.fromDept = fromDept;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
