/*
 * Checks that ObjectWrapperStub.asInterface maps a null binder to null, the stub itself to that
 * same stub, and any other Binder to an ObjectWrapperProxy whose asBinder hands back the binder it
 * wraps.
 */
package app.objectwrapper;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperTest {

    @Test
    public void asInterfaceGivesNullTheLocalStubOrAProxy() {
        assertNull(ObjectWrapper.ObjectWrapperStub.asInterface(null));
        ObjectWrapper.ObjectWrapperStub stub = new ObjectWrapper.ObjectWrapperStub();
        assertSame(stub, ObjectWrapper.ObjectWrapperStub.asInterface(stub));
        Binder remote = new Binder();
        ObjectWrapper proxy = ObjectWrapper.ObjectWrapperStub.asInterface(remote);
        assertTrue(proxy instanceof ObjectWrapperProxy);
        assertSame(remote, proxy.asBinder());
    }
}
