package buffer;

import okio._JvmPlatformKt;
import okio.Buffer;
import okio.Options;
import okio.Segment;

public final class BufferUtils {
    // Lowercase hexadecimal digits as UTF-8 bytes.
    private static final byte[] HEX_DIGITS = _JvmPlatformKt.asUtf8ToByteArray("0123456789abcdef");

    /**
     * Returns the lowercase hexadecimal digits as bytes.
     */
    public static final byte[] hexDigits() {
        return HEX_DIGITS;
    }

    /**
     * Reads the UTF-8 line ending at {@code newline} and skips its terminator, \n or \r\n.
     */
    public static final String readUtf8Line(Buffer source, long newline) throws java.io.EOFException {
        // newline is the index of the \n. The newline > 0 check avoids reading index -1 when the
        // \n is the first byte. For "ab\r\n", newline is 3 and the byte at 2 is \r, so the line is
        // the first 2 bytes and the 2 terminator bytes are skipped.
        if (newline > 0L && source.getByte(newline - 1L) == (byte) '\r') {
            // The line was 'limit' UTF-8 bytes followed by \r\n.
            String result = source.readUtf8(newline - 1L);
            source.skip(2L);
            return result;
        } else {
            // The line was 'limit' UTF-8 bytes followed by \n.
            String result = source.readUtf8(newline);
            source.skip(1L);
            return result;
        }
    }


    /**
     * Matches the start of the source's data against [options] without consuming any bytes.
     *
     * @return the index of the matching option, or -1 if none matched. When selectTruncated is set
     * and the data ran out before a match could be decided, returns -2.
     */
    public static final int selectPrefix(Buffer source, Options options, boolean selectTruncated) {
        int NOT_FOUND = -1;
        int EXHAUSTED_BUFFER = -2;

        Segment head = source.head;
        byte[] data;
        int pos;
        int limit;
        // An empty source cannot match anything; with selectTruncated it counts as truncated.
        if (head != null) {
            data = head.data;
            pos = head.pos;
            limit = head.limit;
        } else {
            if (selectTruncated) return EXHAUSTED_BUFFER;
            return NOT_FOUND;
        }

        // Each trie node starts with a byte entry and the index of an option ending there, or -1.
        // A negative entry -n begins n bytes that must all match. A non-negative n begins n
        // candidate bytes followed by n next entries. A next entry >= 0 is the matched option; a
        // negative one is the negated index of the next node.
        int[] trie = options.getTrie$okio();
        Segment triePos = head;
        int prefixIndex = 0;
        int result = NOT_FOUND;

        search:
        while (true) {
            int trieByte = trie[prefixIndex++];
            int possiblePrefixLength = trie[prefixIndex++];
            if (possiblePrefixLength != -1) {
                // Remember the last option matched; it is returned if later bytes fail.
                result = possiblePrefixLength;
            }

            // Stop once the buffer is exhausted.
            if (triePos != null) {

                if (trieByte < 0) { // This is a search node.
                    int trieLimit = prefixIndex + (trieByte * -1);
                    while (true) {
                        // Mask to 0..255 so bytes compare unsigned against trie values.
                        int bufferByte = data[pos++] & 0xff;
                        // Checked before prefixIndex advances, so it is true on the run's last
                        // byte.
                        boolean atLimit = prefixIndex + 1 == trieLimit;
                        if (bufferByte != trie[prefixIndex++]) return result;

                        if (pos == limit) {
                            triePos = triePos.next;
                            data = triePos.data;
                            pos = triePos.pos;
                            limit = triePos.limit;
                            if (triePos == head) {
                                // If we exhausted the buffer before finding the options, then we're truncated.
                                if (!atLimit) break search;
                                triePos = null; // Back at the head: no more data.
                            }
                        }
                        // If we exhausted the options, then we got it!
                        if (atLimit) {
                            // After the run's last byte, the next trie entry says where to go.
                            trieByte = trie[prefixIndex];
                            break;
                        }
                    }
                } else {
                    int trieLimit = prefixIndex + trieByte;
                    int bufferByte = data[pos++] & 0xff;
                    while (true) {
                        if (prefixIndex == trieLimit) { // Non-matching prefix.
                            return result;
                        }
                        int option = trie[prefixIndex];
                        if (bufferByte == option) {
                            // The next entry sits trieByte slots after the matching candidate.
                            trieByte = trie[prefixIndex + trieByte];
                            if (pos == limit) {
                                triePos = triePos.next;
                                pos = triePos.pos;
                                data = triePos.data;
                                limit = triePos.limit;
                                if (triePos == head) {
                                    triePos = null; // Back at the head: no more data.
                                }
                            }
                            break;
                        }

                        prefixIndex++;
                    }
                }

                if (trieByte >= 0) return trieByte; // Fully matched a value.
                prefixIndex = -trieByte; // Continue searching right where we left off.

            } else {
                // If we ran out of buffer data before finding a match, stop and wait for more data.
                break;
            }
        }

        // Reached when data ran out inside the trie. Without selectTruncated, the last shorter
        // match, or -1, is returned.
        if (selectTruncated) return EXHAUSTED_BUFFER;
        return result;
    }
}
