/*
 * Compresses a string with GZIP and carries the bytes as Base64 text, and undoes both steps for
 * text made that way. Strings become bytes and bytes become strings through the platform default
 * charset, both in getBytes() and in toString().
 */
package com.welvitor.android.frameworkbaseproject.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtils {
  
  /** 
   * zip压缩方法 
   * @param data 需要压缩的字串 
   * @return 返回压缩后的base64格式的串 
   */  
  public static String gzip(String data){    
      // Null or empty input is returned unchanged, without being compressed or encoded.
      String resStr = data;
      if(data==null||data.length()==0)
          return resStr;
      ByteArrayOutputStream bos = new ByteArrayOutputStream();  
      GZIPOutputStream gzip = null;  
      try {  
          gzip = new GZIPOutputStream(bos);  
          gzip.write(data.getBytes());
      } catch (IOException e) {  
          e.printStackTrace();  
      } finally {  
          // Closing the GZIPOutputStream writes the remaining data and the trailer, so toByteArray
          // must come after this finally block. An IOException is only printed, and whatever bytes
          // were written still get encoded.
          if (gzip != null) {  
              try {  
                  gzip.close();  
              } catch (IOException e) {  
                  e.printStackTrace();  
              }  
          }  
      }  
      byte[] compressBytes =  bos.toByteArray();
       
      String base64 = Base64.encode(compressBytes);
       
      return base64;  
  }  
  
  /** 
   * zip解压缩方法 
   * @param base64String base64格式的串 
   * @return 返回解压缩后的原始串 
   */  
  public static String gunzip(String base64String){
      
      // Null input gives null. Any IOException, including data that is not in GZIP format, also
      // leaves resStr null.
      String resStr = null;  
          if(base64String==null)
              return resStr;
          ByteArrayOutputStream bos = new ByteArrayOutputStream();  
          ByteArrayInputStream bis = null;
          GZIPInputStream gzip = null;  
          try{

              byte[] data = Base64.decode(base64String);  
              bis=new ByteArrayInputStream(data);
              gzip = new GZIPInputStream(bis);  
              // Decompressed bytes are copied in chunks of up to 1024 until read returns -1.
              byte[] buf = new byte[1024];  
              int num = -1;  
              while ((num = gzip.read(buf)) != -1) {  
                  bos.write(buf, 0, num);  
              }  

              resStr= bos.toString();
          }catch(IOException e){
              e.printStackTrace();
          }finally{
              if(gzip!=null)
                  try {
                      gzip.close();
                  } catch (IOException e) {
                      
                  }
              if(bis!=null)
                  try {
                      bis.close();
                  } catch (IOException e) {
                      
                  }
              if(bos!=null)                
                  try {
                      bos.close();
                  } catch (IOException e1) {
                      
                  }
          }
      return resStr;  
  }  
}
