package com.welvitor.inf.fileServer;

import com.welvitor.inf.fileServer.inf.IFileMgr;
import com.welvitor.inf.fileServer.pool.ConnectionPool;
import com.welvitor.inf.fileServer.pool.FileServerPoolSysout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.csource.fastdfs.StorageClient1;
import org.csource.fastdfs.TrackerServer;

public class FileMgr implements IFileMgr{
	
	/**
	 * Keys have the form "ip-uploadPort-downloadPort-size". heartBeatTime is not part of the key,
	 * so a later call that differs only in heartbeat gets the instance created first.
	 */
	private static final Map<String,FileMgr> fileMgrHolder=new ConcurrentHashMap<String,FileMgr>();
	
	private static final int DEFAULT_DOWNLOADPORT = 8080;
	private String connnectString;
	private int uploadPort;
	private int downloadPort;
	private int size;
	private int heartBeatTime;
	private ConnectionPool pool;
	
	private int waitTimes = 2;
	
	private FileMgr(String ipAddress,int uploadPort,int downloadPort,int size,int heartBeatTime) throws IOException{
		this.connnectString=ipAddress;
		this.uploadPort=uploadPort;
		// A zero argument selects a default: downloadPort 0 becomes 8080, size 0 becomes 5 and
		// heartBeatTime 0 becomes 1800.
		this.downloadPort=(downloadPort==0?DEFAULT_DOWNLOADPORT:downloadPort);
		this.size=(size==0?5:size);
		this.heartBeatTime=(heartBeatTime==0?1800:heartBeatTime);
		// The pool connects on the upload port and receives the already-defaulted size and
		// heartbeat.
		this.pool=new ConnectionPool(ipAddress, uploadPort,this.size,this.heartBeatTime);
	}
	/**
	 * 获取文件管理器实例
	 * @param ipAddress
	 * @param uploadPort
	 * @return
	 */
	public static FileMgr getFileMgrInstance(String ipAddress,int uploadPort){
		return getFileMgrInstance(ipAddress,uploadPort,DEFAULT_DOWNLOADPORT);
	}
	
	/**
	 * 构造方法
	 * @param ipAddress
	 * @param uploadPort
	 * @param downloadPort
	 * @throws IOException 
	 */
	private FileMgr(String ipAddress,int uploadPort,int downloadPort) throws IOException{
		this(ipAddress,uploadPort,downloadPort,0,0);
	}
	/**
	 * 获取文件管理器实例
	 * 
	 * @param ipAddress
	 * @param uploadPort
	 * @param downloadPort
	 * @return
	 */
	public static FileMgr getFileMgrInstance(String ipAddress,int uploadPort,int downloadPort){
		return getFileMgrInstance(ipAddress,uploadPort,downloadPort,0,0);
	}
	
	/**
	 * @param ipAddress
	 * @param uploadPort
	 * @param size
	 * @param heartBeatTime
	 * @return
	 */
	public static FileMgr getFileMgrInstance(String ipAddress,int uploadPort,int size,int heartBeatTime){
		// Passing 0 as the download port makes the constructor use 8080.
		return getFileMgrInstance(ipAddress,uploadPort,0,size,heartBeatTime);
	}
	
