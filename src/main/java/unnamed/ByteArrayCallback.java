/*
 * Callback contract that receives two byte arrays in one call.
 */
package unnamed;

public interface ByteArrayCallback {

    void accept(byte[] first, byte[] second);
}
