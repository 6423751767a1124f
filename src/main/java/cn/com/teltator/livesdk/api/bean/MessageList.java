/*
 * Gson-mapped list of messages. The data array becomes list, the read and unread counts become
 * countRead and countUnread, and message holds a status string.
 */
package cn.com.teltator.livesdk.api.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MessageList implements Serializable {

    @Expose
    @SerializedName("data")
    List<Message> list;

    @Expose
    @SerializedName("read")
    int countRead;
    @Expose
    @SerializedName("unread")
    int countUnread;

    /**
     * Filled from the JSON key message, and isSuccess reads it.
     */
    @Expose
    @SerializedName("message")
    String message;

    public List<Message> getList() {
        return list;
    }

    public void setList(List<Message> list) {
        this.list = list;
    }

    public int getCountRead() {
        return countRead;
    }

    public void setCountRead(int countRead) {
        this.countRead = countRead;
    }

    public int getCountUnread() {
        return countUnread;
    }

    public void setCountUnread(int countUnread) {
        this.countUnread = countUnread;
    }

    /**
     * Exact, case-sensitive match: only "success" gives true, while a null message or "Success"
     * gives false.
     */
    public boolean isSuccess() {
        return "success".equals(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
