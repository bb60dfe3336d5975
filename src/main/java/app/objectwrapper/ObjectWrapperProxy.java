/*
 * Caller-side ObjectWrapper for a binder that has no local implementation, tagged with the same
 * descriptor that ObjectWrapperStub checks.
 */
package app.objectwrapper;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class ObjectWrapperProxy extends zza implements ObjectWrapper {

    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