	/**
	 * 获取文件管理器实例
	 * @param ipAddress
	 * @param uploadPort
	 * @param downloadPort
	 * @param size
	 * @param heartBeatTime
	 * @return
	 */
	public static synchronized FileMgr getFileMgrInstance(String ipAddress,int uploadPort,int downloadPort,int size,int heartBeatTime){
		// The key is built from the raw arguments, not the defaulted ones. For example, (host,
		// 22122, 0, 0, 0) gives "host-22122-0-0" and (host, 22122, 8080, 5, 0) gives
		// "host-22122-8080-5". These are separate instances with separate pools even though their
		// settings are equal. A null ipAddress becomes "null". Because the method is synchronized,
		// the check and the put cannot interleave between callers.
		String keyStrKey = new StringBuilder(String.valueOf(ipAddress)).append("-").append(uploadPort).append("-").append(downloadPort).append("-").append(size).toString();
		if(fileMgrHolder.containsKey(keyStrKey)){
			return fileMgrHolder.get(keyStrKey);
		}else{
			try {
				fileMgrHolder.put(keyStrKey,new FileMgr(ipAddress,uploadPort,downloadPort,size,heartBeatTime));
			} catch (IOException e) {
				e.printStackTrace();
				// When construction fails, nothing is stored, so the next call tries to build the
				// instance again.
				throw new IllegalStateException(e);
			}
			// Reached only when the constructor succeeded and the instance was stored.
			return fileMgrHolder.get(keyStrKey);
		}
		
		
	}
	/**
	 * 通过文件对象进行上传
	 * 
	 * @param file
	 * @return 返回存储该文件的ID号,文件唯一标示
	 * @throws Exception 
	 * @throws IOException 
	 */
	@Override
	public String uploadFile(File file) throws IOException, Exception {
		if (file == null) {
			return null;
		}
		// The extension is the text after the last dot, so "a.tar.gz" gives "gz". A name without a
		// dot gives null.
		String ext = getFileExtName(file.getName());
		return this.uploadFile(file, ext);
	}
	/**
	 * 上传文件:扩展名由自身给出
	 * 
	 * @param file
	 *            文件对象
	 * @param ext
	 *            扩展名
	 * @return 返回存储该文件的ID号
	 * @throws Exception 
	 * @throws IOException 
	 */
	@Override
	public String uploadFile(File file, String ext) throws IOException, Exception {
		if (file == null) {
			return null;
		}
		return this.send(this.getFileBuffer(file), ext);
	}
	/**
	 * 通过文件输入流上传
	 * @param inStream
	 * @param contentType
	 * @return
	 * @throws Exception 
	 * @throws IOException 
	 */
	public String uploadFile(InputStream inStream,String contentType) throws IOException, Exception{
		if(inStream ==null) return null;
		// The extension is taken from contentType by the same last-dot rule, so a value without a
		// dot yields null.
		String ext = this.getFileExtName(contentType);
		return send(getFileBuffer(inStream),ext);
	}

	/**
	 * 上传文件:
	 * 
	 * @param buffer
	 *            文件byte数组
	 * @param ext
	 *            扩展名
	 * @return 返回存储该文件的ID号
	 * @throws Exception 
	 * @throws IOException 
	 */
	@Override
	public String uploadFile(byte[] buffer, String ext) throws IOException, Exception{
		// A null buffer is not rejected here; send returns null for it.
		return this.send(buffer,ext);
	}
	/**
	 * 发送上传数据请求
	 * 
	 * @param buffer
	 * @param ext
	 * @return 文件存储ID号
	 * @throws Exception 
	 * @throws IOException 
	 */
	private String send(byte[] buffer, String ext) throws IOException, Exception {
		// getFileBuffer returns null when reading fails, so a read error surfaces as a null id,
		// not an exception.
		if (buffer == null) {
			return null;
		}
		TrackerServer conn=null;
		String fieldId;
		try {
			// The connection is checked back in only after a successful upload. Every failure path
			// skips checkin.
			conn = pool.checkout(waitTimes);
			StorageClient1 storeClient = new StorageClient1(conn, null);
			fieldId = storeClient.upload_file1(buffer, ext, null);
			pool.checkin(conn);
		} catch (InterruptedException e){
			FileServerPoolSysout.warn("FileMgr execution send throw :"+e);
			throw e;
		} catch (NullPointerException e){
			FileServerPoolSysout.warn("FileMgr execution send throw :"+e);
			throw e;
		} catch (Exception e) {
			FileServerPoolSysout.warn("FileMgr execution send throw :"+e);
			// conn is still null here if checkout itself threw.
			pool.drop(conn);
			throw e;
		} 
		if(StringUtils.isNotBlank(connnectString))
			fieldId="http://"+connnectString+":"+this.downloadPort+"/"+fieldId;
		return fieldId;

	}
	/**
	 * 根据文件路径获取文件的主扩展名
	 * @param fileName
	 * @return
	 */
	private String getFileExtName(String fileName){
		// lastIndexOf picks the final dot, and the +1 skips the dot itself.
		return (fileName!=null&&fileName.contains(".")?fileName.substring(fileName.lastIndexOf(".")+1):null);
	}
	/**
	 * 根据文件对象获得byte 缓冲数组
	 * 
	 * @param file
	 * @return
	 */
	private byte[] getFileBuffer(File file) {
		FileInputStream fis = null;
		byte[] buffer =  null;
		try {
			fis = new FileInputStream(file);
			// A failing read discards the buffer and returns null.
			buffer = new byte[fis.available()];
			fis.read(buffer);
			
		} catch (FileNotFoundException e) {
			FileServerPoolSysout.warn("FileMgr read file  throw :"+e);
		} catch (IOException e) {
			FileServerPoolSysout.warn("FileMgr read file  throw :"+e);
			buffer = null;
		}  finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return buffer;
	}
	
