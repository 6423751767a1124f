/*
 * Runs a label print job on a background thread. It picks a bonded Bluetooth printer and opens it
 * through PrinterAPI when the type is "T10", or through PrinterInstance for any other type. It
 * then sends each label bitmap page by page and reports progress and results to the shared
 * PrintHelper through SendMsg codes. startPrint connects and then calls execPrint. A job that
 * stops with PAUSE keeps its connection, so resumePrint can continue from a page number using the
 * models and printer type stored by the earlier start. The volatile fields are written by worker
 * threads and by handlerT20 and read by callers polling the job state.
 */
package com.android.labelprintsdk.presenter;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.labelprintsdk.model.LabelModel;
import com.android.labelprintsdk.utils.Dimension;
import com.android.labelprintsdk.utils.Printers;
import com.lanrotro.bluetooth.BluetoothUtils;
import com.calmeVo.PrinterConstants;
import com.calmeVo.PrinterInstance;
import com.dradaTo.labelprintapi.IPrinterAPI;
import com.dradaTo.labelprintapi.PrinterAPI;

import java.util.ArrayList;
import java.util.List;

public class PrintProgress {
	/**
	 * Points at the most recently constructed instance; m_ph is also static, so constructing a new
	 * instance replaces the helper seen by every instance.
	 */
	public static PrintProgress m_self=null;
	/**
	 * Last printer state reported by commitJob or by handlerT20; execPrint returns PAUSE after a
	 * page whenever this is not IsOK.
	 */
	public volatile PrinterStatus m_currentstatus=null;
	public volatile PrintHelper.RESULT_STATUS progressR;
	public volatile PrintHelper.RESULT_STATUS printStatus;
	/**
	 * Checked before every copy in execPrint; setting it true makes the running job return PAUSE
	 * at the next copy boundary.
	 */
	public volatile boolean m_pausePrint=false;
	public static final String TAG="PrintProgress";
	public String m_printertype=null;
	public List<LabelModel> m_models=null;
	private static PrintHelper m_ph=null;	
	private Context mContext;
	private int m_totalpage;
	/**
	 * Last page number reported by the printer through handlerT20; ClosePrint compares it with
	 * m_totalpage to decide whether the connection may close.
	 */
	private int m_currpage=0;
	private int m_numCopy=1;
	private IPrinterAPI g_printAPI;
	public PrintProgress(PrintHelper ppHelper,Context cc) {
		mContext = cc;
		m_ph=ppHelper;
		m_self=this;
		progressR=PrintHelper.RESULT_STATUS.INIT;
		printStatus=PrintHelper.RESULT_STATUS.SUCCESS;
	}
	public void startPrintWithProgress(final List<LabelModel> models,final Printers p){
		startPrintWithProgress(models,p,1);
	}
	/**
	 * Returns at once and runs the job on a new thread. The outcome arrives only through SendMsg
	 * and progressR: what 4 with the printer status ordinal on pause, otherwise what 5 with the
	 * result ordinal.
	 */
	public void startPrintWithProgress(final List<LabelModel> models,final Printers printers,int numCopy){
		progressR=PrintHelper.RESULT_STATUS.CONNECTING;
		m_models=models;
		m_numCopy=numCopy;
		new Thread(new Runnable(){
		@Override
			public void run() {
				printStatus = startPrint(models,printers);
				if(m_ph!=null){
					if(printStatus == PrintHelper.RESULT_STATUS.PAUSE){
						progressR=PrintHelper.RESULT_STATUS.PAUSE;
						if(m_currentstatus==null)
							m_ph.SendMsg(4, 4, "暂停");
						else
							m_ph.SendMsg(4, m_currentstatus.ordinal(), "暂停");								
					}
					else{
						if(printStatus == PrintHelper.RESULT_STATUS.SUCCESS)
						progressR=PrintHelper.RESULT_STATUS.SUCCESS;
						else
						progressR=PrintHelper.RESULT_STATUS.PRINTEXCEPTION;
						m_ph.SendMsg(5, printStatus.ordinal(), "结束");
					}
				}
			}			
		}).start();;
	}
	
