package buffer;

/**
 * An incremental message digest.
 */
public interface Digest {

    void update(byte[] input, int pos, int limit);

    /**
     * Returns the hash of all bytes passed to update so far.
     */
    byte[] digest();

}
