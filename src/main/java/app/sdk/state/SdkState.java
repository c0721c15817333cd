/*
 * Flags shared process-wide, written by SdkFacade.initialize and read before each call.
 */
package app.sdk.state;

public class SdkState {
    public static boolean initialized;
    public static boolean enabled;
}
