/*
 * A BroadcastReceiver subclass whose onReceive returns without reading the context or intent it is
 * given.
 */
package com.draverio.doctorandroidapp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
