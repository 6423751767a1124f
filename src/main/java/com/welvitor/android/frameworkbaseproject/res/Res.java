/*
 * Supplies app-wide static resources: a holder of user-facing message strings, a hook that passes
 * a Context to ParseLanguageJson, and two bitmap loaders. loadImageResourceFN downloads a file
 * over HTTP into the app's private images directory and decodes the saved copy, while
 * loadImageResource decodes a PNG bundled in the assets. Both loaders read
 * GlobalVariable.currentACTIVITY, so it must be set before either is called. Both catch
 * exceptions, log them and return null rather than throwing, and they share only TAG and the
 * extension constant.
 */
package com.welvitor.android.frameworkbaseproject.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.http.HttpBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*****************************************************************
 *  Res
 *  loading resources
 *     
 *****************************************************************/
public class Res {
    /**
     * Log tag used by both loaders, taken from the class's simple name.
     */
    private final static String  TAG            = Res.class.getSimpleName();
    
    /**
     * Appended to every asset key in loadImageResource, so callers pass bare names without the
     * extension.
     */
    private static final String  iconFormats =".png";
           
    /**
     * Mutable static holders for messages and dialog texts. Nothing in this class assigns them, so
     * each reads as null until other code sets it, and readers must allow for that.
     */
    public static class UIString {   
        public static   String     ERR_ACCESS_ON_LOCK ;
        public static   String     ERR_PRODID_NOT_EXIST ;
        public static   String     ERR_ACCESS_NUM_NO_ROUTE ;
        public static   String     ERR_NOT_EXIST_NODE ;
        public static   String     ERR_FIRST_NOT_EXIST ;
        public static   String     ERR_FIRST_NOT_OBD ;
        public static   String     ERR_LAST_NOT_EXIST ;
        public static   String     ERR_ACCESS_NOT_INPUT ;
        public static   String     ERR_ACCESS_NUM_NOT_EXIST ;
        public static   String     ERR_ACCESS_NOT_EXIST ;
        public static   String     ERR_USERORPWDWRONG ;
        public static   String     ERR_USERNOTEXIST ;
        public static   String     ERR_SESSION_NOTEXIST ;
        public static   String     ERR_SESSION_INVALID ;
        public static   String     ERR_UNKNOW ;        
        public static   String     ERR_CUSTOMER_AREA_NOT_EXIST;
        public static   String     ERR_CUSTOMER_DOWNLOAD_NOT_EXIST;
        public static   String     ERR_CUSTOMER_NOT_EXIST;
        public static   String     ERR_CUSTOMER_TYPE_NOT_EXIST;
        public static   String     ERR_CUSTOMER_ACCTYPE_NOT_EXIST;
        public static   String     ERR_CUSTOMER_MAX_DOWNLOAD_NOT_EXIST;
        public static   String     ERR_CUSTOMER_SERV_NOT_EXIST;         
        public static   String     ERR_CHANGEACCESS_SP_INTERFACE_ERROR;
        public static   String     ERR_ROUTING_NOT_EXIST;
        public static   String     ERR_CHANGE_PWD_ERROR;
        public static   String     ERR_IO_TRANSFER;
        public static   String     ERR_CLIENTPROTOCOL;
        public static   String     ERR_CLIENTPARARM;
        public static   String     ERR_JSON;
        public static   String     ERR_FAIL_CONN_SERVER;
        
        public static   String     ERR_NO_RESOURCE_PHOTO;
        public static   String     ERR_SAVE_RESOURCE_PHOTO_FALL;
  	    public static   String     ERR_DELETE_RESOURCE_PHOTO_FAIL;
    	public static   String     ERR_PON_CHANGED;
    	
        public static   String     ERR_PASSWORD;
        public static   String     ERR_IMSI_NOT_FIND;
        public static   String     ERR_RESOURCE_NOT_FOUND;
    	public static   String     ERR_CODE_REPEAT;
    	
    	public static   String     ERR_WORKORDER_NOT_EXIST;
    	public static   String     ERR_ROUTE_NO_CHANGED;
    	public static   String     ERR_ROUTE_NOT_EFFICIENT;
    	public static   String     ERR_ROUTE_INVALID;
    	public static   String     ERR_CHANGE_ROUTE_FAIL;
    	
