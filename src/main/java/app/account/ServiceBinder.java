/*
 * Connects to an ID service over Binder. bind starts the binding with this object as the
 * ServiceConnection. onServiceConnected wraps the binder in Remote and counts down the latch, and
 * the caller waiting on the latch then calls getService().queryOaid. The service field is volatile
 * because the connection callbacks and the waiting caller may run on different threads.
 */
package app.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;

/**
 * Binds an ID service and talks to it over Binder with the given interface descriptor. The latch
 * is counted down once the service is connected, so a caller can wait for it after bind.
 */
public class ServiceBinder implements ServiceConnection {
    public final String descriptor;
    public final CountDownLatch latch;
    private volatile Remote service;

    public ServiceBinder(String descriptor, CountDownLatch latch) {
        this.descriptor = descriptor;
        this.latch = latch;
    }

    /**
     * Starts binding; false when the service cannot be bound.
     */
    public boolean bind(Context context, Intent intent) {
        try {
            // BIND_AUTO_CREATE starts the service if needed. A true result only means binding
            // began; the connection arrives later through onServiceConnected.
            return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Throwable th) {
            // A SecurityException or any other throwable from bindService counts as not bindable.
            return false;
        }
    }

    /**
     * The connected service, or null before it is connected or after it went away.
     */
    public Remote getService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A null binder leaves service null but still counts down the latch, so a woken caller
        // must check getService for null.
        service = binder == null ? null : new Remote(binder, descriptor);
        latch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The latch is not reset here, so after a disconnect getService returns null until the
        // service connects again.
        service = null;
    }

    /**
     * Client side of the ID service interface.
     */
    public static class Remote {
        private final IBinder binder;
        private final String descriptor;

        Remote(IBinder binder, String descriptor) {
            this.binder = binder;
            this.descriptor = descriptor;
        }

        /**
         * The first transaction of the interface: package name, signature SHA-1, ID type name and
         * ID type in, the ID string out.
         */
        public String queryOaid(String packageName, String signatureSha1, String type, int idType) throws RemoteException {
            // Both parcels come from the pool and are recycled in finally, even when transact or
            // readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The write order is the call's wire format: token, three strings, then the int.
                data.writeInterfaceToken(descriptor);
                data.writeString(packageName);
                data.writeString(signatureSha1);
                data.writeString(type);
                data.writeInt(idType);
                // Flags 0 make this a blocking two-way call that fills reply.
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                // readException rethrows any exception the service wrote into the reply, before
                // the result string is read.
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
