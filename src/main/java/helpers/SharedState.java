/*
 * Process-wide static fields; boxed Double and String let null stand for no value.
 */
package helpers;

/**
 * The place waiting to be saved: FindAddressActivity fills these from the current fix and its
 * address, saves them, and clears them once the row is stored.
 */
public final class SharedState {
    public static Double pendingLatitude;
    public static Double pendingLongitude;
    public static String pendingAddress;

    private SharedState() {
    }
}
