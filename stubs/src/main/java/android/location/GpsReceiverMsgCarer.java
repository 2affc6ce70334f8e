package android.location;

/**
 * Compile stand-in for the vendor framework's GPS pass-through filter (android.location.
 * GpsReceiverMsgCarer) that 004 GpsRelay hands to LocationManager: a() filters what the GPS chip
 * sends, b() what is written to it. Only the vendor's LocationManager calls it.
 */
public interface GpsReceiverMsgCarer {
    byte[] a(byte[] src);

    byte[] b(byte[] src);
}
