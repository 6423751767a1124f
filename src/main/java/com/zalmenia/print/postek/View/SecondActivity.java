/*
 * Settings screen for a label printer. It shows the device address, adds and deletes entries in a
 * comma-separated list of label sizes kept by GetInformation, deletes saved styles through
 * StyleHandle, and sets printer depth and speed into static fields of Postek. Public methods that
 * take a View act as click handlers. The spinner writes the chosen label kind into selectedType,
 * which typequed later reads. Every dialog shares the field which to hold the chosen row between
 * the list click and the confirm button.
 */
package com.zalmenia.print.postek.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmenia.print.postek.Controller.GetInformation;
import com.zalmenia.print.postek.Controller.Postek;
import com.zalmenia.print.postek.Controller.StyleHandle;
import com.zalmenia.print.postek.Model.Information;
import com.welvitor.jsdw.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Holds its form state in fields, so one method's result, such as the spinner kind, is read later
 * by another.
 */
public class SecondActivity extends Activity {
	private TextView lany, version, PrinterDepth, PrinterSpeed;
	private String selectedType;
	/**
	 * Inputs for label length, height and tail length, read as raw text and joined into a label
	 * entry without numeric checks.
	 */
	private EditText longs, height, TailLength;
	/**
	 * relativeLayout is the add-label panel that labeTypes shows and typequed or typequx hide;
	 * shancType shows relativeLayouts.
	 */
	private RelativeLayout relativeLayout, relativeLayouts;
	private Spinner spinner;
	private ArrayAdapter<String> adapter;
	/**
	 * Rebuilt label list written back after a deletion in shancType.
	 */
	private String labeType2;
	/**
	 * Label names offered for deletion; the chosen index is matched against this array's
	 * positions.
	 */
	private String[] labelTypeNames;
	private GetInformation deviceInfo;
	/**
	 * Shared by every dialog below. Each dialog sets it to its preselected item when it opens (the
	 * style dialog reads its checked row); it starts at -1.
	 */
	int which = -1;
	/**
	 * Speed choices; the chosen string itself, not its index, is stored in Postek.PrinterSpeed.
	 */
	private String[] printerSeed = new String[] { "1", "2", "3", "4", "5", "6" };
	/**
	 * Depth choices, "1" to "20"; the chosen string is stored in Postek.printerDepth.
	 */
	private String[] printerDepth = new String[] { "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17",
			"18", "19", "20" };
	private String Version;

