package com.welvitor.android.frameworkbaseproject.http;

/**
 * 
 * @ClassName:   HttpConnectCallback     
 * @Description: http访问应答回调接口        
 */
public interface HttpConnectCallback{
	/**
	 * @method:      execute  
	 * @param:  	 String data 应答结果字符串
	 * @return:      void   
	 * @Description: 对结果对象结果处理
	 */
	public void execute(String data);
}
