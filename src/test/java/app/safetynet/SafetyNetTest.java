package app.safetynet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.android.gms.common.internal.s0;
import com.google.android.gms.internal.vj;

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
        assertTrue(new SafetyNetClientBuilder().a(RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
                new s0(), null, null, null) instanceof vj);
    }
}
