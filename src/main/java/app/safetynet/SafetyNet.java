package app.safetynet;

import com.google.android.gms.internal.sj;
import com.google.android.gms.internal.vj;
import com.google.android.gms.internal.wj;

public final class SafetyNet {
    private static com.google.android.gms.common.api.a_2.g<vj> clientKey = new com.google.android.gms.common.api.a_2.g<>();
    private static com.google.android.gms.common.api.a_2.b_2<vj, Object> clientBuilder = new SafetyNetClientBuilder();
    @Deprecated
    public static final com.google.android.gms.common.api.a_2<Object> api = new com.google.android.gms.common.api.a_2<>("SafetyNet.API", clientBuilder, clientKey);
    @Deprecated
    public static final SafetyNetApi safetyNetApi = new sj();

    static {
        new wj();
    }
}
