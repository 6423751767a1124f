/*
 * Write-only answer record: each of its ten fields has a setter and none has a getter. The fields
 * are submitted under their own names, so renaming a field changes the parameter name sent. It is
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape and any
 * field change alters it.
 */
package cn.com.teltator.livesdk.activity.kaoshi;

import java.io.Serializable;

/**
 * 用户对一道题的作答，按字段名作为表单参数提交。
 */
public class TtExamUserAnwer implements Serializable {
    private String userid;
    private String username;
    private String orgid;
    private String orgname;
    private String regionid;
    private String regionname;
    private String answer;
    private String questionid;
    private String num;
    private String result;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
