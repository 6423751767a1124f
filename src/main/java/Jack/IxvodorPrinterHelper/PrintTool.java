/*
 * Keeps a lazily created single instance that starts one PrintTask per print call and stores a
 * PrintResult callback. The task's background step returns a fixed string and does not read its
 * input. onPostExecute then shows an alert dialog with three buttons on the stored activity. The
 * udi passed to print and the stored callback are not read by the task.
 */
package Jack.IxvodorPrinterHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

public class PrintTool{
	private static PrintTool printTool;

	private PrintTool() {
	};

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static PrintTool getIntance() {
		if (printTool == null) {
			printTool = new PrintTool();
		}
		return printTool;
	}

	public static final int PSPRINT_ID = 0;	// PS打印
	

	//udi--打印内容
	public void print(Activity p_activity,int type,String udi){
		// A new task is needed for each call, because an AsyncTask instance can be executed only
		// once; type is stored as firmId.
		PrintTask p_task = new PrintTask(p_activity,type);
		p_task.execute(new String[]{udi});
	}
	
	
	private class PrintTask extends AsyncTask<String, Void, String>{

		private Activity activity;
		private int firmId;
		
		public PrintTask(Activity p_Activity,int p_firmId){
			activity = p_Activity;
			firmId = p_firmId;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}



		@Override
		protected String doInBackground(String... params) {
			return "11";
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread, so the dialog can be built there; the result string is
			// ignored.
			ShowDialog(activity);
		}
		
		
		
		private void ShowDialog(Context p_view){

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			builder.setTitle("Dialog Title");

			builder.setMessage("Dialog Message");

			builder.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}});

			builder.setNeutralButton("Reset", new android.content.DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}});

			builder.setNegativeButton("Cancle", new android.content.DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}});

			builder.show();

			}

		
		
}



	/**
	 * Readable through the getter and replaced through the setter; nothing in this class invokes
	 * it.
	 */
	public PrintResult mPrintResult;
	public interface PrintResult {
		/* 回调结果，并提供信息 */
		public void printReslut(int firmId, String result);
	};

	public PrintResult getPrintResult() {
		return mPrintResult;
	}
	public void setPrintResult(PrintResult printReslut) {
		this.mPrintResult = printReslut;
	}





}
