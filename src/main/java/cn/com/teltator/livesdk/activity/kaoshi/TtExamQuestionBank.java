/*
 * Read-only question record: each of its twelve fields has a getter and none has a setter, so an
 * instance keeps whatever values were put into its fields when it was built. type and typename are
 * separate strings, and nothing here keeps them consistent or checks the answer against the type.
 */
package cn.com.teltator.livesdk.activity.kaoshi;

/**
 * 题库中的一道题。type: AW001 单选, AW002 多选, AW003 判断；answer 为 A-F 或 正确/错误。
 */
public class TtExamQuestionBank {
    private String id;
    private String type;
    private String typename;
    private String title;
    private String imgs;
    private String answer;
    private String content1;
    private String content2;
    private String content3;
    private String content4;
    private String content5;
    private String content6;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getTitle() {
        return title;
    }

    public String getImgs() {
        return imgs;
    }

    public String getAnswer() {
        return answer;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }

    public String getContent4() {
        return content4;
    }

    public String getContent5() {
        return content5;
    }

    public String getContent6() {
        return content6;
    }
}
