/*
 * Watches the phone's call state through TelephonyManager and forwards each change to one optional
 * callback, translating platform states into its own codes. It remembers the previous state, so an
 * off-hook event can be reported as an answered incoming call (previous state ringing) or as an
 * outgoing call. startListener and stopListener toggle registration and refuse a second call in
 * the same direction. The callback can be set before or after starting listening. A work-order
 * helper and an order ID are captured at construction.
 */
package com.welvitor.csdw.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;

public class CallingStateListener extends PhoneStateListener {
    private boolean isListening = false;
    /**
     * Last call state seen; it starts idle, so the first off-hook event without prior ringing is
     * reported as outgoing.
     */
    private int CALL_STATE = TelephonyManager.CALL_STATE_IDLE;
    private TelephonyManager mTelephonyManager = null;

    private OnCallStateChangedListener mOnCallStateChangedListener = null;
    private JiaKeWorkOrderInf workOrderInf;
    private String orderId;

    public CallingStateListener(Context context, String orderId) {
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        workOrderInf = new JiaKeWorkOrderInf(context);
        this.orderId = orderId;
    }

    /**
     * Returns false if already registered, so repeated calls never register this listener twice.
     */
    public boolean startListener() {
        if (isListening) {
            return false;
        }
        isListening = true;
        mTelephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
        return true;
    }

    /**
     * Returns false if not registered; LISTEN_NONE removes every event subscription of this
     * listener.
     */
    public boolean stopListener() {
        if (!isListening) {
            return false;
        }
        isListening = false;
        mTelephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
        return true;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Each branch notifies first and only then stores the new state, because the off-hook
        // branch must still see the previous one.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                /**
                 * 挂机状态
                 */
                LogUtil.e("dza", "=============================CALL_STATE_IDLE============================");
                if (mOnCallStateChangedListener != null) {
                    mOnCallStateChangedListener.onCallStateChanged(
                            OnCallStateChangedListener.STATE_IDLE, incomingNumber);
                }
                CALL_STATE = state;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                /**
                 * 拨通
                 */
                if (mOnCallStateChangedListener != null) {
                    // Example: RINGING then OFFHOOK reports STATE_IN (1), while IDLE then OFFHOOK
                    // reports STATE_OUT (2).
                    mOnCallStateChangedListener.onCallStateChanged(
                            CALL_STATE == TelephonyManager.CALL_STATE_RINGING ?
                                    OnCallStateChangedListener.STATE_IN : OnCallStateChangedListener.STATE_OUT, incomingNumber);
                }
                CALL_STATE = state;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                /**
                 * 响铃
                 */
                if (mOnCallStateChangedListener != null) {
                    mOnCallStateChangedListener.onCallStateChanged(
                            OnCallStateChangedListener.STATE_RINGING, incomingNumber);
                }
                CALL_STATE = state;
                break;
            // Unknown states are ignored and leave CALL_STATE unchanged.
            default:
                break;
        }
    }

    public void deleteAXBInfo() {
    }

    /**
     * Passing null is allowed; every branch skips the callback when it is null.
     */
    public void setOnCallStateChangedListener(OnCallStateChangedListener l) {
        mOnCallStateChangedListener = l;
    }

    /**
     * These codes differ from the TelephonyManager constants, because off-hook is split into
     * incoming and outgoing.
     */
    public interface OnCallStateChangedListener {
        int STATE_IN = 1;
        int STATE_OUT = 2;
        int STATE_RINGING = 3;
        int STATE_IDLE = 0;

        abstract void onCallStateChanged(int state, String number);
    }

}
