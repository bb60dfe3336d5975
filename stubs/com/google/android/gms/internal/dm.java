// Stand-in for Play services, whose served libraries hold these classes under other names and
// types: only the members that app.objectwrapper and app.safetynet use.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The base of a proxy for a binder in another process.
 */
public class dm implements IInterface {
    private final IBinder remote;

    protected dm(IBinder remote, String descriptor) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
