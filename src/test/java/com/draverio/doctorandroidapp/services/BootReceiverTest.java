/*
 * Checks with Robolectric that the manifest routes BOOT_COMPLETED, addressed to this package, to
 * BootReceiver; only the first matching receiver is compared, so another receiver resolving first
 * would fail it.
 */
package com.draverio.doctorandroidapp.services;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootCompletedReachesTheBootReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName());
        assertEquals(BootReceiver.class.getName(),
                context.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
    }
}
