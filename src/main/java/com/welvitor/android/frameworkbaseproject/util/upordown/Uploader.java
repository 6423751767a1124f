package com.welvitor.android.frameworkbaseproject.util.upordown;

import com.welvitor.android.frameworkbaseproject.log.Log;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A singleton that observes itself. upload notifies it, and update submits a Runnable
 * that logs the object it was given.
 */
public class Uploader extends Observable implements Observer{
	private static Uploader up = new Uploader();
	private ExecutorService eService = Executors.newCachedThreadPool();
	private Object toUpload;
	private Runnable r = new Thread(new Runnable(){
		public void run(){
			Log.d("uploading................................",toUpload.toString());
		}
	});
	
	//观察者模式
	static{
		up.addObserver(up);
	}
	
	private Uploader(){}

	public void update(Observable ob, Object obj) {
		toUpload = obj;
		final Object item = obj;
		eService.execute(new Runnable(){
			public void run(){
				Log.d("uploading................................",item.toString());
			}
		});
	}
	
	public static void upload(Object obj) {
		// Without setChanged, notifyObservers does nothing.
		up.setChanged();
		//请求观察者更新
		up.notifyObservers(obj);
	}
}
