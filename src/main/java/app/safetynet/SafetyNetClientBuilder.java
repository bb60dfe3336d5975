package app.safetynet;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.s0;
import com.google.android.gms.internal.vj;

final class SafetyNetClientBuilder extends com.google.android.gms.common.api.a_2.b_2 {

    @Override
    public final com.google.android.gms.common.api.a_2.f a(Context context, Looper looper, s0 settings, Object apiOptions,
            com.google.android.gms.common.api.e.b_2 connectedListener, com.google.android.gms.common.api.e.c failedListener) {
        // apiOptions is ignored; the context, looper, settings and both listeners go straight to
        // the new vj.
        return new vj(context, looper, settings, connectedListener, failedListener);
    }
}
