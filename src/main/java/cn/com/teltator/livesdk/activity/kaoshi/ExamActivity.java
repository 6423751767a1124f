/*
 * Runs a quiz one question at a time from a JSON question list and a user record passed in the
 * launching intent. showQuestion resets the answer state and fills the adapter with the current
 * question's options. Taps come back through onOptionClick, which turns option positions into
 * letter or true/false answer text. The submit button posts the locally graded answer: a correct
 * reply adds a point and advances, while a wrong one shows the right answer and turns the next tap
 * into a move to the next question. After the last question, finishExam broadcasts a result to the
 * same package and closes the screen.
 */
package cn.com.teltator.livesdk.activity.kaoshi;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.activity.ParentActivity;
import cn.com.teltator.livesdk.activity.renyuan.ImagesShowActivity;
import cn.com.teltator.livesdk.api.ApiClient;
import cn.com.teltator.livesdk.api.bean.BuildConfig;
import cn.com.teltator.livesdk.api.bean.ExamRequestResult;
import cn.com.teltator.livesdk.api.bean.UserInfo;
import cn.com.teltator.livesdk.liveness.ProgressDialogUtil;
import cn.com.teltator.livesdk.renyuan.StringUtils2;
import cn.com.teltator.livesdk.network.http.HttpCallback;
import cn.com.teltator.livesdk.network.utils.GsonUtil;
import cn.com.teltator.livesdk.publicutils.LivenessStart;
import cn.com.teltator.livesdk.renyuan.DensityUtils2;
import cn.com.teltator.livesdk.renyuan.DialogHelper2;