    	public static   String     ERR_CHANGEACCESS_DEVICE_NOT_EMPTYNODES;
    	public static   String     ERR_CHANGEACCESS_ISNOT_XDSL ;
    	public static   String     ERR_CHANGEACCESS_NOT_CHANGEABLE ;
    	public static   String     ERR_DEVICE_NOTEXIST_BYCODE ;
    	public static   String     ERR_CHANGEACCESS_DEVICE_NOT_OBD ;
    	public static   String     ERR_CHANGEACCESS_DEVICE_NOT_EXIST ;
    	
    	public static   String     ERR_QUERY_RESOURCE_PHOTO_INFO_FAIL ;
    	public static   String     ERR_QUERY_RESOURCE_PHOTO_FAIL ;
    	public static   String     ERR_QUERY_RESOURCE_MICRO_PHOTO_FAIL ;
    	
    	public static   String     ERR_MORE_WORKORDERS ;
    	public static   String     ERR_OBD_NO_PORT;
    	public static   String     ERR_OBD_NOT_EXIST;
    	public static   String     ERR_CHANGE_ROUTE_WITHOUT_THIS;
    	public static   String     ERR_CHANGEACCESS_ISNOT_NEWINSTALL;

    	public static   String     ERR_IN_SERVER;
    	public static   String     ERR_LOGIN_TIME_OUT;//登录超时
    	
    	public static   String     ERR_TITLE;
        public static   String     STR_ACCESS_NOT_NULL;
        
        public static   String     ERR_INSTALLORDER_NO_ORDERS;
        public static   String     STR_DIALOG_TITLE;        
        public static   String     STR_FORCE_UPDATE ;
        public static   String     STR_UNFORCE_UPDATE ;
        public static   String     STR_UPDATE_DOWNLOADING ;
        public static   String     STR_UPDATE_EXIT ;
        public static   String     STR_UPDATE_NOW ;
        public static   String     STR_UPDATE_LATER ;        
        public static   String     STR_IS_EXIT;
        public static   String     STR_CITY_EMPTY;
        public static   String     STR_CODE_NOT_CHANGE;       
        public static   String     STR_LOGIN_TITLE;
        public static   String     STR_WELVITOR_TITLE;
        public static   String     STR_LOADING_DATA;       
        public static   String     STR_LOGIN_PRO_TITLE;
        public static   String     STR_DOWNLOAD_COMPLETE;
        public static   String     STR_DOWNLOAD_FAIL;        
        public static   String     STR_PWD_MSG;
        public static   String     STR_IDANDPWD_MSG;
        public static   String     STR_LOGIN_TEXT;

        public static   String     STR_MENU_CHANGE_ACCOUNT;        
        public static   String     STR_GIS_MAP_KEY;
        public static   String     STR_GET_GPS_INFO_FAIL;
        public static   String     STR_GET_PHONENUM_FAIL;
        
        public static   String     STR_INPUT_NEW_DEVICE_CODE;
        public static   String     STR_CALENDAR_EVENT_TITLE_NOT_NULL;
        public static   String     STR_FUNCTION_NOTOK;
        
        public static   String     STR_INI_BROWSER_LOAD;
        public static   String     STR_WEB_LOADING;
        public static   String     STR_OK;
        public static   String     STR_CANCEL;
        
        public static   String     STR_APN_CHECKING_MSG;
        public static   String     ERR_APN;
    }
    
      
    /**
     * Creates a ParseLanguageJson with the given context and keeps no reference to it, so any
     * effect comes from that constructor alone.
     */
    public static void loadJsonData(Context cxt){
        new ParseLanguageJson(cxt);
    } 
        
