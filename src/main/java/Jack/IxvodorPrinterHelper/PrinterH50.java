/*
 * Sends label content to a separate print service through a bound IService interface.
 * GetPrintHashMap packs one bitmap as PNG bytes at a fixed position. PrintContent_H50 puts the
 * item list and layout values into an Intent, resolves the service that handles it, and binds to
 * it. Once connected, the result of callMethodInService is shown in a toast and the binding is
 * released. conn and connState limit the unbind to once per bind, and each new print first drops
 * any earlier binding.
 */
package Jack.IxvodorPrinterHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class PrinterH50 {
	private  String result = "";
	private ServiceConnection conn;
	private  IService iService=null;
	private Context context;
    /**
     * Reset to 0 before each bind; unBindServiceConnect sets it to 1 and skips unbinding while it
     * is 1.
     */
    private int connState=0; // 1-断开，0-连接

    public HashMap<String,Object> GetPrintHashMap(Bitmap bitmap)
    {
    	  HashMap<String,Object> printHashtable = new HashMap<String,Object>();
		  ArrayList<HashMap<String,Object>> listItemImage= new ArrayList<HashMap<String,Object>>();
		  HashMap<String, Object> itemImage = new HashMap<String, Object>();
		  // The image is the only entry under "image", placed unrotated at a fixed offset of 5
		  // left and 10 top.
		  itemImage.put("left", 5);
		  itemImage.put("top", 10);
		  itemImage.put("rotate", 0);
		  byte[] data = Bitmap2Bytes(bitmap);
		  itemImage.put("img", data);
		  listItemImage.add(itemImage);
		  printHashtable.put("image", listItemImage);
		  
		  return printHashtable;
     }
	
	private byte[] Bitmap2Bytes(Bitmap bm) {
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        // PNG is lossless and ignores the quality argument.
	        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
	        return baos.toByteArray();
	  }
	 
	 // 返回3，找不到打印服务时返回-1
	public int PrintContent_H50(ArrayList<HashMap<String,Object>> printHashTable, int pCount, Context p_context,int modelWidth,int modelHeight,int ddfGap){
        // Releases a binding left over from an earlier call, using the previous context, before
        // the new context is stored.
        unBindServiceConnect();
        context=p_context;
		Intent mintent =new Intent(Intent.ACTION_SEND_MULTIPLE);
		mintent.setAction("com.ixvodor.server.Printer");
		mintent.putExtra("modelWidth", modelWidth);
		mintent.putExtra("modelHeight", modelHeight);
		mintent.putExtra("printCount", pCount);
		mintent.putExtra("ddfGap", ddfGap);
		// 加入要打印的内容
		mintent.putExtra("printHashtable", printHashTable);
		// Android 5.0 and newer bind a service only by its name, so the print service is looked up.
		ResolveInfo service = p_context.getPackageManager().resolveService(mintent, 0);
		// When no service handles the intent, nothing is bound and -1 is returned. Otherwise 3 is
		// returned as soon as binding is requested, before any print result is known.
		if (service == null) {
			return -1;
		}
		mintent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
        connState=0;
		conn=new  ServiceConnection(){			   
			@Override
			public void onServiceConnected(ComponentName name,IBinder service){
				try{
					iService=IService.Stub.asInterface(service);
					if(iService !=null){
						result=iService.callMethodInService();
					}else{
						result="\u7481\u5757\u68f6\u93b5\u64b3\u5d43\u93ba\u30e5\u5f5b\u6d93\u8679\u2516";
					}
				}catch(RemoteException ex){
					result=ex.getMessage();
				}finally{
					// Unbinding in finally releases the service whether the remote call returned
					// or threw.
					unBindServiceConnect();
				}
				Toast.makeText(context, result, Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onServiceDisconnected(ComponentName name){
				iService=null;
			}
		};
		// 连接服务端接口，打印
		p_context.bindService(mintent,conn, Context.BIND_AUTO_CREATE);
	    return 3;
	}
	
	private void unBindServiceConnect(){
		if(context!=null&&conn!=null&&connState!=1){
			context.unbindService(conn);
			conn=null;
			connState=1;
		}
	}
	
	public void Close(){
		unBindServiceConnect();	
	}
}
