// Stand-in for Play services, whose served libraries hold these classes under other names and
// types: only the members that app.objectwrapper and app.safetynet use.
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.e;
import com.google.android.gms.common.internal.s0;

/**
 * The SafetyNet client.
 */
public class vj implements a_2.f {
    public vj(Context context, Looper looper, s0 settings, e.b_2 connectedListener, e.c failedListener) {
    }
}
