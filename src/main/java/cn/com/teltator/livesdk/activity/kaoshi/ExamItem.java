/*
 * Mutable model of one quiz option holding its display text, selection flag and an answer code;
 * ExamActivity writes these values and ExamAdapter renders the text and selection.
 */
package cn.com.teltator.livesdk.activity.kaoshi;

public class ExamItem {
    private String text;
    private boolean selected;
    private String answerCode;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAnswerCode(String answerCode) {
        this.answerCode = answerCode;
    }

    public boolean isSelected() {
        return selected;
    }
}
