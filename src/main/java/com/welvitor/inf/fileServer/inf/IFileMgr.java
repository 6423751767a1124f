package com.welvitor.inf.fileServer.inf;

import java.io.File;
import java.io.IOException;

/**
 * Upload methods return the ID that deleteFile and getFileByID accept; FileMgr may return it as an
 * http URL, which it also accepts back.
 */
public interface IFileMgr {
	
	/**
	 * @return 服务器的客户地址
	 */
	public String getConnnectString();
	/**
	 * 上传专用端口
	 * @return
	 */
	public int getUploadPort();
	
	/**
	 * 上传文件，文件扩展名由文件名获取
	 * @param file
	 * @return
	 * @throws Exception 
	 * @throws IOException 
	 */
	public abstract String uploadFile(File file) throws IOException, Exception;
	
	/**
	 * 上传文件
	 * @param file 需要上传的文件
	 * @param fileExtName 文件扩展名
	 * @return
	 * @throws Exception 
	 * @throws IOException 
	 */
	public abstract String uploadFile(File file,String fileExtName) throws IOException, Exception;
	
	/**
	 * 上传文件
	 * @param buff 文件byte数组
	 * @param fileExtName 文件扩展名
	 * @return
	 * @throws Exception 
	 * @throws IOException 
	 */
	public abstract String uploadFile(byte[] buff,String fileExtName) throws IOException, Exception;
	
	/**
	 * 删除文件
	 * @param fileId
	 * @return
	 * @throws Exception 
	 * @throws IOException 
	 */
	public abstract boolean deleteFile(String fileId) throws IOException, Exception;
	
	/**
	 * 获取文件的字节流数组
	 * @param fileId
	 * @return
	 * @throws Exception 
	 * @throws IOException 
	 */
	public abstract byte[] getFileByID(String fileId) throws IOException, Exception;
	
	
}
