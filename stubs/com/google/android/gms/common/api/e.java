// Stand-in for Play services, whose served libraries hold these classes under other names and
// types: only the members that app.objectwrapper and app.safetynet use.
package com.google.android.gms.common.api;

/**
 * A client's connection, with its callbacks.
 */
public abstract class e {

    /** Told when the connection is made. */
    public interface b_2 {
    }

    /** Told when the connection fails. */
    public interface c {
    }
}
