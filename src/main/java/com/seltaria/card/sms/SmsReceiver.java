/*
 * Turns the raw PDUs in an incoming SMS broadcast into messages and hands each body to one
 * statically bound listener, so bodies are dropped until bindListener runs.
 */
package com.seltaria.card.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver{

    /**
     * Static, so every receiver instance shares one listener and each new bind replaces the last.
     */
    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle data  = intent.getExtras();

        Object[] pdus = (Object[]) data.get("pdus");

        // One call per PDU, so a multi-part message reaches the listener in pieces.
        for(int i=0;i<pdus.length;i++){
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[])pdus[i]);

            smsMessage.getDisplayOriginatingAddress();

            String messageBody = smsMessage.getMessageBody();
            //Pass on the text to our listener.
            if (mListener != null) {
                mListener.messageReceived(messageBody);
            }
        }

    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }
}
