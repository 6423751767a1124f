/*
 * Reads an optional start and end row for printing, clamps them, stores them in Information and
 * opens SelectAttribute.
 */
package com.zalmenia.print.postek.View;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalmenia.print.postek.Model.Information;
import com.welvitor.csdw.R;

public class SelectdCell extends Activity {
	private EditText Rows1, Rows2;// 打印第几行第几列
	private Button Btn_OK;//确定按钮

	private String number1, number2;
	private int which;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.btn_scanning);
		Btn_OK = (Button) this.findViewById(R.id.Btn_OK);
		Rows1 = (EditText) this.findViewById(R.id.Rows1);
		Rows2 = (EditText) this.findViewById(R.id.Rows2);
		Btn_OK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					Information.getClos();
					int Rows2_max = Information.getRows();
					// Empty fields default to row 1 and the last row. The start is only raised to
					// 1 and the end only lowered to the maximum; for example, with 20 rows, "" and
					// "25" give 1 and 20.
					int Rows1_edit = 1, Rows2_edit = Rows2_max;
					if (Rows1.getText().toString().length() != 0) {
						Rows1_edit = Integer.parseInt(Rows1.getText()
								.toString());
						if (Rows1_edit < 1) {
							Rows1_edit = 1;
						}
					}
					if (Rows2.getText().toString().length() != 0) {
						Rows2_edit = Integer.parseInt(Rows2.getText()
								.toString());
						if (Rows2_edit > Rows2_max) {
							Rows2_edit = Rows2_max;
						}
					}
					Information.setRows1(Rows1_edit);
					Information.setRows2(Rows2_edit);
					Intent intent = new Intent();
					intent.setClass(SelectdCell.this, SelectAttribute.class);
					SelectdCell.this.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "你选择的打印列数不正常",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

}
