/*
 * Turns any broadcast it receives into a "callAction" broadcast with endCall set to true, limited
 * to this app's package by setPackage. Nothing is sent when the context is null.
 */
package ru.dalravel.intercom.feature.call.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class EndCallReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (context != null) {
            context.sendBroadcast(new Intent("callAction").setPackage(context.getPackageName()).putExtra("endCall", true));
        }
    }
}
