// Stand-in for Play services, whose served libraries hold these classes under other names and
// types: only the members that app.objectwrapper and app.safetynet use.
package com.google.android.gms.common.internal;

/**
 * The settings a client is built with.
 */
public final class s0 {
}