	/**
	 * Order matters: onItemSelected maps the spinner position straight to this array, so position
	 * 2 gives "挂牌".
	 */
	private static final String[] spinnerTypeOptions = { "T型", "F型", "挂牌" };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.check_for_updates);
		deviceInfo = new GetInformation();
		lany = (TextView) findViewById(R.id.lany);
		// Shows whatever getBDAddress returns as the first visible value.
		lany.setText(deviceInfo.getBDAddress());
		version = (TextView) findViewById(R.id.version);
		relativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		relativeLayouts = (RelativeLayout) findViewById(R.id.shanctype);
		longs = (EditText) findViewById(R.id.Length);
		height = (EditText) findViewById(R.id.height);
		TailLength = (EditText) findViewById(R.id.TailLength);
		PrinterDepth = (TextView) findViewById(R.id.PrinterDepth);
		PrinterSpeed = (TextView) findViewById(R.id.PrinterSpeed);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerTypeOptions);
		spinner = (Spinner) findViewById(R.id.Spin);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Until the listener fires, selectedType stays null and typequed cannot compare it.
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());

	}

	public void lany_pip(View view) {
		Intent intent = new Intent();
		intent.setClass(this, SearchDeviceActivity.class);
		this.startActivity(intent);
	}

	public void guany(View view) {
		Intent intent = new Intent();
		intent.setClass(this, about.class);
		this.startActivity(intent);
	}

	/**
	 * Turns off the Bluetooth adapter before finishing, so leaving this way also cuts any printer
	 * link.
	 */
	public void tuic(View view) {
		bluetooth.disable();
		this.finish();

	}

	public void versionfunction(View view) {
		Intent intent = new Intent();
		intent.setClass(this, versionfunction.class);
		this.startActivity(intent);
	}

	public void labeTypes(View view) {
		relativeLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds one label entry from the three inputs and appends it to the stored list unless an
	 * identical entry exists. The inputs are cleared in every branch, so they are empty again
	 * after a failure too.
	 */
	public void typequed(View view) {
		relativeLayout.setVisibility(View.GONE);
		String longd = longs.getText().toString();
		String height2 = height.getText().toString();
		String tal = TailLength.getText().toString();
		// For this kind and for "挂牌" the tail is fixed at 0 and no input is checked, so empty
		// fields give an entry such as "*+0(挂牌)".
		if (selectedType.equals("矩型")) {
			longs.setText("");
			height.setText("");
			TailLength.setText("");
			String sign = longd + "*" + height2 + "+0" + "(" + selectedType
					+ ")";
			String signs = deviceInfo.getLabeTypes();
			String lab = signs + "," + sign;
			int j = 0;
			ArrayList<String> array = new ArrayList<String>();
			// StringTokenizer skips empty tokens, so a leading comma or an empty stored list adds
			// no blank entry.
			StringTokenizer m = new StringTokenizer(signs, ",");
			while (m.hasMoreTokens()) {
				array.add(m.nextToken());
			}
			for (int i = 0; i < array.size(); i++) {
				if (array.get(i).equals(sign)) {
					j++;
				}
			}
			// Only an exact string match counts as a duplicate: "40*30+0(挂牌)" and "40*30+00(挂牌)"
			// are both kept.
			if (j > 0) {
				Toast.makeText(getApplicationContext(), "重复新增失败",
						Toast.LENGTH_LONG).show();
			} else {

				// Writes the whole list back, old text plus the new entry, rather than only the
				// entry.
				deviceInfo.LabelType(lab);
				Toast.makeText(getApplicationContext(), "添加成功",
						Toast.LENGTH_LONG).show();
			}

		} else {

			if (selectedType.equals("挂牌")) {
				longs.setText("");
				height.setText("");
				TailLength.setText("");
				String sign = longd + "*" + height2 + "+0" + "(" + selectedType
						+ ")";
				String signs = deviceInfo.getLabeTypes();
				String lab = signs + "," + sign;
				int j = 0;
				ArrayList<String> array = new ArrayList<String>();
				StringTokenizer m = new StringTokenizer(signs, ",");
				while (m.hasMoreTokens()) {
					array.add(m.nextToken());
				}
				for (int i = 0; i < array.size(); i++) {
					if (array.get(i).equals(sign)) {
						j++;
					}
				}
				if (j > 0) {
					Toast.makeText(getApplicationContext(), "重复新增失败",
							Toast.LENGTH_LONG).show();
				} else {

					deviceInfo.LabelType(lab);
					Toast.makeText(getApplicationContext(), "添加成功",
							Toast.LENGTH_LONG).show();
				}

			} else {

				longs.setText("");
				height.setText("");
				TailLength.setText("");

				// Only kinds other than the two above need a tail, so all three fields must be
				// non-empty here.
				if (longd.equals("") || height2.equals("") || tal.equals("")) {
					Toast.makeText(getApplicationContext(), "新增标签失败数据填写不完整",
							Toast.LENGTH_LONG).show();
				} else {
					// Example: length 40, height 30, tail 10 and kind T型 give "40*30+10(T型)".
					String sign = longd + "*" + height2 + "+" + tal + "("
							+ selectedType + ")";
					String signs = deviceInfo.getLabeTypes();
					String lab = signs + "," + sign;
					int j = 0;
					ArrayList<String> array = new ArrayList<String>();
					StringTokenizer m = new StringTokenizer(signs, ",");
					while (m.hasMoreTokens()) {
						array.add(m.nextToken());
					}
					for (int i = 0; i < array.size(); i++) {
						if (array.get(i).equals(sign)) {
							j++;
						}
					}
					if (j > 0) {
						Toast.makeText(getApplicationContext(), "重复新增失败",
								Toast.LENGTH_LONG).show();
					} else {

						deviceInfo.LabelType(lab);
						Toast.makeText(getApplicationContext(), "添加成功",
								Toast.LENGTH_LONG).show();
					}
				}

			}
		}

	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View itemView, int position,
				long id) {
			// Stores the visible text, so typequed compares the Chinese labels themselves.
			selectedType = spinnerTypeOptions[position];

		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	public void typequx(View view) {
		relativeLayout.setVisibility(View.GONE);
		longs.setText("");
		height.setText("");
		TailLength.setText("");

	}

	/**
	 * Lists the current label names in a single-choice dialog and, on confirm, writes back every
	 * name except the chosen one.
	 */
	public void shancType(View view) {
		relativeLayouts.setVisibility(View.VISIBLE);
		Information.Type();
		// The sized array is replaced at once by getType's result, so that result sets the length
		// used below.
		labelTypeNames = new String[Information.getArray().size()];
		labelTypeNames = Information.getType();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_menu_delete);
		builder.setTitle("删除标签");
		// Matches the preselected row 0, so confirming without a click removes the first name.
		this.which = 0;
		builder.setSingleChoiceItems(labelTypeNames, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SecondActivity.this.which = which;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				labeType2 = "";
				// Example: names A, B, C with row 1 chosen give ",A,C"; the leading comma is
				// harmless because reading tokenizes on commas. With one name, an empty string is
				// stored.
				for (int j = 0; j < labelTypeNames.length; j++) {
					if (j != SecondActivity.this.which) {
						labeType2 = labeType2 + "," + labelTypeNames[j];
					}
				}
				deviceInfo.LabelType(labeType2);
				Toast.makeText(getApplicationContext(), "删除成功",
						Toast.LENGTH_LONG).show();

			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.create().show();
	}

	/**
	 * Deletes one saved style by its row in StyleStr, the list that StyleRead fills.
	 */
	public void DeleteStyle(View view) {

		final StyleHandle styleHandle = new StyleHandle();
		styleHandle.StyleRead();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.alert_dark_frame);
		builder.setTitle("删除样式");
		// Unlike the other dialogs, which is not reset here; the confirm handler reads the checked
		// row from the dialog itself.
		builder.setSingleChoiceItems(styleHandle.StyleStr, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SecondActivity.this.which = which;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// A negative index means no item is checked in this dialog (no styles saved: no list).
				ListView styles = ((AlertDialog) dialog).getListView();
				SecondActivity.this.which = styles == null ? -1 : styles.getCheckedItemPosition();
				if (SecondActivity.this.which < 0) {
					Toast.makeText(getApplicationContext(), "未选择样式,请点击屏幕选择",
							Toast.LENGTH_LONG).show();
				} else {

					styleHandle.StyleDelete(SecondActivity.this.which);
					Toast.makeText(getApplicationContext(), "删除成功",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.create().show();

	}

	/**
	 * Lets the user pick a depth from 1 to 20 and shows it in the depth label as well as setting
	 * it for printing.
	 */
	public void PrinterDepth(View view) {
		final StyleHandle styleHandle = new StyleHandle();
		styleHandle.StyleRead();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.alert_dark_frame);
		builder.setTitle("设置打印机深度");
		// Reset so a confirm without a click uses "1", not a row left over from an earlier dialog.
		this.which = 0;
		builder.setSingleChoiceItems(printerDepth, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SecondActivity.this.which = which;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The index comes from the shared field, reset to the preselected item when this
				// dialog opens.
				PrinterDepth.setText(printerDepth[SecondActivity.this.which]);
				Postek.printerDepth = printerDepth[SecondActivity.this.which];
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.create().show();

	}

	/**
	 * Same flow as PrinterDepth with six speed choices; which is reset to 0, so confirming
	 * untouched picks "1".
	 */
	public void PrinterSpeed(View view) {
		final StyleHandle styleHandle = new StyleHandle();
		styleHandle.StyleRead();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.alert_dark_frame);
		builder.setTitle("设置打印机速度");
		this.which = 0;
		builder.setSingleChoiceItems(printerSeed, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SecondActivity.this.which = which;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				PrinterSpeed.setText(printerSeed[SecondActivity.this.which]);
				Postek.PrinterSpeed = printerSeed[SecondActivity.this.which];
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.create().show();

	}

	/**
	 * Ends the whole process at once, without finish or turning off Bluetooth, unlike tuic and the
	 * back key.
	 */
	public void finsh(View view) {

		System.exit(0);
	}

	/**
	 * Obtained when the activity object is created; tuic and onKeyDown call disable on it.
	 */
	BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
	private ListView labe_list;
	private long temptime;

	/**
	 * Needs two back presses within 2000 ms to quit. Since temptime starts at 0, the first press
	 * always only shows the hint.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {// 判断1.拦截返回键2.其他键原样输出
			if ((System.currentTimeMillis() - temptime) > 2000) {// 参数1：当前毫秒数，参数2：设置的毫秒数...使之在毫秒内再次按下有效.
				System.out.println(1);
				Toast.makeText(this, "请再按一次返回键关闭程序", Toast.LENGTH_LONG)
						.show();
				// Each press outside the window restarts it, so only the gap between two
				// consecutive presses counts.
				temptime = System.currentTimeMillis();
			} else {
				// On the second press, Bluetooth is turned off, the screen closed and the process
				// stopped.
				bluetooth.disable();
				finish();
				System.exit(0);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Back key events are consumed here; the back-key ACTION_UP also lands here and is
		// swallowed without any action.
		return true;
	}

}
