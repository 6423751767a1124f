/*
 * Runs one command step off the caller's thread: startNewThread builds a thread holding the
 * interface and step number, and run hands that step to SendCommand.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest.mythread;

/**
 * 在新线程中执行一步终端命令
 */
public class MyThread extends Thread {
	private MyThreadInterface mInterface;
	private int mnStep;

	public MyThread(MyThreadInterface tInterface, int nStep) {
		mInterface = tInterface;
		mnStep = nStep;
	}

	@Override
	public void run() {
		mInterface.SendCommand(mnStep);
	}

	public static void startNewThread(MyThreadInterface tInterface, int nStep) {
		new MyThread(tInterface, nStep).start();
	}
}
