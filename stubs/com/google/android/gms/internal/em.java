// Stand-in for Play services, whose served libraries hold these classes under other names and
// types: only the members that app.objectwrapper and app.safetynet use.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The base of a local binder that is its own interface.
 */
public class em extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
