// Stand-in for the Play services binder base that app.objectwrapper names: the served libraries
// hold it under another name, built only with a descriptor.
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