	private byte[] getFileBuffer(InputStream inStream){
		byte[] buffer =  null;
		try {
			// The stream is read to its end; the caller's
			// stream is closed here either way.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The stream is copied in 8192-byte chunks until read returns -1. For example, 20000
			// bytes arrive as 8192, 8192 and 3616.
			byte[] chunk = new byte[8192];
			int n;
			while ((n = inStream.read(chunk)) != -1) {
				out.write(chunk, 0, n);
			}
			buffer = out.toByteArray();
			
		} catch (FileNotFoundException e) {
			FileServerPoolSysout.warn("FileMgr read file  throw :"+e);
		} catch (IOException e) {
			FileServerPoolSysout.warn("FileMgr read file  throw :"+e);
		}  finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
				}
			}
		}
		return buffer;
	}

	@Override
	public int getUploadPort() {
		return this.uploadPort;
	}
	public int getDownloadPort() {
		return downloadPort;
	}
	public int getSize() {
		return size;
	}
	public int getWaitTimes() {
		return waitTimes;
	}
	/**
	 * 池连接等待次数，默认两次
	 * @param waitTimes
	 */
	public void setWaitTimes(int waitTimes) {
		// Instances are shared through the cache, so this changes the checkout wait for every
		// caller holding the same instance.
		this.waitTimes = waitTimes;
	}
	/**
	 * 文件删除
	 * @param fileId
	 * @return 
	 * @throws Exception 
	 * @throws IOException 
	 */
	@Override
	public boolean deleteFile(String fileId) throws IOException, Exception {
		TrackerServer conn = null;
		boolean is;
		try {
			//如果是True  HTTP 替换  fastDFS 识别的ID号
			if(fileId.indexOf("http://")!=-1&&StringUtils.isNotBlank(connnectString)){
				fileId = fileId.replaceAll("http://"+connnectString+":"+downloadPort+"/","");
			}
			conn = pool.checkout(waitTimes);
			StorageClient1 storeClient = new StorageClient1(conn, null);
			int result = storeClient.delete_file1(fileId);
			is = (0 == result);
			pool.checkin(conn);
		} catch (InterruptedException e){
			FileServerPoolSysout.warn("FileMgr execution deleteFile throw :"+e);
			throw e;
		} catch (NullPointerException e){
			FileServerPoolSysout.warn("FileMgr execution deleteFile throw :"+e);
			throw e;
		} catch (Exception e) {
			FileServerPoolSysout.warn("FileMgr execution deleteFile throw :"+e);
			e.printStackTrace();
			pool.drop(conn);
			throw e;
		}
		return is;
	}
	/**
	 * 根据服务器返回的唯一ID，获取文件
	 * @param fileId
	 * @return
	 * @throws Exception 
	 * @throws IOException 
	 */
	@Override
	public byte[] getFileByID(String fileId) throws IOException, Exception {
		TrackerServer conn  = null;
		byte[] buffer = null;
		try {
			//如果是True  HTTP 替换  fastDFS 识别的ID号
			if(fileId.indexOf("http://")!=-1&&StringUtils.isNotBlank(connnectString)){
				// This uses the same prefix stripping as deleteFile, so both accept either the
				// full URL or the bare stored id.
				fileId = fileId.replaceAll("http://"+connnectString+":"+downloadPort+"/","");
			}
			conn = pool.checkout(waitTimes);
			StorageClient1 storeClient = new StorageClient1(conn, null);
			// The downloaded bytes are returned exactly as the client gives them.
			buffer = storeClient.download_file1(fileId);
			pool.checkin(conn);
		} catch (InterruptedException e){
			FileServerPoolSysout.warn("FileMgr execution getFileByID throw :"+e);
			throw e;
		} catch (NullPointerException e){
			FileServerPoolSysout.warn("FileMgr execution getFileByID throw :"+e);
			throw e;
		} catch (Exception e) {
			FileServerPoolSysout.warn("FileMgr execution getFileByID throw :"+e);
			e.printStackTrace();
			pool.drop(conn);
			throw e;
		}
		return buffer;
	}

	public static void main(String[] args) throws Exception {
		URL classPath = FileMgr.class.getResource("/");
		String filePath=new File(classPath.getFile()).getCanonicalPath();
		//文件存储端口, 文件下载端口
		FileMgr manager = new FileMgr("",0,0);
		// Uploads a text file from the classpath root, then downloads it, prints it and deletes
		// it.
		String id=manager.uploadFile(new File(filePath+File.separator+"新建文本文档.txt"));
		System.out.println(id);
		byte[] buffer=manager.getFileByID(id);
		System.out.println(new String(buffer));
		manager.deleteFile(id);
	}
	public int getHeartBeatTime() {
		return heartBeatTime;
	}
	@Override
	public String getConnnectString() {
		return connnectString;
	}
}
