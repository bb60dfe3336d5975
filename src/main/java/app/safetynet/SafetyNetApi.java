package app.safetynet;

/**
 * The SafetyNet API's handle, as SafetyNet hands it out.
 */
public interface SafetyNetApi {
}
