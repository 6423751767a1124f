/*
 * Grades one check item: pass or fail, plus a free-text remark. initData reads the CheckListInfo
 * and the checkPoint text from the intent, shows the text, highlights "yes" when the item's isPass
 * is "1" and "no" otherwise, and fills in the stored remark. Tapping yes or no sets isPass, and
 * refreshCombineBtn redraws both buttons and writes "1" or "0" into the item. Confirm copies the
 * remark into the item and returns it with RESULT_OK.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.CheckListInfo;

/**
 * 检查项打分 评价窗口
 */
public class GradeActivity extends BaseActivity {

    @BindView(R.id.tvCheckPoint)
    TextView tvCheckPoint;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.is_combine_yes)
    ImageButton isCombineYes;
    @BindView(R.id.is_combine_no)
    ImageButton isCombineNo;
    /**
     * The item being edited; it changes in place and is sent back whole on confirm.
     */
    private CheckListInfo mCheckListInfo;
    private String checkPoint;
    private static final String YES = "YES";
    private static final String NO = "NO";
    /**
     * Starts as YES whatever the item's stored flag is; only the two buttons change it, and only
     * refreshCombineBtn reads it.
     */
    String isPass = YES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Bundle extras = this.getIntent().getExtras();
        if (null != extras) {
            mCheckListInfo = (CheckListInfo) extras.get("checkListInfo");
            checkPoint = extras.getString("checkPoint", "");
        }
        tvCheckPoint.setText(checkPoint);
        // "1" is read as pass; any other value, including "" or null, shows "no" as chosen.
        if ("1".equals(mCheckListInfo.getIsPass())) {
            isCombineYes.setBackground(getResources().getDrawable(R.drawable.checkmark_selected));
            isCombineNo.setBackground(getResources().getDrawable(R.drawable.radiobutton_selector));
        } else {
            isCombineYes.setBackground(getResources().getDrawable(R.drawable.radiobutton_selector));
            isCombineNo.setBackground(getResources().getDrawable(R.drawable.checkmark_selected));
        }
        etRemark.setText(mCheckListInfo.getComments());
    }

    @OnClick({R.id.is_combine_yes, R.id.is_combine_no, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.is_combine_yes:
                isPass = YES;
                refreshCombineBtn();
                break;
            case R.id.is_combine_no:
                isPass = NO;
                refreshCombineBtn();
                break;
            case R.id.confirm:
                Intent intent = new Intent();
                // The remark is written to the item only on confirm, while the pass flag is
                // written on every yes or no tap.
                mCheckListInfo.setComments(etRemark.getText().toString());
                intent.putExtra("checkListInfo", mCheckListInfo);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Repaints the two buttons so exactly one shows the checkmark, and stores the matching flag:
     * YES gives "1" and NO gives "0".
     */
    private void refreshCombineBtn() {
        if (isPass.equals(YES)) {
            isCombineYes.setBackground(getResources().getDrawable(R.drawable.checkmark_selected));
            isCombineNo.setBackground(getResources().getDrawable(R.drawable.radiobutton_selector));
            mCheckListInfo.setIsPass("1");
        } else if (isPass.equals(NO)) {
            isCombineYes.setBackground(getResources().getDrawable(R.drawable.radiobutton_selector));
            isCombineNo.setBackground(getResources().getDrawable(R.drawable.checkmark_selected));
            mCheckListInfo.setIsPass("0");
        }
    }
}