	/**
	 * Continues a paused job without reconnecting, relying on startPrint having skipped ClosePrint
	 * on PAUSE. Unlike startPrintWithProgress it reports a pause with what 99 and the end with
	 * what 4, so listeners must handle both sets of codes.
	 */
	public void resumePrint(final int pageno){
		new Thread(new Runnable(){
			@Override
				public void run() {
					progressR=PrintHelper.RESULT_STATUS.PROGRESSING;
					// Cleared first so that the check after each page does not immediately return
					// PAUSE because of the status that caused the earlier pause.
					m_currentstatus=PrinterStatus.IsOK;
					printStatus = execPrint(m_models,m_printertype,pageno);
					
					if(m_ph!=null){
						if(printStatus == PrintHelper.RESULT_STATUS.PAUSE){
							m_ph.SendMsg(99, m_currentstatus.ordinal(), "暂停");
							progressR=PrintHelper.RESULT_STATUS.PAUSE;					
						}
						else{
							m_ph.SendMsg(4, printStatus.ordinal(), "结束");
							if(printStatus == PrintHelper.RESULT_STATUS.SUCCESS)
							progressR=PrintHelper.RESULT_STATUS.SUCCESS;
							else
							progressR=PrintHelper.RESULT_STATUS.PRINTEXCEPTION;
						}
					}
				}			
			}).start();		
	}
	
