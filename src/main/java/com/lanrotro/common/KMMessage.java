/*
 * Copies a Message so that the copy carries the template's own Bundle.
 */
package com.lanrotro.common;

import android.os.Bundle;
import android.os.Message;

public class KMMessage
{
    public static Message obtain(Message template)
    {
        if (template == null)
            return null;
        Bundle data = template.peekData();
        // The data is detached around Message.obtain and then restored on both messages
        // afterwards.
        template.setData(null);
        Message msg = Message.obtain(template);
        template.setData(data);
        if (msg == null)
            return null;
        msg.setData(data);
        return msg;
    }
}
