// Stand-in for Play services, whose served libraries hold these classes under other names and
// types: only the members that app.objectwrapper and app.safetynet use.
package com.google.android.gms.internal;

import app.safetynet.SafetyNetApi;

public class sj implements SafetyNetApi {
}
