/*
 * Builds LinearLayout-based views and their LayoutParams in code, reads values back from tagged
 * TextViews and Spinners, and wraps text or regex matches in red font markup. The dp and px
 * helpers round to the nearest whole value. The toast and scroll helpers defer their work, to a
 * Timer thread or to a Handler on the calling thread.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ViewUtil {


    public static final int W = LinearLayout.LayoutParams.WRAP_CONTENT;
    public static final int M = LinearLayout.LayoutParams.MATCH_PARENT;
    /**
     * FILL_PARENT has the same value as MATCH_PARENT, so M and F can be swapped for each other.
     */
    public static final int F = LinearLayout.LayoutParams.FILL_PARENT;

    /**
     * Each factory returns a new instance, so a caller can change its margins or weight without
     * touching other views.
     */
    public static final LayoutParams getWWParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    public static final LayoutParams getFWParams() {
        return new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    public static final LayoutParams getWFParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT);
    }

    public static final LayoutParams getFFParams() {
        return new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
    }

    /**
     * The int weight is stored in the float weight field, and it only takes effect inside a
     * LinearLayout.
     */
    public static final LayoutParams getWWParamsWithWeight(int weight) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.weight = weight;
        return params;
    }

    public static final LayoutParams getFWParamsWithWeight(int weight) {
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.weight = weight;
        return params;
    }

    public static LinearLayout createHorizontalLinearLayout(Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.HORIZONTAL);
        return l;
    }

    public static LinearLayout createVerticalLinearLayout(Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        return l;
    }

    /**
     * Unlike createVerticalLinearLayout, this one also sets fill-width, wrap-height params.
     */
    public static LinearLayout createVerticalLinearLayoutw(Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setLayoutParams(ViewUtil.getFWParams());
        return l;
    }

    /**
     * The tag lets findViewWithTag find the row later. The margins of 5 are pixels, not dp.
     */
    public static final LinearLayout createRow4Form(Context context, String tagName) {
        LinearLayout l = new LinearLayout(context);
        l.setTag(tagName);
        LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        p.topMargin = 5;
        p.bottomMargin = 5;
        l.setLayoutParams(p);
        return l;
    }

    /**
     * Each tag is looked up anywhere under parent, including parent itself. TextView is tested
     * first, so EditText and other subclasses give their text as a String. A Spinner gives its
     * selected position as an Integer, which is -1 when nothing is selected. Tags that match no
     * view, or match another type, are left out of the map.
     */
    public static final Map<String, Object> extractFormValueByTag(
            ViewGroup parent, String... tagNames) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (String tagName : tagNames) {
            View v = parent.findViewWithTag(tagName);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                map.put(tagName, tv.getText().toString());
            } else if (v instanceof Spinner) {
                Spinner s = (Spinner) v;
                map.put(tagName, s.getSelectedItemPosition());
            }
        }
        return map;
    }

    public static final int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses the same rounding as Utilities.dip2px: 11 dp at density 1.5 gives 17 px.
     */
    public static final int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Takes width and height, then optionally weight and the left, top, right and bottom margins,
     * in that order.
     */
    public static LinearLayout.LayoutParams newLinePrm(int... prms) {
        if (prms.length < 2)
            throw new RuntimeException("只少两个参数！！");
        LinearLayout.LayoutParams layoutPrm = new LinearLayout.LayoutParams(
                prms[0], prms[1]);
        // 可选参数：权重、左、上、右、下边距，缺少的忽略
        try {
            // Reading past the end of prms throws, the catch swallows it, and every field from
            // that index on keeps its default. For example, newLinePrm(W, W, 1, 8) sets weight 1
            // and leftMargin 8 and leaves the other margins at 0. Values past the seventh are
            // ignored.
            layoutPrm.weight = prms[2];
            layoutPrm.leftMargin = prms[3];
            layoutPrm.topMargin = prms[4];
            layoutPrm.rightMargin = prms[5];
            layoutPrm.bottomMargin = prms[6];
        } catch (Exception e) {
        }
        return layoutPrm;
    }

    public static Toast createToastByTimer(Context context, final int time, String text) {
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        // schedule with only a delay runs the task once, 3000 ms after this call, so run sees
        // showTime a single time. A time of 0 or more shows the toast then, and a negative time
        // cancels it. Nothing is shown before that, and run executes on the Timer's thread.
        new Timer().schedule(new TimerTask() {
            int showTime = time;

            @Override
            public void run() {
                if (showTime-- >= 0) {
                    toast.show();
                } else {
                    toast.cancel();
                }
            }
        }, 3000);
        return toast;
    }

    public static void showToast(Context context, int vtime, String msg) {
        // vtime becomes the Toast duration, which expects Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, msg, vtime).show();
    }

    /**
     * The text goes in unescaped: "ab" becomes <font color='red'>ab</font>.
     */
    public static String getRedText(String text) {
        return new StringBuffer().append("<font color='red'>").append(text)
                .append("</font>").toString();
    }


    public static String getRedText(String text, String patternStr) {
        // Empty text returns before the pattern is compiled, so an invalid pattern only throws
        // when the text is not empty.
        if (StringUtil.isEmpty(text)) {
            return "";
        }
        Pattern p = Pattern.compile(patternStr);
        Matcher m = p.matcher(text);
        StringBuffer sb = new StringBuffer();
        // Each match is wrapped on its own: text a1b22 with pattern \d+ gives a<font
        // color='red'>1</font>b<font color='red'>22</font>.
        while (m.find()) {
            String s = m.group();
            // quoteReplacement stops a $ or \ inside a match from being read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement("<font color='red'>" + s + "</font>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 滚动到底部
     */
    public static void scrollToBottom(final View scroll, final View inner,
                                      final int toOffset) {
        // new Handler() binds to the calling thread's Looper, so the caller's thread needs one;
        // run executes later on that same thread.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // Content shorter than the scroll view gives offset 0. Otherwise toOffset is used
                // as given, not the computed difference: inner 800 px and scroll 500 px scroll to
                // toOffset.
                int offset = inner.getMeasuredHeight() - scroll.getHeight();

                if (offset < 0) {
                    offset = 0;
                } else {
                    offset = toOffset;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }
    /**
     * 创建默认的textview
     */
    public static final TextView createTextView(Context ctx, String labelName) {
        // Both dimensions use W, wrap content.
        LayoutParams param = new LayoutParams(ViewUtil.W,ViewUtil.W);
        return createTextView(ctx, labelName,param);

    }
    /**
     * 创建指定参数的textview
     */
    public static final TextView createTextView(Context ctx, String labelName,ViewGroup.LayoutParams params) {
        TextView tv = new TextView(ctx);
        tv.setText(labelName);
        tv.setLayoutParams(params);
        return tv;
    }
}
