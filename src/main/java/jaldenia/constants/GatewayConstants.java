/*
 * Process-wide mutable gateway settings: the endpoint address, an RSA public key that
 * DeviceInfo.saveTridesKey can overwrite at runtime, and a flag.
 */
package jaldenia.constants;

public class GatewayConstants {
    public static String gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";
    public static String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";
    public static boolean keyLoaded = false;
}