	/**
	 * Connects and prints synchronously on the calling thread. It returns NOPRINTER, PRINTCANCEL
	 * or CONNECT_FAILURE before any page is sent. Inside the try blocks, a RuntimeException gives
	 * BLUETOOTHERROR and any other exception gives PRINTEXCEPTION, with the message stored in
	 * m_ph.m_reason.
	 */
	public PrintHelper.RESULT_STATUS startPrint(List<LabelModel> models,Printers printers){
		PrintHelper.RESULT_STATUS result=PrintHelper.RESULT_STATUS.SUCCESS;
		m_printertype=null;
		// The do-while(false) only gives break a target: a failed print leaves the block with
		// result already set, after the finally clause has run.
		do{
			String []m_bluetoothInfor=getDefaultPrinter(printers);
			try{
				m_printertype=m_bluetoothInfor[0];
				if(m_printertype.equals(""))
					return PrintHelper.RESULT_STATUS.NOPRINTER;
				// Marker stored by getDefaultPrinter when the user cancels or dismisses the
				// printer choice dialog.
				if(m_printertype.equals("取消"))
					return PrintHelper.RESULT_STATUS.PRINTCANCEL;
				m_ph.SendMsg(3,0, "开始联接打印机。。。");
				if(m_printertype.equals("T10"))
				{
					g_printAPI=new PrinterAPI(mContext,printers);
					if(g_printAPI.openPrinter(mContext,m_bluetoothInfor[0],m_bluetoothInfor[1])!=PrinterStatus.IsOK){
						return PrintHelper.RESULT_STATUS.CONNECT_FAILURE;
					}
				}
				else{
			        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 
			        BluetoothDevice connectedDevice = mBluetoothAdapter.getRemoteDevice(m_bluetoothInfor[1]);
			        PrinterInstance.getPrinterInstance( connectedDevice, null,0,  handlerT20) ;
			              if (!PrinterInstance.mPrinter.openConnection()) {
			                return PrintHelper.RESULT_STATUS.CONNECT_FAILURE;
			              }
				}
			}
			catch(RuntimeException ex){
				if(m_ph!=null)
					m_ph.m_reason=ex.getMessage();
				return PrintHelper.RESULT_STATUS.BLUETOOTHERROR;
			}catch(Exception x){
				if(m_ph!=null)
					m_ph.m_reason=x.getMessage();
				return PrintHelper.RESULT_STATUS.PRINTEXCEPTION;
			}
			PrinterConstants.T20PrinterSate mstatus =PrinterConstants.T20PrinterSate.IsOK;
			m_currentstatus= PrinterStatus.IsOK;
			if(m_printertype.equals("T10") == false){
				if(handlerT20!=null){
					PrinterInstance.mPrinter.chkPrinterStatus();
				}
			}
			try{	 
				m_ph.SendMsg(3,0, "开始打印。。。");
				result=execPrint(models,m_printertype,0);
			}
			catch(RuntimeException ex){
				if(m_ph!=null)
					m_ph.m_reason=ex.getMessage();
				result=PrintHelper.RESULT_STATUS.BLUETOOTHERROR;
				break;
			}catch(Exception x){
				if(m_ph!=null)
					m_ph.m_reason=x.getMessage();
				result=PrintHelper.RESULT_STATUS.PRINTEXCEPTION;
				break;
			}
			finally{			
				// A paused job keeps its connection open so resumePrint can reuse it; every other
				// result closes it without forcing.
				if(result != PrintHelper.RESULT_STATUS.PAUSE)
					ClosePrint(false);
			}
		}while(false);
		return result;
	}
	/**
	 * Closes the PrinterAPI connection at once. The PrinterInstance connection closes only when
	 * forced or once the printer has reported the last page (m_currpage >= m_totalpage); otherwise
	 * a waiting message is sent and the connection stays open.
	 */
	public void ClosePrint(boolean forcibly){
		if(g_printAPI!=null){
			g_printAPI.closePrinter();
			g_printAPI=null;
		}
	    if(PrinterInstance.mPrinter != null)  {
			if(forcibly!=false||m_currpage>=m_totalpage){
			    // The close runs on a new thread with its own Looper so the 1000 ms delay does not
			    // block the caller. Quitting the Looper at the end lets that thread finish.
			    new Thread(new Runnable(){
				    public void run(){
					    Looper.prepare();
					    Handler mHandler=new Handler();
					    mHandler.postDelayed(new Runnable(){
	
	                    @Override
	                        public void run() {		                		
		                    PrinterInstance.receiveCallHandler=null;
		                    PrinterInstance.mPrinter.closeConnection();
		                    PrinterInstance.mPrinter=null;
		                    Looper.myLooper().quit();
	                        }
                        },1000);	    	
					    Looper.loop();
				    }
			    }).start();
			}
			else
					m_ph.SendMsg(3,0,"等待打印完成");
		}  
	}
	/**
	 * Prints every bitmap of every model m_numCopy times, numbering pages from 1, and skips pages
	 * numbered below pauseCount. Example: models with 3 and 2 bitmaps and 2 copies give
	 * m_totalpage 10; a pauseCount of 4 skips pages 1 to 3 and prints pages 4 to 10.
	 */
	public PrintHelper.RESULT_STATUS execPrint(List<LabelModel> models,String printertype,int pauseCount){
		PrintHelper.RESULT_STATUS result=PrintHelper.RESULT_STATUS.SUCCESS;
		try{
			int ii=0;
	        m_totalpage=0;
	        for (ii=0; ii<models.size(); ii++) {     
	            LabelModel model = models.get(ii);
	            List<Bitmap> bitmaps=model.getLabelPrintBitmaps(true);
	            for (int jj=0; jj<bitmaps.size();  jj++) {
	            	m_totalpage++;
	            }
	        }
	        if(m_numCopy>1)
	        	m_totalpage*=m_numCopy;
			// The initial progress message (0 of total) is sent only on a fresh start, not on
			// resume.
			if(pauseCount==0){
		        Message msg2=new Message();
		        msg2.what=2;
		        msg2.arg1=pauseCount;
		        msg2.arg2=m_totalpage;
		        m_ph.SendMsg(msg2);	        
			}
			int ptnum=0;
	        for (ii=0; ii<models.size(); ii++) {        	
	            LabelModel model = models.get(ii);
	            float angle= model.getRotate(printertype);
	            List<Bitmap> bitmaps=model.getLabelPrintBitmaps(true);
	            for (int jj=0; jj<bitmaps.size();  jj++) {
	            	for(int kk=0;kk<m_numCopy;kk++){
	            		if(m_pausePrint)
	            			return PrintHelper.RESULT_STATUS.PAUSE;
	            		ptnum++;
	            		// Empty branch: pages before the resume point are counted but not printed.
	            		if(ptnum<pauseCount){
	            		}
	            		else{
		            		Bitmap bitmap=bitmaps.get(jj);
		            		if(g_printAPI!=null){
		            			int header=Dimension.onePercentmm((float)3);
		            			int sWidth=Dimension.onePercentmm(model.getWidth());
		            			int sHeight=Dimension.onePercentmm(model.getHeight());
		            			// The header argument is 3 converted by Dimension.onePercentmm,
		            			// like the label size; the rotation angle is truncated to an int.
		            			g_printAPI.startJob(sWidth, sHeight, header, (int)angle, 1);
		            			g_printAPI.drawBitmap(bitmap, 0, 0, sWidth, sHeight);
		            			PrinterStatus returnStatus=g_printAPI.commitJob();
		            			// A failed commit stores the printer status, reports it with what
		            			// 99 and ends the run with PAUSE so it can be resumed.
		            			if(returnStatus!=PrinterStatus.IsOK){
		            				m_currentstatus = returnStatus;
		            				m_ph.SendMsg(99, m_currentstatus.ordinal(), "暂停");	
		            				return PrintHelper.RESULT_STATUS.PAUSE;
		            			}
		            			else{
					    	        if(m_ph!=null){
								        Message msg2=new Message();
								        msg2.what=2;
								        msg2.arg1=ptnum;
								        msg2.arg2=m_totalpage;
								        m_ph.SendMsg(msg2);
					    	        }	            				
		            			}
		            		}
		            		else{
								if(PrinterInstance.mPrinter!=null)	{
								    // A rotated label is first drawn onto a blank bitmap of the
								    // same size, shifted down by getT20down, so anything pushed
								    // below the bottom edge is cropped. The shifted image is then
								    // rotated by the angle.
								    if(angle != 0) {
								    	int adjust = (int)model.getT20down(printertype);
								    	
							            Bitmap   shifted=Bitmap.createBitmap(bitmap.getWidth(),  bitmap.getHeight(), Bitmap.Config.ARGB_8888);
							            Canvas   canvas=new   Canvas(shifted);
								        canvas.drawBitmap(bitmap, 0, adjust, new Paint());
								        Matrix matrix = new Matrix();
								
								        matrix.setRotate(angle);
	
								        bitmap = Bitmap.createBitmap(shifted,0,0,shifted.getWidth(),shifted.getHeight(),matrix,true);
								    }
								  // Sizes are the pixel sizes divided by 8 and truncated, e.g. 384
								  // by 240 pixels gives 48 by 30.
								  int printWidth = (int) (bitmap.getWidth() / 8.0);
								  int printheight = (int) (bitmap.getHeight() / 8.0);
			    	        	  PrinterInstance.mPrinter.printT20Label(bitmap, printWidth,printheight, m_totalpage, ptnum, null);
								  if(bitmap.isRecycled())
									  bitmap.recycle();
								  // Each page sent on this path is followed by a one second wait.
								  Thread.sleep(1000);       		  
								}
		            		}
		            		// handlerT20 may have changed m_currentstatus asynchronously while the
		            		// page was being sent.
		            		if(m_currentstatus != PrinterStatus.IsOK)
		            		return PrintHelper.RESULT_STATUS.PAUSE;
	            		}
	            	}
	            }
	        }
		}
		catch(Exception e){
			if(m_ph!=null)
				m_ph.m_reason=e.getMessage();
			result=PrintHelper.RESULT_STATUS.PRINTEXCEPTION;
		}
		return result;
	}
	/**
	 * Returns {type, mac, name}. The type is empty when no bonded device's upper-cased name is
	 * accepted by printers.isSupportedPrinter. With exactly one accepted device the type comes
	 * from its name; with several, the user picks one in a dialog. Index 2 holds the last
	 * supported name seen, not necessarily the chosen one. Failures other than the dialog exit are
	 * rethrown as a RuntimeException without a message.
	 */
	public String []getDefaultPrinter(Printers printers)throws RuntimeException{
		final String []bluetoothInfor=new String[3];
		final List <String[]>printerlist=new ArrayList<String[]>();
		try{
			for(BluetoothDevice device:BluetoothUtils.getBondedDevices()){
				String mac=device.getAddress();
				String name=device.getName()==null?"":device.getName().toUpperCase();
				if(printers.isSupportedPrinter(name)){
					bluetoothInfor[1]=mac;
					bluetoothInfor[2]=name;
					printerlist.add(new String[]{name,mac});
				}
			}
			if(printerlist.size()==0)
				bluetoothInfor[0]="";
			else if(printerlist.size()==1)
			{
				bluetoothInfor[0]=checkPrinterType2(printerlist.get(0)[0],printerlist.get(0)[1]);
				bluetoothInfor[1]=printerlist.get(0)[1];
			}
			else{
			    String []choices=new String[printerlist.size()];
			    for(int ii=0;ii<choices.length;ii++){
				    choices[ii]=printerlist.get(ii)[0]+"\n"+printerlist.get(ii)[1];
			    }
			    // The caller can be a worker thread without a Looper, and one is needed both to
			    // show the dialog and to run Looper.loop.
			    if(Looper.myLooper() == null)
			        Looper.prepare();
			    AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
			    builder.setTitle("选择打印机")
			           .setCancelable(true).setSingleChoiceItems(choices,0,new DialogInterface.OnClickListener(){
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
					            dialog.dismiss();
					            // The result is filled before throwing because the exception ends
					            // Looper.loop and getDefaultPrinter then returns this array.
					            bluetoothInfor[0]=checkPrinterType2(printerlist.get(which)[0],printerlist.get(which)[1]);
					            bluetoothInfor[1]=printerlist.get(which)[1];	
					            throw(new SelectviewException());
				            }		       	    	
			           }).setNegativeButton("取消", new DialogInterface.OnClickListener(){
			        	   @Override
				           public void onClick(DialogInterface dialog, int which) {
					            bluetoothInfor[0]="取消";
					            dialog.dismiss();
					            throw(new SelectviewException());
				           }
			           }).setOnCancelListener(new DialogInterface.OnCancelListener(){
			        	   @Override
				           public void onCancel(DialogInterface dialog) {
					            // Back press or touching outside ends the choice the same way as
					            // the cancel button.
					            bluetoothInfor[0]="取消";
					            throw(new SelectviewException());
				           }
			           }).show();
			    // the selection listeners throw to leave this loop
			    Looper.loop();
			}
		}
		catch(SelectviewException x){	
		}
		catch(Exception x){
			throw(new RuntimeException());
		}
		return bluetoothInfor;
	}
	
    /**
     * Probes the printer by opening a connection and sending a byte command, then posts a close on
     * mHandler 1000 ms later. When the connection cannot be opened, a name containing T10 gives
     * T10 and any other name gives T20.
     */
    private String checkPrinterType(String printername,String mac){
    	final String[]result= new String[1];
    	result[0]="T10";
		Handler mHandler=new Handler(){
			@Override
			public void handleMessage(Message m){

			    result[0]="T20";
			}
		};
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 
        BluetoothDevice connectedDevice = mBluetoothAdapter.getRemoteDevice(mac);
        PrinterInstance.getPrinterInstance( connectedDevice, null,0, mHandler ) ;
        if (PrinterInstance.mPrinter.openConnection()) {
        	PrinterInstance.mPrinter.sendBytesData(new byte[] { 0x10, 0x04, 0x01 });   
			mHandler.postDelayed(new Runnable(){
            public void run() {	
            	if(PrinterInstance.mPrinter!=null)            		
        		{
        		    PrinterInstance.receiveCallHandler=null;
        		    PrinterInstance.mPrinter.closeConnection();
        		    PrinterInstance.mPrinter=null;
        		}
            }
        	},1000);	   
        }
        else{
        	if(printername.contains("T10"))
        		result[0]="T10";
        	else
        		result[0]="T20";
        }		 		
	    return result[0];
	 }
    /**
     * Thrown by the dialog listeners only to unwind out of Looper.loop in getDefaultPrinter, where
     * it is caught and ignored.
     */
    public static class SelectviewException extends RuntimeException{
    	public static int id=0; 
    }
 		
	/**
	 * Decides the type from the name alone: names containing T10 give T10 and all others T20.
	 * Because getDefaultPrinter passes upper-cased names, a device named lab-t10 counts as T10.
	 */
	private String checkPrinterType2(String name,String mac){
		String result="T20";
		if(name.contains("T10"))
    		result="T10";
		return result;
	}
	/**
	 * The no-argument Handler constructor binds it to the Looper of the thread that constructs
	 * PrintProgress. what 1 reports a printed page: the page is stored in m_currpage and forwarded
	 * as progress (what 2, page, total). what 2 carries a PrinterStatus ordinal; storing it makes
	 * execPrint pause after the current page, and it is reported with what 99.
	 */
	Handler handlerT20 = new Handler() {
            @Override
                public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:{
                    m_currpage=msg.arg1;
                    Message msg2=new Message();
                    msg2.what=2;
                    msg2.arg1=msg.arg1;
                    msg2.arg2=m_totalpage;
                    m_ph.SendMsg(msg2);	
                    break;
                      }
                case 2:{
                	m_currentstatus=PrinterStatus.values()[msg.arg1];
                	m_ph.SendMsg(99,msg.arg1,"暂停");
                    break;
                }
            }
        }
    };
}
