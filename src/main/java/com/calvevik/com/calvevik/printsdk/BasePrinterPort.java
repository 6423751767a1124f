package com.calvevik.com.calvevik.printsdk;

/**
 * 打印机连接接口
 */
public interface BasePrinterPort {

    /**
     * 打开连接
     * @return 成功 true; 失败 false
     */
	public boolean open();

    /**
     * 关闭连接
     */
	public void close();

    /**
     * 打开连接
     * @param ip IP
     * @param port 端口
     * @return 成功 true; 失败 false
     */
	public boolean open(String ip, int port);

    /**
     * 向打印机写数据
     * @param data
     * @return 返回写入数据的长度 负数表示写入失败
     */
	public int write(byte[] data);

    /**
     * 读打印机数据
     * @param data
     * @return  返回读取数据的长度 负数表示读取失败;
     */
	public int read(byte[] data);

    /**
     *连接状态
     * @return 成功 true; 失败 false
     */
	public boolean isconnected();

	/**
	 * The caller chooses T, and a wrong choice fails with ClassCastException where the result is
	 * used. BluetoothPort returns its BluetoothDevice.
	 */
	public<T> T getDevice();  

}