import com.google.gson.reflect.TypeToken;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ExamActivity extends ParentActivity implements ExamAdapter.OnOptionClickListener {
    RecyclerView recyclerView;
    List<TtExamQuestionBank> questions;
    ImageView ivImage;
    TextView tvType, tvTitle, tvScore, tvTimer;
    Button btnSubmit;
    int screenWidth2, screenHeight2;
    /**
     * Index into questions of the question on screen; it is advanced only by onClick or by the
     * correct-answer callback.
     */
    int currentIndex = 0;
    UserInfo userInfo;
    private ExamAdapter adapter;
    /**
     * Options of the current question in display order; the adapter's data list holds these same
     * ExamItem objects, so a position indexes both.
     */
    List<ExamItem> optionItems = new ArrayList<>();
    /**
     * Answer text built from the current selection, such as "B", "正确" or a letter string for
     * multi-choice; empty means nothing is chosen and blocks submission.
     */
    String userAnswer = "";
    boolean isCorrect = false;
    /**
     * Positions selected on a multi-choice question, stored as decimal strings in tap order.
     */
    List<String> selectedOptions = new ArrayList<>();
    /**
     * Set after a wrong answer is submitted, so the next submit tap advances instead of sending
     * again.
     */
    boolean waitingNext = false;
    int score = 0;
    private String examUrl;

    @Override
    protected Object getContentView() {
        return R.layout.activity_exam;
    }

    @Override
    protected void initView(View contentView) {
        examUrl = BuildConfig.isText ? "http://192.168.43.71:8081/wxwy/" : BuildConfig.API_EXAM_URL;
        tvType = findView(R.id.tv_lx);
        tvTitle = findView(R.id.tv_tm);
        tvTimer = findView(R.id.tv_sysj);
        recyclerView = findView(R.id.recyclerView);
        btnSubmit = findView(R.id.btn_submit);
        ivImage = findView(R.id.iv);
        tvScore = findView(R.id.setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamAdapter(this, this);
        recyclerView.setAdapter(adapter);
        userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        String data = getIntent().getStringExtra("data");
        // The list must be non-empty, because showQuestion reads index 0 right away.
        questions = (List<TtExamQuestionBank>) GsonUtil.fromJson(data, new TypeToken<ArrayList<TtExamQuestionBank>>() {
        }.getType());
        tvTimer.setText((currentIndex + 1) + "/" + questions.size());
        showQuestion();
        // Needs userInfo, read above, for the card number; tvScore is filled when the reply
        // arrives.
        loadScore();
    }

    @Override
    public void adjustLayoutForScreen() {
        WindowManager wm = getWindowManager();
        screenWidth2 = wm.getDefaultDisplay().getWidth();
        screenHeight2 = wm.getDefaultDisplay().getHeight();
        // 调整标题栏
        {
            RelativeLayout l = findView(R.id.forum_toolbar); // 获取标题栏容器对象
            ViewGroup.LayoutParams params = l.getLayoutParams();
            params.height = 88 * screenWidth2 / 750; // 按屏幕宽度比例设置高度
            l.setLayoutParams(params); // 将修改应用到标题栏上

            TextView tv = (TextView) findView(R.id.title);
            tv.setTextSize(DensityUtils2.px2sp(this,
                    30 * screenWidth2 / 750));
            TextView tv2 = (TextView) findView(R.id.setting);
            tv2.setTextSize(DensityUtils2.px2sp(this,
                    26 * screenWidth2 / 750));
        }
    }

    @Override
    public void onOptionClick(int position) {
        TtExamQuestionBank examQuestionBank = questions.get(currentIndex);
        // AW001 (single choice) and AW003 (true/false) replace the answer with the tapped option;
        // all other types toggle the option in a multi-selection.
        if (examQuestionBank.getType().equals("AW001") || examQuestionBank.getType().equals("AW003")) {
            this.userAnswer = position + "";

            for (ExamItem examItem : adapter.getData()) {
                examItem.setSelected(false);
            }
            String temp;
            if (examQuestionBank.getType().equals("AW001")) {
                // Digit-by-letter substitution: a tap on position 2 gives "2", which becomes "C".
                // Only positions 0 to 3 are mapped.
                temp = this.userAnswer.replace("0", "A").replace("1", "B").replace("2", "C");
                this.userAnswer = temp.replace("3", "D");
            } else {
                // Position 0 becomes "正确" and position 1 becomes "错误", matching the two options
                // showQuestion adds for AW003.
                temp = this.userAnswer.replace("0", "正确");
                this.userAnswer = temp.replace("1", "错误");
            }
            this.adapter.getData().get(position).setSelected(true);

        } else {
            // Tapping an already selected option removes it, so each option toggles.
            if (this.selectedOptions.contains("" + position)) {
                this.selectedOptions.remove("" + position);
            } else {
                this.selectedOptions.add("" + position);
            }
            for (ExamItem examItem : adapter.getData()) {
                examItem.setSelected(false);
            }
            for (String s : this.selectedOptions) {
                // These are the same objects as the adapter rows, so marking them here shows up
                // after notifyDataSetChanged.
                optionItems.get(Integer.valueOf(s)).setSelected(true);
            }
            // For example, taps on 2 then 0 give "20", which maps to "CA" and is then passed
            // through StringUtils2.normalize before grading.
            String temp = StringUtils2.join(this.selectedOptions, "");
            this.userAnswer = temp.replace("0", "A").replace("1", "B").replace("2", "C").replace("3", "D")
                    .replace("4", "E").replace("5", "F");
            this.userAnswer = StringUtils2.normalize(userAnswer);
        }
        adapter.notifyDataSetChanged();
    }

    public void addOption(String value) {
        ExamItem examItem = new ExamItem();
        // Blank option text adds no row, so the rows after it move up one position and take the
        // next letter.
        if (StringUtils2.isNotEmpty(value)) {
            examItem.setText(value);
            examItem.setAnswerCode("0");
            optionItems.add(examItem);
        }
    }

    /**
     * Two-phase button: while waitingNext is set, a tap moves to the next question, or finishes on
     * the last one, without submitting; otherwise it checks for an answer, grades it and submits
     * it.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // The label is reset on every tap; only the wrong-answer callback changes it to the
            // next-question text.
            btnSubmit.setText("提交");
            if (waitingNext) {
                if (currentIndex >= questions.size() - 1) {
                    finishExam();
                } else {
                    currentIndex++;
                    showQuestion();
                }
                waitingNext = false;
                return;
            }
            waitingNext = false;
            if (TextUtils.isEmpty(userAnswer)) {
                showToast("请选择答案");
                return;
            }
            TtExamQuestionBank question = questions.get(currentIndex);
            TtExamUserAnwer ex = new TtExamUserAnwer();
            ex.setUserid(userInfo.getCardno());
            ex.setUsername(userInfo.getUsername());
            ex.setOrgid(userInfo.getOrgid());
            ex.setOrgname(userInfo.getOrgname());
            ex.setRegionid(userInfo.getRegionid());
            ex.setRegionname(userInfo.getRegionname());
            ex.setAnswer(userAnswer);
            ex.setQuestionid(question.getId());
            ex.setNum((currentIndex + 1) + "");
            // Grading is an exact string comparison, so the stored answer must match the built
            // format, for example "C" or "错误".
            if (question.getAnswer().equals(userAnswer)) {
                ex.setResult("1");
                isCorrect = true;
            } else {
                isCorrect = false;
                ex.setResult("0");
            }
            // The result is kept in isCorrect because the callback of this request reads it to
            // choose between advancing and showing the correct answer.
            submitAnswer(ex);
        }
    }

    private void submitAnswer(TtExamUserAnwer ex) {
        // The dialog is dismissed in onFinish.
        ProgressDialogUtil.showProgressDialog(this);
        ApiClient.getService().addUserExamData(examUrl, ex).callback(new HttpCallback() {
            protected void handleSuccess(String response) {
                // onSuccess is overridden to route here, so the base behaviour is invoked
                // explicitly from the helper.
                super.onSuccess(response);
                // After a wrong answer the screen stays on the same question; waitingNext makes
                // the next submit tap advance.
                if (!isCorrect) {
                    waitingNext = true;
                    btnSubmit.setText("下一题");
                    DialogHelper2.showSingleSelectDialog(ExamActivity.this, "提示", "正确答案:" + questions.get(currentIndex).getAnswer(), 3, "确定", null);
                } else {
                    // The local score is incremented so the label updates without fetching the
                    // monthly score again.
                    score++;
                    tvScore.setText("当月积分:" + score);
                    showToast("回答正确");
                    if (currentIndex >= questions.size() - 1) {
                        finishExam();
                    } else {
                        currentIndex++;
                        showQuestion();
                    }
                }
            }

            @Override
            protected void onFinish() {
                ProgressDialogUtil.dismissProgressDialog();
                super.onFinish();
            }

            @Override
            protected void onSuccess(Object response) {
                handleSuccess((String) response);
            }

            @Override
            protected void onTimeout(Exception e) {
                showToast("网络超时，请重试");
                super.onTimeout(e);
            }
        });
    }

    private void previewImage(String path) {
        Intent intent = new Intent(this, ImagesShowActivity.class);
        List<String> item = new ArrayList<>();
        item.add(path);
        String json = GsonUtil.toJson(item);
        intent.putExtra("imgs", json);
        intent.putExtra("type", "path");
        startActivity(intent);
    }

    private void loadScore() {
        // Fetches the user's monthly score keyed by card number and writes it into both score and
        // tvScore.
        ApiClient.getService().getUserMonthScore(examUrl, userInfo.getCardno()).callback(new HttpCallback() {

            @Override
            protected void onSuccess(Object response) {
                handleSuccess((String) response);
            }

            protected void handleSuccess(String response) {
                super.onSuccess(response);
                ExamRequestResult<Integer> result = (ExamRequestResult<Integer>) GsonUtil.fromJson(response, new TypeToken<ExamRequestResult<Integer>>() {
                }.getType());
                score = result.getResult();
                tvScore.setText("当月积分:" + score);
            }

            @Override
            protected void onTimeout(Exception e) {
                showToast("网络超时，请重试");
                super.onTimeout(e);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
    }

    private void finishExam() {
        Intent intent = new Intent();
        // setPackage limits delivery to this app's receivers, and FLAG_INCLUDE_STOPPED_PACKAGES
        // also lets the broadcast reach stopped packages; it carries result code "0" and the user
        // info as JSON.
        intent.setAction(LivenessStart.LIVENESS_LOGIN_ACTION);
        intent.putExtra(LivenessStart.LIVENESS_RESULT_CODE, "0");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);//包含已停止的
        intent.setPackage(getPackageName());
        intent.putExtra("data", GsonUtil.toJson(userInfo));
        sendBroadcast(intent);
        finish();
    }

    private void showQuestion() {
        // Clears the previous question's answer and selections so they cannot be submitted for
        // this one.
        userAnswer = "";
        selectedOptions.clear();
        tvTimer.setText((currentIndex + 1) + "/" + questions.size());
        TtExamQuestionBank question = questions.get(currentIndex);
        optionItems.clear();
        tvType.setText("【" + question.getTypename() + "】  ");
        tvTitle.setText(question.getTitle());
        if (StringUtils2.isNotEmpty(question.getImgs())) {
            ivImage.setVisibility(View.VISIBLE);
            // The stored image path is appended to the file base URL after a slash.
            Glide.with(this).load(BuildConfig.API_FILE_URL + "/" + question.getImgs()).into(ivImage);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures this question, so the tap previews the image of the question that
                    // set the listener.
                    previewImage(question.getImgs());
                }
            });
        } else {
            ivImage.setVisibility(View.GONE);
        }
        // AW001 gets up to four options, AW002 up to six, AW003 two fixed options, and any other
        // type none.
        if (question.getType().equals("AW001")) {
            addOption(question.getContent1());
            addOption(question.getContent2());
            addOption(question.getContent3());
            addOption(question.getContent4());
        } else if (question.getType().equals("AW002")) {
            addOption(question.getContent1());
            addOption(question.getContent2());
            addOption(question.getContent3());
            addOption(question.getContent4());
            if (StringUtils2.isNotEmpty(question.getContent5()))
                addOption(question.getContent5());
            if (StringUtils2.isNotEmpty(question.getContent6())) {
                addOption(question.getContent6());
            }
        } else if (question.getType().equals("AW003")) {
            addOption("正确");
            addOption("错误");
        }
        // Replaces the adapter's contents with the new option objects, which keeps the shared
        // references that onOptionClick relies on.
        adapter.getData().clear();
        adapter.getData().addAll(optionItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
