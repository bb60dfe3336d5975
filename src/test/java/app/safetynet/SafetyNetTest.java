/*
 * Checks that the SafetyNet class's static api and safetyNetApi fields are non-null, and that
 * SafetyNetClientBuilder.buildClient returns a zzx client when given the test application, the
 * main looper, bare client settings and do-nothing listeners.
 */
package app.safetynet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.safetynet.zzx;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafetyNetTest {

    @Test
    public void handlesLoadAndTheBuilderBuildsTheClient() {
        assertNotNull(SafetyNet.api);
        assertNotNull(SafetyNet.safetyNetApi);
        GoogleApiClient.ConnectionCallbacks connectedListener = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        // Bare settings: every argument is null, empty or zero, which is enough here for the
        // client to be built.
        ClientSettings settings = new ClientSettings(null, Collections.emptySet(), Collections.emptyMap(), 0, null, null, null, null);
        // The fourth argument is null and the last listener ignores its result, because only the
        // type of the built client is checked.
        assertTrue(new SafetyNetClientBuilder().buildClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
                settings, null, connectedListener, result -> { }) instanceof zzx);
    }
}
