/*
 * Turns label print data into rendered label models and prints them, either straight away or after
 * an in-code preview dialog where the user can adjust copies, fonts, rotation and text before
 * printing. LabelPrint blocks its caller by running a nested Looper.loop. The previewHandler
 * callback breaks that loop by throwing PreviewException, which LabelPrint catches before it reads
 * the status that PrintProgress left behind. The handler, the dialog views and the print calls
 * share m_models, printProgress, bPreivew, inLoop and the page counters. PreView_init must run
 * before showPreView, because it creates the adapter and dialog that showPreView fills.
 */
package com.android.labelprintsdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.labelprintsdk.adapter.PreViewAdapter;
import com.android.labelprintsdk.entity.DataEntity;
import com.android.labelprintsdk.entity.LabelTypeEntity;
import com.android.labelprintsdk.factory.ModelFactory;
import com.android.labelprintsdk.model.LabelModel;
import com.android.labelprintsdk.model.dataModel.BaseDataModel;
import com.android.labelprintsdk.utils.NoFindFileException;
import com.android.labelprintsdk.utils.PreviewException;
import com.android.labelprintsdk.utils.Printers;
import com.android.labelprintsdk.utils.UnitConvert;
import com.lanrotro.utils.Global;
import com.calvevik.com.calvevik.utils.PrintUtils;
import com.lanrotro.view.KMListView;
import com.calmeVo.PrinterConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PrintHelper
{
	public void quit() {
	}
	/**
	 * Each constant carries a description that toString returns. Message 5 sends a constant as its
	 * ordinal in arg1 and decodes it with values()[arg1], so reordering these constants changes
	 * what a given arg1 means.
	 */
	public enum RESULT_STATUS
	{
		SUCCESS("打印成功"),
		PRINTCANCEL("打印取消"),
		PAUSE("因缺纸等原因暂停"),
		CONNECT_FAILURE("联接打印机失败"),
		PRINTEXCEPTION("遇到异常，无法打印"),
		BLUETOOTHERROR("蓝牙设备有问题，无法打印"),
		NOPAPER("缺纸"),
		HEADOPENED("打印头未锁住"),
		OTHERERR("打印头太热"),
		INITFAIL("打印接口初始化失败"),
		INIT("打印初始"),
		CLOSED("打印机未联接"),
		CONNECTING("正在联接打印机"),
		CONNECTED("打印机已就绪"),
		PROGRESSING("打印进行中"),
		NODATA("传输过来的数据为空，无法打印"),
		NOPRINTTYPE("没有发现打印类型"),
		NOFILE("根据目录没有发现打印文件"),
		NOPRINTER("没有找到可用的打印机")
		;
		/**
		 * Description text returned by toString instead of the constant name.
		 */
		private String desp;
		RESULT_STATUS(String d)
		{
			desp = d;
		}
		@Override
		public String toString()
		{
			return desp;
		}
	};
	/**
	 * Each constant carries a description that toString returns instead of its name.
	 */
	public enum PRINT_STATUS
	{
		INIT("打印初始"),
		CLOSED("打印机关闭"),
		CONNECTING("正在联接打印机"),
		CONNECTED("打印机已就绪"),
		PROGRESSING("打印进行中"),
		PRINTEXCEPTION("遇到异常，无法打印"),
		PAUSE("因缺纸等原因暂停"),
		PRINTCANCEL("打印取消"),
		SUCCESS("打印成功")
		;
		private String desp;
		PRINT_STATUS(String d)
		{
			desp = d;
		}
		@Override
		public String toString()
		{
			return desp;
		}
	};

	public  PrintFonts km_printFonts;
	public List<LabelTypeEntity> km_labelTypeList;
	/**
	 * Condition names from every label type with duplicates removed, filled once by the
	 * constructor.
	 */
	private List<String> km_printTypeIdentify = new ArrayList<>();
	public Printers km_printers;
	
	/**
	 * Rendered labels for the current job, one per DataEntity. prepareModels and printBitmap
	 * replace the list; the handler and preview methods index into it through PreviewItem.modelid.
	 */
	private List<LabelModel> m_models;
	public Activity mActivity;
	PrintProgress printProgress;
	/**
	 * Message of the last caught exception; it is not cleared between jobs.
	 */
	public String m_reason;
	/**
	 * Pages printed and pages in total, as reported by message 2; m_currpage is also the point
	 * that message 901 resumes from.
	 */
	private int m_currpage, m_totalpage;
	
	/**Print Preview**/ 
	public PreViewAdapter mpreviewAdapter;

	/**
	 * Tells the handler whether the preview dialog is showing, which decides whether status goes
	 * to the progress bar or ends the blocking loop.
	 */
	public boolean bPreivew = true;
	private AlertDialog mpreviwDialog; 
	LinearLayout layoutButton;
	LinearLayout layProgress;
	/**
	 * True while LabelPrint is blocked in Looper.loop; the handler clears it before throwing, so
	 * only one throw ends each loop.
	 */
	public boolean inLoop = false;
	
	TextView printMsg;//打印结果
	TextView progressMsg;//打印信息
	Button bContinue;
	/**
	 * Adapter position of the selected preview row, not a model index; PreviewItem.modelid maps it
	 * back to a model.
	 */
	public int modelidx = 0;

	/**
	 * printers and fonts are created before the label types are read, so if a JSONException is
	 * thrown, m_reason keeps its message and any field not yet assigned stays null.
	 */
	public PrintHelper(Activity activity)
	{
		mActivity = activity;

		try {
			km_printers = new Printers(mActivity);
			km_printFonts = new PrintFonts(mActivity);
			km_labelTypeList = LabelTypeEntity.getPropListEntityForReader(mActivity);
			// A map is used only to drop duplicate condition names, so the order in
			// km_printTypeIdentify follows HashMap iteration, not the order of the label types.
			Map<String,Boolean> MapTypeIdentify=new HashMap<>();
			for(int i = 0; i< km_labelTypeList.size(); i++)
			{
				LabelTypeEntity labelTypeEntity= km_labelTypeList.get(i);
				for(int j = 0; j< labelTypeEntity.condition.size(); j++){
					MapTypeIdentify.put(labelTypeEntity.condition.get(j).getName(),true);
				}
			}
			for (Map.Entry<String, Boolean> entry: MapTypeIdentify.entrySet()) {
				km_printTypeIdentify.add(entry.getKey());

			}
		} catch (JSONException e) {
			m_reason = e.getMessage();
		}
	}
	public RESULT_STATUS LabelPrintWithoutPreView()
	{
		return LabelPrint("",false);
	}
	/**
	 * Removing the seam between concatenated documents merges them under one root, e.g.
	 * "<Data><Print>A</Print></Data><Data><Print>B</Print></Data>" becomes
	 * "<Data><Print>A</Print><Print>B</Print></Data>".
	 */
	public RESULT_STATUS LabelPrintWithoutPreView(String data)
	{
		data = data.replace("</Data><Data>", "");
		return LabelPrint(data,false);
	}

	/**
	 * An empty data string makes prepareModels read data from the activity instead of parsing XML.
	 */
	public RESULT_STATUS LabelPrintWithPreView()
	{
		return LabelPrint("",true);
	}
	public RESULT_STATUS LabelPrintWithPreView(String data)
	{
		data = data.replace("</Data><Data>", "");
		return LabelPrint(data,true);
	}
	/**打印多个种类标签**/
	public RESULT_STATUS PrintResources(String printType, List<HashMap<String, String>> list) {
		RESULT_STATUS isSuccess = RESULT_STATUS.SUCCESS;
		for (HashMap<String, String> data : list) {
			isSuccess = PrintResources(printType, data);
			if (isSuccess != RESULT_STATUS.SUCCESS)
				return isSuccess;
		}
		return isSuccess;
	}
	/**打印单个标签**/
	public RESULT_STATUS PrintResources(String printType, HashMap<String, String> data) {
		Object objcode = data.get("QRCODE");
		if(objcode==null) {
			objcode="";
		}
		String xmlString="<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		xmlString+= "<Data><Print>";
		xmlString+= "<PrintType>"+printType+"</PrintType>";
		xmlString+= "<Code>"+escapeXml(objcode.toString())+"</Code>";
		Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			if(entry.getKey().toString().equals("QRCODE")){
				continue;
			}
			String value = entry.getValue().toString();
			xmlString+= "<Text>";
			xmlString+= escapeXml(value);
			xmlString+= "</Text>";
		}
		xmlString+= "</Print></Data>";
		return LabelPrintWithPreView(xmlString);
	}

	/**
	 * "&" is replaced first so the ampersands added by the later replacements are not escaped
	 * again, e.g. "a<b&c" becomes "a&lt;b&amp;c".
	 */
	private static String escapeXml(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Blocks until a handler case throws PreviewException. In preview mode only the Return button
	 * (message 0) throws, so the call returns only after the dialog is closed. Without preview,
	 * only messages 4 and 5 throw. A null status when the loop ends is reported as PRINTCANCEL.
	 */
	private RESULT_STATUS LabelPrint(String data, Boolean previw)
	{
		RESULT_STATUS status = prepareModels(data);
		if ( status != RESULT_STATUS.SUCCESS)
			return status;
		
		if(!previw) {
			bPreivew = false;
			printProgress = new PrintProgress(this, mActivity);
			printProgress.startPrintWithProgress(m_models,km_printers);
	        // Looper.loop needs a looper on this thread; one is prepared only if the thread has
	        // none.
	        if(Looper.myLooper() == null) 
	        	Looper.prepare();
	        inLoop = true;
	        try
	        {
	        	// Runs the thread's message queue here, so UI events and print messages keep being
	        	// handled while the caller waits.
	        	Looper.loop();//死等结果
	        }
	        catch(PreviewException e)
	        {
	        	
	        }
			status = printProgress.printStatus;
	        if (status == null)
	        	status = RESULT_STATUS.PRINTCANCEL;
		}
		else {

			bPreivew = true;
			PreView_init(this);
			showPreView();
			if(Looper.myLooper() == null) 
	        	Looper.prepare();
	        inLoop = true;
	        try
	        {
	        	Looper.loop();//死等结果
	        }
	        catch(PreviewException e)
	        {
	        	
	        }
			// If the user returns without pressing Print, no PrintProgress may exist, and the
			// result becomes PRINTCANCEL.
			status = printProgress == null ? null : printProgress.printStatus;
	        if (status == null)
	        	status = RESULT_STATUS.PRINTCANCEL;
		}
		return status;
	}

	/**
	 * Two passes are made. The first wraps each DataEntity in a LabelModel, and the second loads
	 * each model's labels and renders its bitmaps. A missing label file yields NOFILE, any other
	 * exception yields PRINTEXCEPTION, and either way m_models keeps the partly built list.
	 */
	public RESULT_STATUS prepareModels(String data)
	{
		BaseDataModel m_model= ModelFactory.getModel(mActivity, BaseDataModel.class);
		List<DataEntity> datalist = null;
		if("".equals(data))
		{
			datalist = m_model.getData(mActivity);
		}
		else
		{
			datalist = m_model.getData(data);
		}

		// A null or empty data list ends here with NODATA, before m_models is replaced.
		if(datalist == null || datalist.size() == 0)
		{
			return RESULT_STATUS.NODATA;
		}
		
		m_models = new ArrayList<LabelModel>();
		for(int i=0;i<datalist.size();i++)
		{
			LabelModel model = new LabelModel(this);
			model.setPrintData(datalist.get(i));
			m_models.add(model);
		}

		try
		{
			for(int i=0;i < m_models.size(); i++)
			{
				LabelModel model = m_models.get(i);
				model.getLabels(mActivity);
				model.getLabelBitmaps(true);
			}
		}
		catch(NoFindFileException e)
		{
			m_reason = e.getMessage();
			return RESULT_STATUS.NOFILE;
		}
		catch(Exception e)
		{
			m_reason = e.getMessage();
			return RESULT_STATUS.PRINTEXCEPTION;
		}
		return RESULT_STATUS.SUCCESS;
	}

	/**
	 * Packs a status message: what is the code (2 progress, 3 text, 4 printer state, 5 result
	 * ordinal, 99 pause state), arg1 is its number and obj is its text.
	 */
	public void SendMsg(int what,int para1,String obj)
	{
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = para1;
		msg.obj = obj;
		SendMsg(msg);	
	}

	public void SendMsg(Message msg)
	{
		if(previewHandler!=null) {
			previewHandler.sendMessage(msg);
		}else {
			// With no handler, only a finished-progress message (arg1 at or above arg2) is acted
			// on, by closing the print.
			if(msg.what==2 && msg.arg1>=msg.arg2){
				printProgress.ClosePrint(true);
			}
		}
	}
	
	/**
	 * Pages printed so far, as last reported by message 2.
	 */
	public int getPrintSuccessNum()
	{
		return m_currpage;
	}

	/**
	 * 直接打印一个bitmap
	 */
	public RESULT_STATUS printBitmap(Bitmap bitmap, int printtype)
	{
		// Uses 192 as the default threshold.
		return printBitmap(bitmap, printtype, 192);
	}

	public RESULT_STATUS printBitmap(Bitmap bitmapraw, float mmwidth, float mmheight, int printtype,int g_threshHold)
	{
		// The cast applies before the multiply, so millimetres are truncated and then scaled at 8
		// pixels per mm, e.g. 40.7 mm becomes 40 * 8 = 320 px. The source is stretched to fill, so
		// its aspect ratio is not kept.
		int width=(int)mmwidth*8;
		int height=(int)mmheight*8;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bitmap);
		Rect src = new Rect(0, 0, bitmapraw.getWidth(), bitmapraw.getHeight());
		Rect dst = new Rect(0, 0, width, height);
		cv.drawBitmap(bitmapraw, src, dst, new Paint());
		return printBitmap(bitmap, printtype, g_threshHold);
	}

	public RESULT_STATUS printBitmap(Bitmap bitmap, int printtype,int g_threshHold)
	{
		m_models = new ArrayList<LabelModel>();
		LabelModel model = new LabelModel(this);
		model.mkbmpLabels(bitmap, printtype);
		m_models.add(model);

		// The threshold is stored in a global, so it also applies to anything printed after this
		// call.
		Global.g_threshHold = g_threshHold;

		// Unlike LabelPrint this does not enter a message loop; it returns whatever printStatus
		// holds straight after printing starts.
		bPreivew = false;
		printProgress = new PrintProgress(this, mActivity);
		printProgress.startPrintWithProgress(m_models,km_printers);
		return printProgress.printStatus;
	}

	/**
	 * Flattens every model's bitmaps into one list, so a row's position is its flat index and each
	 * PreviewItem records (model index, bitmap index) to find its source. The window size is set
	 * after show, giving 60% of the display height at full width.
	 */
	public void showPreView()
	{
		List<PreviewItem> listdata = new ArrayList<PreviewItem>();
		for(int idx=0; idx<m_models.size(); idx++)
		{
			LabelModel model = m_models.get(idx);
			List<Bitmap> listBitmaps = model.getLabelBitmaps(false);
			for(int idxBitmap=0;idxBitmap<listBitmaps.size();idxBitmap++)
			{
				PreviewItem preitem = new PreviewItem(listBitmaps.get(idxBitmap), idx, idxBitmap);
				preitem.misc =  model.getCurrTextInfo(idxBitmap);
				listdata.add(preitem);
			}
		}
		mpreviewAdapter.setList(listdata);
		mpreviwDialog.show();
		Display d = mActivity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = mpreviwDialog.getWindow().getAttributes();
		p.height = (int) (d.getHeight() * 0.6);   
		p.width = (int) (d.getWidth() * 1.0);    
		mpreviwDialog.getWindow().setAttributes(p);
	}
	/**
	 * Builds the dialog in code from a top bar (copy count, title, effect toggle), a separator,
	 * the label list, a progress bar that starts hidden and a button bar. Buttons only post
	 * message codes to previewHandler, which does the work.
	 */
	public void PreView_init(final PrintHelper ph)
	{
		LinearLayout layoutContainer = new LinearLayout(ph.mActivity);
		layoutContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT));
		layoutContainer.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(UnitConvert.dip2px(ph.mActivity, 50), LayoutParams.MATCH_PARENT,0); 		
		LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(UnitConvert.dip2px(ph.mActivity, 60), LayoutParams.MATCH_PARENT,1); 		
		// Zero width with weight 1 makes progressMsg take whatever width is left in the progress
		// bar.
		LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(UnitConvert.dip2px(ph.mActivity, 0), LayoutParams.MATCH_PARENT,1); 
		
		LinearLayout layTop = new LinearLayout(ph.mActivity);
		layTop.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UnitConvert.dip2px(ph.mActivity, 50)));
		layTop.setOrientation(LinearLayout.HORIZONTAL);	
		layTop.setBackgroundColor(0xff25252C);
		
		LinearLayout.LayoutParams l4 = new LinearLayout.LayoutParams(UnitConvert.dip2px(ph.mActivity, 60), LayoutParams.WRAP_CONTENT);
		TextView txtView = new TextView(ph.mActivity);
		txtView.setLayoutParams(l4);
		txtView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		txtView.setTextSize(12);
		txtView.setText("总数：");
		txtView.setBackgroundColor(0x25252C);
		
		TextView txtTitle = new TextView(ph.mActivity);
		txtTitle.setLayoutParams(new LayoutParams(UnitConvert.dip2px(ph.mActivity, 0), LayoutParams.WRAP_CONTENT,1));
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setTextSize(20);
		txtTitle.setTextColor(0xffffe153);
		txtTitle.setText("标签预览");
		
		Button btnSubCopy = new Button(ph.mActivity);
		btnSubCopy.setLayoutParams(new LayoutParams(UnitConvert.dip2px(ph.mActivity, 30), UnitConvert.dip2px(ph.mActivity, 40)));
		btnSubCopy.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		btnSubCopy.setTextSize(10);
		btnSubCopy.setText("-");
		
		Button btnAddCopy = new Button(ph.mActivity);
		btnAddCopy.setLayoutParams(new LayoutParams(UnitConvert.dip2px(ph.mActivity, 30), UnitConvert.dip2px(ph.mActivity, 40)));
		btnAddCopy.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		btnAddCopy.setTextSize(10);
		btnAddCopy.setText("+");
		
		txtCopy = new TextView(ph.mActivity);
		txtCopy.setLayoutParams(new LayoutParams(UnitConvert.dip2px(ph.mActivity, 20), LayoutParams.WRAP_CONTENT));
		txtCopy.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		txtCopy.setTextSize(12);
		txtCopy.setTextColor(0xffffe153);
		txtCopy.setText("1");
		
		btnSubCopy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The count never goes below 1 from this button; the plus button has no upper
				// bound.
				int val = Integer.parseInt(txtCopy.getText().toString());
				if(val > 1)
					val--;
				txtCopy.setText(String.valueOf(val));
			}
		});

		btnAddCopy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int val = Integer.parseInt(txtCopy.getText().toString());
				txtCopy.setText(String.valueOf(val+1));
			}
		});
		
		Button btnRightTop = new Button(ph.mActivity);
		btnRightTop.setLayoutParams(new LayoutParams(UnitConvert.dip2px(ph.mActivity, 60), UnitConvert.dip2px(ph.mActivity, 40)));
		txtView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		btnRightTop.setTextSize(12);
		btnRightTop.setText("实效");

		layTop.addView(btnSubCopy);
		layTop.addView(txtCopy);
		layTop.addView(btnAddCopy);
		layTop.addView(txtTitle);
		layTop.addView(btnRightTop);

		layoutContainer.addView(layTop);

		/**加一个色带分隔**/
		View lv = new View(ph.mActivity);
		lv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UnitConvert.dip2px(ph.mActivity, 1)));
		lv.setBackgroundColor(Color.parseColor("#FD0D0D"));
		layoutContainer.addView(lv);
			
		KMListView lv2 = new KMListView(ph.mActivity);
		lv2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1));
		layoutContainer.addView(lv2);
		
		
		layProgress = new LinearLayout(ph.mActivity);
		layProgress.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UnitConvert.dip2px(ph.mActivity, 40)));
		layProgress.setOrientation(LinearLayout.HORIZONTAL);
		
		printMsg = new TextView(ph.mActivity);
		
		printMsg.setTextSize(10);
		printMsg.setGravity(Gravity.CENTER_VERTICAL);
		
		progressMsg = new TextView(ph.mActivity);
		progressMsg.setLayoutParams(l3);
		progressMsg.setTextSize(10);
		progressMsg.setGravity(Gravity.CENTER_VERTICAL);
		
		bContinue = new Button(ph.mActivity);
		Button bStop = new Button(ph.mActivity);
		bContinue.setLayoutParams(l1);
		bStop.setLayoutParams(l1);
		bStop.setText("结束");
		bStop.setTextSize(12);
		bContinue.setText("继续");
		bContinue.setTextSize(12);
	
		layProgress.addView(bStop);
		layProgress.addView(progressMsg);
		layProgress.addView(printMsg);
		layProgress.addView(bContinue);
		
		// Stop (902) ends the print and restores the button bar; Continue (901) resumes after the
		// last printed page.
		bStop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bPreViewResult = false;
                previewHandler.sendEmptyMessage(902);	
			}
		});

		bContinue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bPreViewResult = false;
                previewHandler.sendEmptyMessage(901);	
			}
		});
		
		layoutContainer.addView(layProgress);
		// Hidden until Print is pressed; message 1 swaps it with the button bar, and completion or
		// Stop swaps them back.
		layProgress.setVisibility(View.GONE);
		
		layoutButton = new LinearLayout(ph.mActivity);
		layoutButton.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UnitConvert.dip2px(ph.mActivity, 40)));
		layoutButton.setOrientation(LinearLayout.HORIZONTAL);		

		Button bReturn = new Button(ph.mActivity);
		Button bRotate = new Button(ph.mActivity);
		Button bAddFont = new Button(ph.mActivity);
		Button bSubFont = new Button(ph.mActivity);
		Button bSelected = new Button(ph.mActivity);
		Button bPrint = new Button(ph.mActivity);

		bReturn.setLayoutParams(l1);
		bRotate.setLayoutParams(l1);
		bAddFont.setLayoutParams(l1);
		bSubFont.setLayoutParams(l1);
		bSelected.setLayoutParams(l1);
		bPrint.setLayoutParams(l2);
		
		bReturn.setText("返回");
		bReturn.setTextSize(12);
		bRotate.setText("旋转");
		bRotate.setTextSize(12);
		bAddFont.setText("增大");
		bAddFont.setTextSize(12);
		bSubFont.setText("缩小");
		bSubFont.setTextSize(12);
		bSelected.setText("选择");
		bSelected.setTextSize(12);
		bPrint.setText("打印");
		bPrint.setTextSize(12);
		
		layoutButton.addView(bReturn);
		layoutButton.addView(bRotate);
		layoutButton.addView(bAddFont);
		layoutButton.addView(bSubFont);
		layoutButton.addView(bSelected);
		layoutButton.addView(bPrint);
		
		layoutContainer.addView(layoutButton);
		// The font-size and text-selection buttons are hidden unless the printers object has
		// bchkManual set.
		if(!ph.km_printers.bchkManual) {
			bAddFont.setVisibility(View.INVISIBLE);
			bSubFont.setVisibility(View.INVISIBLE);
			bSelected.setVisibility(View.INVISIBLE);
		}
		bRotate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ph.previewHandler.sendEmptyMessage(104);
			}
		});
		bAddFont.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ph.previewHandler.sendEmptyMessage(101);
			}
		});
		
		bSubFont.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				previewHandler.sendEmptyMessage(102);
				
			}
		});
		bSelected.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				previewHandler.sendEmptyMessage(103);
			}
		});

		btnRightTop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(view==null){
					return;
				}
				Button btn = ((Button)view);
				// The button's own text records which view is shown: "实效" sends 201 to show the
				// processed print image, and the other text sends 202 to restore the normal
				// preview.
				boolean isTab=btn.getText().equals("实效");
				previewHandler.sendEmptyMessage(isTab?201:202);
				btn.setText(isTab?"预览":"实效");//在下一个消息定义处理后，直接修改文字
			}
		});

		bPrint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// bPreViewResult records whether the last button pressed was Print (true) or a
				// button that does not print (false).
				bPreViewResult = true;
                previewHandler.sendEmptyMessage(1);
			}
		});
		
		bReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bPreViewResult = false;
                previewHandler.sendEmptyMessage(0);	
			}
		});	
		
		mpreviewAdapter = new PreViewAdapter(null, ph.mActivity);
		lv2.setAdapter(ph.mpreviewAdapter);
		lv2.setSelection(0);
		
		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the position is stored; the font, text and rotate actions read it later
				// through the handler.
				modelidx = position;
				mpreviewAdapter.setCurrentItem(position);
				mpreviewAdapter.notifyDataSetChanged();

			}
		});
	
		// Not cancelable, so Back or an outside touch cannot close it; only the Return button
		// dismisses it and ends the blocking loop.
		mpreviwDialog = new AlertDialog.Builder(ph.mActivity).setCancelable(false).setView(layoutContainer).create();
		
	}

	public  Boolean bPreViewResult = true;
	/**
	 * Built in a field initializer with the no-Looper constructor, so it binds to the looper of
	 * the thread that constructs PrintHelper, which must already have one. Returning true marks a
	 * message as handled.
	 */
	public	Handler  previewHandler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what)
			{
			case 0://cancel
				if(bPreivew) {
					mpreviwDialog.dismiss();
					if(inLoop) {
						inLoop = false;
						// The exception propagates out of Looper.loop into LabelPrint's catch,
						// which is how the blocked call returns.
						throw new PreviewException();
					}
				}
				break;
			case 1: //发送开始打印指令（load结束）
				{
					// The copy count comes from the counter text; any value below 0 is replaced
					// with 1.
					int nums = Integer.parseInt(txtCopy.getText().toString()); 
					if(nums<0) {
						nums = 1;
					}
					m_currpage = 0;
					layoutButton.setVisibility(View.GONE);
					layProgress.setVisibility(View.VISIBLE);
					layProgress.setEnabled(false);
					
					printProgress = new PrintProgress(PrintHelper.this, mActivity);
					printProgress.startPrintWithProgress(m_models,km_printers,nums);
				}
				return true;
			case 101:
				ChangeTextFontSize(modelidx, 1);
				return true;
			case 102:
				ChangeTextFontSize(modelidx, -1);
				return true;
			case 103:
				ChangeCurrentText(modelidx);
				return true;
			case 104:
				RotateView(modelidx);
				return true;
			case 2:
				m_currpage = msg.arg1;
				m_totalpage = msg.arg2;
				if(bPreivew) {
					printMsg.setText("已打印"+m_currpage+"/"+m_totalpage+"页");
				}
				// When the reported page reaches the total, the button bar is restored and the
				// print is closed; this does not end LabelPrint's loop.
				if(m_currpage >= m_totalpage) {
					if(bPreivew) {
						layProgress.setVisibility(View.GONE);
						layoutButton.setVisibility(View.VISIBLE);
					}
					printProgress.ClosePrint(true);
				}
				break;
			case 3:

				if(bPreivew) {
					progressMsg.setText(msg.obj.toString());
				}
				break;
			case 4:
			{
				// arg1 is an ordinal of the printer state enum. In preview mode it is only
				// displayed. Otherwise NoPaper and HeadOpened map to their own results, every
				// other state maps to OTHERERR, and the loop is ended.
				PrinterConstants.T20PrinterSate state = PrinterConstants.T20PrinterSate.values()[msg.arg1];
				if(bPreivew) {
					progressMsg.setText(state.toString());
				} else {
					switch(state) {
						case NoPaper:
							printProgress.printStatus = RESULT_STATUS.NOPAPER;
							break;
						case HeadOpened:
							printProgress.printStatus = RESULT_STATUS.HEADOPENED;
							break;
						default:
							printProgress.printStatus = RESULT_STATUS.OTHERERR;
							break;
					}
					printProgress.ClosePrint(true);
					if(inLoop) {
						inLoop = false;
						throw new PreviewException();
					}
					// Reached only when no loop was waiting, since the throw above leaves the
					// handler first.
					Toast.makeText(mActivity, state.toString(), Toast.LENGTH_LONG).show();
				}
				
			}
			break;
			case 5:
            {
                // arg1 is a RESULT_STATUS ordinal, e.g. 2 decodes to PAUSE with the current
                // constant order.
                RESULT_STATUS resultStatus = RESULT_STATUS.values()[msg.arg1];
                if(bPreivew)
                {
                    progressMsg.setText(resultStatus.toString());
                } else {
					printProgress.printStatus = resultStatus;
					printProgress.ClosePrint(true);
					if(inLoop) {
						inLoop = false;
						throw new PreviewException();
					}
					Toast.makeText(mActivity, resultStatus.toString(), Toast.LENGTH_LONG).show();
				}
            }
            break;
			case 99:
				// printStatus is set on every pause report; IsOK also falls into the default
				// branch. In preview, Continue is enabled only when the state is IsOK.
				PrinterConstants.T20PrinterSate state = PrinterConstants.T20PrinterSate.values()[msg.arg1];
				switch(state) {
					case NoPaper:
						printProgress.printStatus = RESULT_STATUS.NOPAPER;
						break;
					case HeadOpened:
						printProgress.printStatus = RESULT_STATUS.HEADOPENED;
						break;
					default:
						printProgress.printStatus = RESULT_STATUS.OTHERERR;
						break;
				}
				if(bPreivew) {		
					layProgress.setEnabled(true);
					if(state == PrinterConstants.T20PrinterSate.IsOK)
					{
						bContinue.setEnabled(true);
						progressMsg.setText("打印机就绪");
					}
					else {
						bContinue.setEnabled(false);
						progressMsg.setText("打印暂停->"+state.toString());
					}
				}else {
					if(state != PrinterConstants.T20PrinterSate.IsOK) {							
						Toast.makeText(mActivity, state.toString(), Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 901://toContiune
				// Resumes at the page after the last one reported, e.g. after 3 printed pages it
				// resumes at page 4.
				printProgress.resumePrint(m_currpage+1);
				break;							
			case 902://toHome
				printProgress.ClosePrint(true);
				layoutButton.setVisibility(View.VISIBLE);
				layProgress.setVisibility(View.GONE);
				
				break;

			case 201:
			{
				// Builds the processed print image for the selected row: the raw print bitmap is
				// shifted down by the T20down offset and rotated when the rotation is not zero,
				// then processed. Red and blue lines mark its left and right edges.
				PreviewItem selItem = mpreviewAdapter.getItem(modelidx);
				LabelModel launchLabel = m_models.get(selItem.modelid);
				Bitmap bmpraw = launchLabel.getLabelPrintBitmaps(false).get(selItem.labelid);
				
				float rotate = launchLabel.getRotate("T20");
				Bitmap bitmap = bmpraw;
				
				if(rotate != 0)
				{
					int T20down = launchLabel.getT20down("T20");
					Bitmap bitmapRotate = Bitmap.createBitmap(bmpraw.getWidth(), bmpraw.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas cvRotate = new Canvas(bitmapRotate);
					cvRotate.drawBitmap(bmpraw, 0, T20down, new Paint());
					Matrix matrix = new Matrix();
					matrix.setRotate(rotate);
					bitmap = Bitmap.createBitmap(bitmapRotate, 0, 0,bitmapRotate.getWidth(),bitmapRotate.getHeight(), matrix, true);
				}
				
				// Pixel sizes are divided by 8 to pass millimetres, e.g. 320 px wide becomes 40.
				bitmap = PrintUtils.printT20LabelTest(bitmap, bitmap.getWidth()/8, bitmap.getHeight()/8, 1,1);			
				Canvas cv = new Canvas(bitmap);
				Paint p = new Paint();
				p.setColor(Color.RED);
				cv.drawLine(0,0,0,bitmap.getHeight(),p);
				p.setColor(Color.BLUE);				
				cv.drawLine(bitmap.getWidth()-1,0,bitmap.getWidth()-1,bitmap.getHeight(),p);

				ShowEffectBitmap(modelidx,bitmap);
			}
		
				break;

			case 202:
				// Puts back the normal rendered bitmap without re-rendering it.
				PreviewItem curItem = mpreviewAdapter.getItem(modelidx);
				Bitmap bmp = m_models.get(curItem.modelid).getLabelBitmaps(false).get(curItem.labelid);

				ShowEffectBitmap(modelidx,bmp);
				
				break;
			}
			return false;
		}
	});
			
	/**
	 * Replaces only the row's displayed bitmap; the model itself is not changed.
	 */
	public void ShowEffectBitmap(int nPos, Bitmap bmp)
	{
		PreviewItem item = mpreviewAdapter.getItem(nPos);
		item.bmp = bmp;
		mpreviewAdapter.setItem(nPos, item);
		mpreviewAdapter.notifyDataSetChanged();
	}
	
	/**
	 * nAction is +1 or -1 from messages 101 and 102. The row is refreshed only when changeFontSize
	 * reports a change, with a newly rendered bitmap and text info.
	 */
	public void ChangeTextFontSize(int nPos, int nAction)
	{
		PreviewItem item = mpreviewAdapter.getItem(nPos);
		
		LabelModel launchLabel = m_models.get(item.modelid);		
		if(launchLabel.changeFontSize(item.labelid, -1, nAction)) {
			item.bmp = launchLabel.getLabelBitmaps(true).get(item.labelid);
			item.misc = launchLabel.getCurrTextInfo(item.labelid);
			m_models.set(item.modelid,(LabelModel)launchLabel);
			mpreviewAdapter.setItem(nPos, item);
			mpreviewAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Moves the model to its next current text and rerenders it, so the row shows the new
	 * selection.
	 */
	public void ChangeCurrentText(int nPos)
	{
		PreviewItem item = mpreviewAdapter.getItem(nPos);
		LabelModel launchLabel = m_models.get(item.modelid);
		item.misc = launchLabel.changeCurrTextInfo(item.labelid);		
		item.bmp = launchLabel.getLabelBitmaps(true).get(item.labelid);
		
		mpreviewAdapter.setItem(nPos, item);
		mpreviewAdapter.notifyDataSetChanged();
	}

	/**
	 * Updates the label's rotation, then refreshes the row's bitmap and text info from the model.
	 */
	public void RotateView(int nPos)
	{
		PreviewItem item = mpreviewAdapter.getItem(nPos);
		LabelModel launchLabel = m_models.get(item.modelid);
		launchLabel.setRotate(item.labelid);
		
		item.bmp = launchLabel.getLabelBitmaps(false).get(item.labelid);
		item.misc = launchLabel.getCurrTextInfo(item.labelid);

		mpreviewAdapter.setItem(nPos, item);		
		mpreviewAdapter.notifyDataSetChanged();
		
	}
	/**
	 * Copy-count display, created in PreView_init and read by message 1 as the number of copies.
	 */
	TextView txtCopy;
}
