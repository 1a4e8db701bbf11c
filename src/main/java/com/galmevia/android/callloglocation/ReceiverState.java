/*
 * Records calls from phone broadcasts. A ringing state or a new outgoing call saves the number and
 * direction in CallSettings and inserts a call row through CallDatabase.insertCall. Ringing,
 * off-hook and idle states start ServiceTracker with the call id, and only idle starts are marked
 * final. callId holds the id from the last insert in this object; when it is 0,
 * startTrackerService looks the id up by the number saved in CallSettings.
 */
package com.galmevia.android.callloglocation;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import unnamed.CallDatabase;
import unnamed.CallSettings;

public class ReceiverState extends BroadcastReceiver {
    /**
     * 0 means no call id is known yet.
     */
    private long callId = 0;
    private Context context;
    private static String inboundDirection = "_inbound", outboundDirection = "_outbound";

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                Log.v("A##", intent.getStringExtra("state"));
                String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    // An idle state marks the start as final and changes nothing in CallSettings.
                    startTrackerService(context, true);

                } else if (phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    // Ringing saves state, direction, number and time before the insert.
                    CallSettings.setCallState(context, phoneState);
                    CallSettings.setDirection(context, inboundDirection);
                    CallSettings.setNumber(context, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
                    CallSettings.setCallTime(context, System.currentTimeMillis());

                    ContentValues values = new ContentValues();
                    String incomingPhoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    values.put(CallDatabase.COLUMN_NUMBER, incomingPhoneNumber);
                    values.put(CallDatabase.COLUMN_DATE, System.currentTimeMillis());
                    // The insert comes before startTrackerService, so the service gets this new id
                    // instead of a lookup.
                    callId = CallDatabase.insertCall(this.context, values);

                    startTrackerService(context, false);

                } else if (phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    // Off-hook keeps the number and direction saved by an earlier ringing or
                    // outgoing broadcast.
                    CallSettings.setCallState(context, phoneState);
                    CallSettings.setCallTime(context, System.currentTimeMillis());
                    startTrackerService(context, false);
                }
            } else if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                String outgoingPhoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                // Null numbers and numbers beginning with "*" are neither saved nor inserted. This
                // branch starts no service; tracking starts only from a phone-state broadcast.
                if (outgoingPhoneNumber != null && !outgoingPhoneNumber.startsWith("*")) {
                    CallSettings.setDirection(context, outboundDirection);
                    CallSettings.setNumber(context, outgoingPhoneNumber);

                    ContentValues values = new ContentValues();
                    values.put(CallDatabase.COLUMN_NUMBER, outgoingPhoneNumber);
                    values.put(CallDatabase.COLUMN_DATE, System.currentTimeMillis());
                    callId = CallDatabase.insertCall(this.context, values);
                }
            }
        }
    }

    private void startTrackerService(Context context, boolean isFinal) {
        // With no id from an insert, the newest call for the saved number is used. If that also
        // gives 0, no service is started.
        if (this.callId == 0L) {
            this.callId = CallDatabase.findLastIdForNumber(context, CallSettings.getNumber(context));
            if (this.callId == 0L) return;
        }

        Intent intent = new Intent(context, ServiceTracker.class);
        intent.putExtra("final", isFinal);
        intent.putExtra("call_id", this.callId);

        context.startService(intent);
    }
}
