/*
 * Drives an inflated gauge layout. setProgress turns a remaining/total pair into a step limit,
 * shows the remaining value and starts a worker thread that counts from 0 up to that limit. Each
 * step is posted through a Handler, where it sets the arc progress and rotates the pointer layout
 * to the matching angle. A generation counter ties each message to its worker, so after a new
 * setProgress the older worker stops and its queued messages are dropped.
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

public class BigCircleProgressBar extends RelativeLayout {

    /**
     * Assigned only after the one- and two-argument constructors return; the worker casts it to
     * Activity to stop once that Activity is finishing.
     */
    private Context mContext;
    private ArcProgress mProgress02;
    /**
     * Highest value the worker posts; volatile because the worker thread reads it on every loop.
     */
    private volatile int limit;
    /**
     * Raised once per new worker; a worker and its messages stay valid only while their number
     * matches this field.
     */
    private volatile int generation = 0;
    private RelativeLayout pointLayout;
    /**
     * Angle in degrees where the previous step left the pointer, used as the start of the next
     * rotation.
     */
    private long begin = 0;

    public BigCircleProgressBar(Context context) {
        this(context, null);
        mContext = context;
    }

    public BigCircleProgressBar(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public BigCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.big_circle_progress_layout, this);
        initViews();
    }

    private void initViews() {
        pointLayout = (RelativeLayout) findViewById(R.id.point_layout);
        mProgress02 = (ArcProgress) findViewById(R.id.myProgress02);
    }

    /**
     * Each call starts a new worker. An earlier worker stops, and its queued steps are ignored.
     */
    public void addProrgress(ArcProgress arcProgress) {
        new Thread(new ProgressThread(arcProgress)).start();
    }

    /**
     * Created without an explicit Looper, so messages run on the looper of the thread that built
     * the view, normally the UI thread, where touching views is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages from a worker that a later call has replaced.
            if (msg.arg1 != generation) {
                return;
            }
            ((ArcProgress) msg.obj).setProgress(msg.what);
            startAnimation(msg.what);
        }
    };

    class ProgressThread implements Runnable {

        private ArcProgress progressBar;

        int progressValue = 0;

        private final int gen;

        public ProgressThread(ArcProgress bar) {
            super();
            progressBar = bar;
            // Incremented on the caller's thread before the worker starts, so an older worker sees
            // the new value at its next loop check.
            gen = ++generation;
        }

        public void run() {
            // Posts values 0 through limit inclusive, one every 20 ms; limit 70 gives 71 messages
            // over about 1.4 s, and a negative limit posts nothing.
            while (progressValue <= limit) {
                if (((Activity) mContext).isFinishing() || gen != generation) {
                    break;
                }
                Message msg = new Message();
                msg.what = progressValue;
                msg.arg1 = gen;
                msg.obj = progressBar;
                SystemClock.sleep(20);
                handler.sendMessage(msg);
                progressValue++;
            }
        }
    }

    public void setTitle(String strTitle) {
        TextView title = (TextView) findViewById(R.id.title_flow);
        title.setText(strTitle);
    }

    public void setBalance(double balance) {
        TextView textView = (TextView) findViewById(R.id.number);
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
        // Example: remain 3, total 10 gives 30 percent, so limit = 70. A remain above total gives
        // a negative limit; remain 0 with total 0 gives NaN, which rounds to 0, so limit = 100.
        double limitPercent = remain / total * 100;
        long round = Math.round(limitPercent);
        limit = 100 - new Long(round).intValue();

        setBalance(remain);
        addProrgress(mProgress02);
    }
    protected void startAnimation(double level) {
        AnimationSet animationSet = new AnimationSet(true);
        int duShu = getDuShu(level);
        // Duration 0 with fill-after makes the pointer jump to the new angle and stay there,
        // pivoting on its own center.
        RotateAnimation rotateAnimation = new RotateAnimation(begin, duShu, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(0);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation);
        pointLayout.startAnimation(animationSet);
        begin = duShu;
    }

    /**
     * Maps 0 to 100 onto a 270-degree sweep and truncates: level 70 gives 189 degrees.
     */
    public int getDuShu(double leval) {
        return (int) (270 * leval / 100);
    }


}