    /**
     * Downloads the resource at address, stores it in the private images directory and decodes the
     * stored file into a Bitmap. Returns null when any step throws, such as a malformed URL, a
     * network failure, an unset activity or a rejected file name, and also when the bytes do not
     * decode as an image.
     */
    @SuppressWarnings("finally")
    public static Bitmap loadImageResourceFN(String address){
        InputStream is=null;
        FileOutputStream fos =null ;
        HttpURLConnection conn=null;
        InputStream in=null;
        Bitmap bitmap=null;
        try{
              // getDir creates the private directory on first use and reuses it afterwards. If
              // currentACTIVITY is unset, this throws inside the try and the method returns null.
              File dir=GlobalVariable. currentACTIVITY.getDir("images", Context.MODE_PRIVATE);     	   
               
                         URL url = new URL(address);
                         HttpURLConnection httpconn = HttpBase.openConnection(url);   	                                
                                 // Kept in conn so the finally block can disconnect even when
                                 // reading or writing fails partway.
                                 conn = httpconn;
                                 in = httpconn.getInputStream();
                                 // file name from the content-disposition header, else a fixed default
                                 String filename = httpconn.getHeaderField("content-disposition");
                                 String filenameString = null;
                                 // Everything after "filename=" is taken, with quotes stripped.
                                 // For example, attachment; filename="icon.png" gives position at
                                 // the start of filename=, and skipping its 9 characters leaves
                                 // "icon.png", then icon.png.
                                 if(filename!=null && !(filename.equals(""))){
                                	 int position =filename.indexOf("filename=");
                                	 filenameString =filename.substring(position+9).replace("\"", "").trim();
                                 }else{
                                	 filenameString="chartroom.apk";
                                 }
                                 Log.d(TAG, "nameString--------------->" +filenameString);
                                 // getName keeps only the last path element of the header value,
                                 // so a/b/c.png becomes c.png. A bare ".." still resolves outside
                                 // dir and is rejected by the canonical-prefix check below. The
                                 // IOException it throws lands in the catch and gives a null
                                 // result.
                                 File file =new File(dir + File.separator+new File(filenameString).getName());
                                 // The trailing separator makes the prefix test exact. Without it,
                                 // a sibling directory whose name merely begins with the same text
                                 // would pass startsWith.
                                 String dirPath = dir.getCanonicalPath() + File.separator;
                                 if(!file.getCanonicalPath().startsWith(dirPath)){
                                	 throw new IOException("invalid file name: " + filenameString);
                                 }
                                        // Opened without append, so an earlier file with the same
                                        // name is truncated and replaced.
                                        fos =new  FileOutputStream(file);
                                        // The body is copied in 100 KB chunks until read returns
                                        // -1. resnum limits each write, so a short final chunk
                                        // writes only the bytes actually read.
                                        byte[] buf = new byte[100*1024];
                                       
                                        int resnum = 0;
                                        while ( ( resnum = in.read(buf) ) != -1 ){                                    
                                              fos.write(buf, 0, resnum);
                                              fos.flush();
                                        }
                                        // Decoding reads the stored copy because the network
                                        // stream has already been consumed by the copy loop.
                                        is=new FileInputStream(file);  
                                        if (is!=null)
                                           bitmap =BitmapFactory.decodeStream(is);                
         }catch (Exception ex) {

                // On any failure bitmap stays null. A partly written file is not deleted and
                // remains in the directory.
                Log.d(TAG, "loadImageResourceFN exception",ex);
         }finally{
            // Each resource is closed in its own try, so a failing close does not skip the others.
            // disconnect releases the HTTP connection.
            if(in!=null){
            	try{
            	  in.close();
            	}catch(Exception ex){
            		Log.e(TAG, "loadImageResourceFN exception",ex);
            	}
            }
            if(conn!=null){
            	conn.disconnect();
            }
        	if (fos!=null){
        		try{
         		  fos.close();
        		}catch(IOException ex){        			
        			Log.e(TAG, "loadImageResourceFN exception",ex);
        		}
        	}	
            if(is!=null){
            	try{
            	  is.close();
            	}catch(Exception ex){
            		Log.e(TAG, "loadImageResourceFN exception",ex);
            	}
            	
            }					
         }
        return bitmap;
}
    /**
     * Decodes a PNG bundled under assets/images; for example, key "home" opens "images/home.png".
     * A missing asset makes open throw, which is logged and yields null. Data BitmapFactory cannot
     * decode also yields null.
     */
    @SuppressWarnings("finally")
    public static Bitmap loadImageResource(String key){
           InputStream is=null;
           Bitmap bitmap=null;
           try{
                 is =GlobalVariable. currentACTIVITY.getAssets().open("images/"+key+iconFormats);
                 if (is!=null)
                    bitmap =BitmapFactory.decodeStream(is);              
            }catch (Exception ex) {
                   Log.e(TAG, "loadImageResource exception",ex);
            }finally{
               // Closed in finally so the asset stream is released whether decoding succeeded or
               // threw.
               if(is!=null){
            	   try{
                      is.close();
            	   }catch (Exception ex) {
                	  Log.e(TAG, "loadImageResource exception",ex);
            	   }                    
               }					
            }
           return bitmap;
    }
}
