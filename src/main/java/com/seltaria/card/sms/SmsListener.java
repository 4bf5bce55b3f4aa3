/*
 * Callback that receives the text body of each incoming SMS.
 */
package com.seltaria.card.sms;

public interface SmsListener {
    public void messageReceived(String messageText);
}
