/*
 * Declares a Binder interface identified by the com.google.android.gms.dynamic.IObjectWrapper
 * descriptor. The nested stub registers itself under that descriptor. asInterface therefore
 * returns a same-process object directly, wraps any other binder in ObjectWrapperProxy, and
 * returns null for a null binder.
 */
package app.objectwrapper;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.em;

public interface ObjectWrapper extends IInterface {

    public static class ObjectWrapperStub extends em implements ObjectWrapper {

        public ObjectWrapperStub() {
            attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }

}
