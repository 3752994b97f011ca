/*
 * Wraps a java.security.MessageDigest for the named algorithm behind the Digest interface.
 */
package buffer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestFactory {
    public static final Digest newDigest(final String algorithm) throws NoSuchAlgorithmException {
        return new Digest() {
            // getInstance runs when the digest is created, so an unknown algorithm makes newDigest
            // throw NoSuchAlgorithmException.
            private final MessageDigest messageDigest = MessageDigest.getInstance(algorithm);

            @Override
            public void update(byte[] input, int pos, int limit) {
                messageDigest.update(input, pos, limit);
            }

            @Override
            public byte[] digest() {
                // MessageDigest.digest resets its state, so the same object can hash another
                // message.
                return messageDigest.digest();
            }
        };
    }

}
