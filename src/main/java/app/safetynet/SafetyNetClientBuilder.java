package app.safetynet;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.safetynet.zzx;

final class SafetyNetClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object apiOptions,
            GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // apiOptions is ignored; the context, looper, settings and both listeners go straight to
        // the new zzx.
        return new zzx(context, looper, settings, connectedListener, failedListener);
    }
}
