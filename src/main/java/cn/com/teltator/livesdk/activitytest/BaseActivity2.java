/*
 * Abstract activity base that hides the title bar, adds each instance to the shared
 * ActivityTransition list and sends clicks from one shared listener to onButtonClicked by view id.
 * Subclasses build their screen in onCreateContent, which runs last in onCreate, so clickListener
 * already exists when they attach it to views.
 */
package cn.com.teltator.livesdk.activitytest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.com.teltator.livesdk.entry.AppEntry;

/**
 * <p>
 * 封装activity基类,把通用的方法加到这个基类,
 * 子类只需要定义各自的基本视图以及初始化数据
 * 
 */
public abstract class BaseActivity2 extends Activity {
	/**
	 * 监听器
	 */
	protected View.OnClickListener clickListener;
	/**
	 * 短消息提示
	 */
	private Toast toast = null;
	
	/**
	 * 初始监听器
	 */
	protected void initClickListener() {
		clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				onButtonClicked(v.getId());
			}
		};
	}

	/**
	 * 监听事件的方法用来被覆盖
	 * 默认什么都不做
	 * @param viewId
	 */
	protected void onButtonClicked(int viewId) {
		// override this method to do more
	}

	/**
	 * AppEntry -- entryManager,
	 * this -- activity
	 */
	protected AppEntry entryManager = AppEntry.getInstance();
	protected Activity activity = this;
	
	protected abstract void onCreateContent(Bundle savedInstanceState);

	/**
	 * 显示一条短消息
	 * 
	 * @param mesg
	 * @param isLongTime
	 */
	protected void showToast(String mesg, boolean isLongTime) {
		// One Toast is reused and later calls only change its text, so the duration chosen on the
		// first call stays for every later message.
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), mesg,
					isLongTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		} else {
			toast.setText(mesg);
		}
		toast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		/**
		 * 把当前activity放入静态的List<Activity> activities集合
		 */
		ActivityTransition.push(this);
		/**
		 * 初始监听事件
		 */
		initClickListener();
		/**
		 * 初始化界面
		 */
		onCreateContent(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Drops this instance from the shared list so the list does not keep a destroyed activity
		// referenced.
		ActivityTransition.activities.remove(this);
		super.onDestroy();
	}
}
