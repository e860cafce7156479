package com.calbebex.sales.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
    private static final Object lock = new Object();
    private static DataSyncAdapter syncAdapter = null;

    /**
     * The binder comes from the adapter built in onCreate, so onCreate must have run first.
     */
    @Override
    public IBinder onBind(Intent intent) {
        /*
         * Get the object that allows external processes
         * to call onPerformSync(). The object is created
         * in the base class code when the SyncAdapter
         * constructors call super()
         */
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        /*
         * Create the sync adapter as a singleton.
         * Set the sync adapter as syncable
         * Disallow parallel syncs
         */
        synchronized (lock) {
            // The null check under the static lock keeps one adapter per process, even if the
            // service is created again.
            if (syncAdapter == null) {
                syncAdapter = new DataSyncAdapter(getApplicationContext(), true);
            }
        }
    }

}
