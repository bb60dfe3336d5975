/*
 * Holds static SafetyNet entry points, all built once when the class loads: an Api named
 * SafetyNet.API with clients from SafetyNetClientBuilder under clientKey, plus a SafetyNetApi.
 */
package app.safetynet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.safetynet.zzk;
import com.google.android.gms.internal.safetynet.zzx;
import com.google.android.gms.internal.safetynet.zzy;
import com.google.android.gms.safetynet.SafetyNetApi;

public final class SafetyNet {
    private static Api.ClientKey<zzx> clientKey = new Api.ClientKey<>();
    private static Api.AbstractClientBuilder<zzx, Api.ApiOptions.NoOptions> clientBuilder = new SafetyNetClientBuilder();
    /**
     * Static fields initialise in declaration order, so clientBuilder and clientKey must stay
     * above this line or this Api receives nulls.
     */
    @Deprecated
    public static final Api<Api.ApiOptions.NoOptions> api = new Api<>("SafetyNet.API", clientBuilder, clientKey);
    @Deprecated
    public static final SafetyNetApi safetyNetApi = new zzk();

    static {
        new zzy();
    }
}
