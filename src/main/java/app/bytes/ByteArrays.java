/*
 * Returns an independent copy of a byte array, or a new empty array for null.
 */
package app.bytes;

public abstract class ByteArrays {
    public static byte[] copyOrEmpty(byte[] bytes) {
        return bytes == null ? new byte[0] : bytes.clone();
    }
}
