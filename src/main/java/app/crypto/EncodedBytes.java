/*
 * Holds a byte array, keeping the given reference rather than a copy, and renders it as unpadded,
 * unwrapped Base64.
 */
package app.crypto;

public class EncodedBytes {

    public final byte[] data;

    public EncodedBytes(final byte[] data) {
        this.data = data;
    }

    final public String toBase64String() {
        return CryptoUtils.toBase64(data);
    }
}
