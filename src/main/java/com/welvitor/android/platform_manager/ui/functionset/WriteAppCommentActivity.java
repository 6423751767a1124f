/*
 * Collects a star rating and a comment for the module named by the ModuleId extra, then submits
 * them. The rating bar's listener sets a label text for each whole-star value. Submit rejects
 * blank text and otherwise calls sendRequest with TYPE_SUBMIT_APP_COMMENT; getRequestContent turns
 * that id into the add-comment prefix followed by the JSON from submitCommentJson. When the reply
 * reaches parseResponse and parses as JSON, the screen sets RESULT_OK and closes.
 */
package com.welvitor.android.platform_manager.ui.functionset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import org.json.JSONObject;

public class WriteAppCommentActivity extends MyManagerActivity {
	@SuppressWarnings("unused")
	private final static String TAG = "WriteAppCommentActivity";
	/**
	 * getRequestContent and parseResponse both switch on this request id.
	 */
	private final static int TYPE_SUBMIT_APP_COMMENT = 1;
	// 评论控件
	private RatingBar ratingBar;
	// 评论等级
	private TextView grade_txt;
	private EditText comment_edit;
	// 取消按钮
	private Button comment_cancel;
	// 提交按钮
	private Button comment_submit;
	// 标识
	private String ModuleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.write_app_comment);
		ModuleId = this.getIntent().getStringExtra("ModuleId");
		initView();
	}

	private void initView() {
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		grade_txt = (TextView) findViewById(R.id.grade_txt);
		comment_edit = (EditText) findViewById(R.id.comment_edit);
		comment_cancel = (Button) findViewById(R.id.comment_cancel);
		comment_submit = (Button) findViewById(R.id.comment_submit);
		initControllers();

	}

	private void initControllers() {
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(final RatingBar ratingBar,
					final float rating, final boolean fromUser) {
				// These are exact float comparisons, so only whole ratings get a named label; 0,
				// or a fractional value such as 2.5 if the bar allows one, shows the prompt text.
				if (rating == 5) {
					grade_txt.setText("非常赞");
				} else if (rating == 4) {
					grade_txt.setText("不错喔");
				} else if (rating == 3) {
					grade_txt.setText("中评");
				} else if (rating == 2) {
					grade_txt.setText("一般");
				} else if (rating == 1) {
					grade_txt.setText("差评");
				} else {
					grade_txt.setText("轻按星形来评分");
				}
			}

		});
		comment_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				finish();
			}

		});
		comment_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// An empty or whitespace-only field is rejected here.
				if ("".equals(comment_edit.getText().toString().trim())) {
					Toast.makeText(WriteAppCommentActivity.this, "内容不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				sendRequest(WriteAppCommentActivity.this, TYPE_SUBMIT_APP_COMMENT, 0);

			}

		});
	}

	@Override
	public String getRequestContent(final int viewId) {
		// Unknown ids return an empty string.
		String httpRequestContent = "";
		switch (viewId) {
			case TYPE_SUBMIT_APP_COMMENT:
				httpRequestContent = MobliePlatform_GlobalVariable.ADD_COMMENT_DATA
						+ submitCommentJson();
				break;
			default:
				break;
		}
		return httpRequestContent;
	}

	public String submitCommentJson() {
		JSONObject json;
		try {
			json = new JSONObject();
			JSONObject bodyJson = new JSONObject();
			bodyJson.put("staffId", DataSource.getInstance().getSuserId());
			bodyJson.put("commentName", DataSource.getInstance().getStaffName());
			bodyJson.put("commentContent", comment_edit.getText().toString()
					.trim());
			// If the extra was absent, ModuleId is null; JSONObject.put with a null value removes
			// the key, so moduleId is then left out of the body.
			bodyJson.put("moduleId", ModuleId);
			// The rating is cut down to an int and sent as a string, e.g. 3.5 becomes "3".
			bodyJson.put("appGrade", "" + (int) ratingBar.getRating());
			json.put("body", bodyJson);
			json.put("session_id", DataSource.getInstance().getSessionId());
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// If building the JSON fails, the request is sent with only the prefix.
			return "";
		}

	}

	@Override
	public boolean parseResponse(final int reqType, final String response) {
		// When the base class handles the reply itself, this screen stays open.
		if (super.parseResponse(reqType, response)) {
			return true;
		}
		switch (reqType) {
			case TYPE_SUBMIT_APP_COMMENT:
				parseSbCommentResponse(response);
				break;
			default:
				break;
		}
		return true;
	}

	private void parseSbCommentResponse(final String response) {
		try {
			// The reply's fields are never read; being valid JSON is enough to count as success.
			// Malformed JSON is only logged, and the screen stays open.
			new JSONObject(response);
			Intent intent = new Intent();
			setResult(RESULT_OK);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
