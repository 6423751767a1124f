/*
 * Builds default liveness action orders: the display text for the default three-action sequence,
 * and shuffled lists of action codes. The codes 115, 116 and 112 stand for the mouth, blink and
 * slide-up actions.
 */
package cn.com.teltator.livesdk.order;

import android.content.Context;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.activity.LivenessPrepareActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderHelper
{
    /**
     * Sets firstLaunch on every call as a side effect. The text joins the mouth, blink and
     * slide-up labels with commas and has no trailing comma.
     */
    public static StringBuilder buildOrderText(Context context)
    {
        LivenessPrepareActivity.firstLaunch = true;
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.order_mouth)).append(",");
        sb.append(context.getString(R.string.order_blink)).append(",");
        sb.append(context.getString(R.string.order_sliped_up));

        return sb;
    }

    // 115: 张嘴, 116: 眨眼, 112: 向上滑
    public static List<Integer> randomOrderAll()
    {
        List<Integer> list = new ArrayList<Integer>();
        list.add(115);
        list.add(116);
        list.add(112);

        // Shuffling produces a random order each call; for example, one call may return [112, 115,
        // 116].
        Collections.shuffle(list);
        return list;
    }

    public static List<Integer> randomBlinkOrder()
    {
        List<Integer> list = new ArrayList<Integer>();
        list.add(116);

        Collections.shuffle(list);
        return list;
    }

    public static List<Integer> randomMouthBlinkOrder()
    {
        // Follows the same approach with only the mouth and blink codes, so each call returns
        // either [115, 116] or [116, 115].
        List<Integer> list = new ArrayList<Integer>();
        list.add(115);
        list.add(116);

        Collections.shuffle(list);
        return list;
    }
}
