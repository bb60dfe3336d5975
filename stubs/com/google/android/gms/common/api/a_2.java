// Stand-in for Play services, whose served libraries hold these classes under other names and
// types: only the members that app.objectwrapper and app.safetynet use.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.s0;

/**
 * An API: its name, the builder of its client and the key of that client.
 */
public final class a_2<O> {

    public <C extends f> a_2(String name, b_2<C, O> builder, g<C> key) {
    }

    /** A client of an API. */
    public interface f {
    }

    /** The key under which a client is kept. */
    public static final class g<C extends f> {
    }

    /** Builds the client of an API. */
    public abstract static class b_2<C extends f, O> {
        public abstract C a(Context context, Looper looper, s0 settings, O apiOptions,
                e.b_2 connectedListener, e.c failedListener);
    }
}
