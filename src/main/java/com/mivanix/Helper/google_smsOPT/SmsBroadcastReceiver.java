/*
 * Accepts only SMS Retriever result broadcasts that carry extras, and rebroadcasts the message
 * text only when the status code is SUCCESS; any other status, a missing status or another action
 * is dropped with no reply.
 */
package com.mivanix.Helper.google_smsOPT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/* Hands the SMS the retriever read on to Frg_verify as broadcast "action_recived_sms" with extra "message". */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()))
            return;
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            // If the bundle holds no message string, getString gives null, and the rebroadcast
            // carries a null extra.
            context.sendBroadcast(new Intent("action_recived_sms")
                    .putExtra("message", extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)));
        }
    }
}
