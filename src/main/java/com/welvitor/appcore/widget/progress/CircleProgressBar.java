/*
 * Runs the same gauge flow on its own layout. setProgress derives a step limit, shows the
 * remaining value and starts a worker that posts values 0 through the limit every 20 ms to a
 * Handler, which sets the arc and rotates the pointer. Here addProrgress raises the generation
 * before the worker is constructed, and the worker copies that value in a field initializer.
 */
package com.welvitor.appcore.widget.progress;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.appcore.R;

public class CircleProgressBar extends RelativeLayout{


	/**
	 * Set only by the one- and two-argument constructors; the worker casts it to Activity.
	 */
	private Context mContext;
	private ArcProgress mProgress02;
	/**
	 * Upper bound of the posted values, written by setProgress and read by the worker on each
	 * loop.
	 */
	private int limit;
	private RelativeLayout pointLayout;
	private long begin = 0;
	/**
	 * Identifies the current worker; older workers leave their loop once it changes, and their
	 * queued messages fail the handler's check.
	 */
	private volatile int generation = 0;

	public CircleProgressBar(Context context) {
		this(context, null);
		mContext = context;
	}

	public CircleProgressBar(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.circle_progress_layout, this);
		initViews();
	}

	private void initViews() {
		pointLayout = (RelativeLayout) findViewById(R.id.point_layout);
		mProgress02 = (ArcProgress) findViewById(R.id.myProgress02);
	}

	/**
	 * Each call starts another worker thread. An earlier worker stops and its pending values are ignored.
	 */
	public void addProrgress(ArcProgress arcProgress) {
		// Must come before the worker is constructed, because its myGeneration field copies
		// generation at construction.
		generation++;
		new Thread(new ProgressThread(arcProgress)).start();
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 != generation) {
				return;
			}
			((ArcProgress) msg.obj).setProgress(msg.what);
			startAnimation(msg.what);
		};
	};

	class ProgressThread implements Runnable {

		private ArcProgress progressBar;

		int progressValue = 0;

		private final int myGeneration = generation;

		public ProgressThread(ArcProgress bar) {
			super();
			progressBar = bar;
		}

		public void run() {
			// Checks both the limit and the generation before each step; limit 40 posts 0 through
			// 40, 41 values over roughly 0.8 s.
			while (progressValue <= limit && myGeneration == generation) {
				if (((Activity) mContext).isFinishing()) {
					break;
				}
				Message msg = new Message();
				msg.what = progressValue;
				msg.obj = progressBar;
				msg.arg1 = myGeneration;
				SystemClock.sleep(20);
				handler.sendMessage(msg);
				progressValue++;
			}
		}
	}

    public void setTitle(String strTitle){
        TextView title = (TextView)findViewById(R.id.title_flow);
        title.setText(strTitle);
    }
    public void setBalance(double balance){
        TextView textView = (TextView)findViewById(R.id.number);
        textView.setText(String.valueOf(balance));
    }

    public void setUnit(String unit) {
        TextView unitTextView = (TextView) findViewById(R.id.flow_unit);
        unitTextView.setText(unit);
    }

    public void setContent(String content) {
        TextView contentTextView = (TextView) findViewById(R.id.flow_content);
        contentTextView.setText(content);
    }

    //limit是从100到0的一个数字。比如remain为0， total为10，那么limit为100.
    //比如remain为10， total为10，那么limit为0
    public void setProgress(double remain, double total) {
        // Example: remain 6, total 8 is 75 percent, so limit = 25 and the pointer ends at 67
        // degrees (270 × 25 / 100 = 67.5, truncated).
        double limitPercent = remain / total * 100;
        long round = Math.round(limitPercent);
        limit = 100 - new Long(round).intValue();

        setBalance(remain);
        addProrgress(mProgress02);
    }
	protected void startAnimation(double level) {
		AnimationSet animationSet = new AnimationSet(true);
		int duShu = getDuShu(level);
		RotateAnimation rotateAnimation = new RotateAnimation(begin, duShu, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Zero duration with fill-after sets the pointer straight to the new angle and keeps it
		// there.
		rotateAnimation.setDuration(0);
		animationSet.setFillAfter(true);
		animationSet.addAnimation(rotateAnimation);
		pointLayout.startAnimation(animationSet);
		begin = duShu;
	}
	
	/**
	 * Converts a 0 to 100 level into degrees of a 270-degree sweep, dropping the fraction.
	 */
	public int getDuShu(double leval){
		return (int) (270 * leval / 100);
	}
	

}
