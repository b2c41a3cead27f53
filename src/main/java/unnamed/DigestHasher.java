package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public final class DigestHasher extends HasherBase {

    public MessageDigest digest;

    public DigestHasher(int hashSize) {
        super(hashSize);
    }

    /**
     * Packs the space-separated words of key into bytes, digests them and returns at most the
     * first four digest bytes. The result is empty when no digest is available.
     */
    public final byte[] hashKey(String key) {
        // The words of the key are packed into bytes; the layout depends on the word count
        List<String> stringList = Arrays.asList(key.split(" "));
        // The layout depends on the word count: 1 word gives 4 bytes, 2 to 4 words give 2 bytes
        // each, and 5 or more give 1 byte each.
        int countWords = stringList.size();
        byte[] keyBytes;
        if (countWords == 1) {
            // A single word is stored as one little-endian int (4 bytes)
            int keyInt = WordHashes.hashWord(stringList.get(0));
            ByteBuffer bb = ByteBuffer.allocate(Integer.BYTES);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.putInt(keyInt);
            keyBytes = bb.array();
        } else if (countWords < 5) {
            // Each word is folded into two bytes: the XOR of its upper and lower 16 bits
            ByteBuffer bb;
            keyBytes = new byte[Short.BYTES * countWords];
            for (int i = 0; i < stringList.size(); i++) {
                int keyInt = WordHashes.hashWord(stringList.get(i));
                // The masks discard sign extension from >>. For example, 0x12345678 folds to
                // 0x5678 ^ 0x1234 = 0x444C.
                short keyShort = (short) ((keyInt & 0xFFFF) ^ ((keyInt >> 16) & 0xFFFF));
                byte msb = (byte) (keyShort >> 8);
                byte lsb = (byte) keyShort;
                bb = ByteBuffer.allocate(Short.BYTES);
                // ByteOrder does not matter for single byte puts
                bb.order(ByteOrder.LITTLE_ENDIAN);
                bb.put(lsb);
                bb.put(msb);
                // The low byte goes at the even index and the high byte at the odd index, so
                // 0x444C is stored as 0x4C, 0x44.
                keyBytes[Short.BYTES * i] = bb.array()[0];
                keyBytes[Short.BYTES * i + 1] = bb.array()[1];
            }
        } else {
            // Each word is reduced to one byte: the XOR of its four 8-bit chunks
            ByteBuffer bb;
            keyBytes = new byte[countWords];
            for (int i = 0; i < stringList.size(); i++) {
                int keyInt = WordHashes.hashWord(stringList.get(i));
                byte chunk0 = (byte) (keyInt & 0xFF);
                byte chunk1 = (byte) ((keyInt >> 8) & 0xFF);
                byte chunk2 = (byte) ((keyInt >> 16) & 0xFF);
                byte chunk3 = (byte) (keyInt >> 24);
                // We XOR all 4 bytes
                keyBytes[i] = (byte) (chunk0 ^ chunk1 ^ chunk2 ^ chunk3);
            }
        }
        synchronized (lock) {
            digest = createDigest();
            // If createDigest returns null, the method returns an empty array.
            if (digest != null) {
                digest.reset();
                digest.update(keyBytes);
                byte[] digestBytes = digest.digest();
                // Keep at most the first four bytes of the digest
                int bytesToCopy = digestBytes.length <= Integer.BYTES ? digestBytes.length : Integer.BYTES;
                byte[] out = new byte[bytesToCopy];
                System.arraycopy(digestBytes, 0, out, 0, bytesToCopy);
                return out;
            } else {
                return new byte[0];
            }
        }
    }
}
