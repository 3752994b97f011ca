/*
 * Exercises the buffer helpers on okio values built in memory. It covers line reading that drops a
 * CR LF or a bare LF and consumes the line, prefix selection against an Options set, segment
 * lookup in a SegmentedByteString, and creating a digest by algorithm name. Each test builds its
 * own inputs, so the tests share no state and can run in any order.
 */
package buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.SegmentedByteString;

import org.junit.Test;

/** Job 16: the buffer helpers. */
public class BufferUtilsTest {

    @Test
    public void readsLinesEndingInCrLfOrLf() throws Exception {
        Buffer source = new Buffer().writeUtf8("ab\r\ncd\n");
        // The first LF is at index 3, so this call must strip the preceding CR to give "ab". The
        // second call then sees "cd\n", with its LF at index 2.
        assertEquals("ab", BufferUtils.readUtf8Line(source, source.indexOf((byte) '\n')));
        assertEquals("cd", BufferUtils.readUtf8Line(source, source.indexOf((byte) '\n')));
        // A size of 0 proves both calls consumed their newline bytes, not just the text before
        // them.
        assertEquals(0, source.size());
    }

    @Test
    public void selectPrefixPicksLongestMatchAndReportsTruncationOnlyWhenAsked() {
        // "abc" is option 0 and "ab" is option 1, so "ab" is a prefix of another option.
        Options options = Options.of(ByteString.encodeUtf8("abc"), ByteString.encodeUtf8("ab"));
        // "abcd" matches both options, and the expected 0 shows that the longer match wins.
        assertEquals(0, BufferUtils.selectPrefix(new Buffer().writeUtf8("abcd"), options, false));
        assertEquals(1, BufferUtils.selectPrefix(new Buffer().writeUtf8("abx"), options, true));
        assertEquals(1, BufferUtils.selectPrefix(new Buffer().writeUtf8("ab"), options, false));
        // With the truncation flag on, input that ends where a longer option could still match
        // reports -2 instead of 1. With the flag off, as on the line above, the shorter full match
        // is returned.
        assertEquals(-2, BufferUtils.selectPrefix(new Buffer().writeUtf8("ab"), options, true));
        assertEquals(-1, BufferUtils.selectPrefix(new Buffer().writeUtf8("x"), options, true));
    }

    @Test
    public void segmentIndexFindsTheSegmentAtAndAcrossBoundaries() {
        SegmentedByteString bytes = new SegmentedByteString(
                new byte[][] {"abc".getBytes(), "defg".getBytes()}, new int[] {3, 7, 0, 0});
        assertEquals(0, SegmentUtils.segmentIndex(bytes, 0));
        assertEquals(0, SegmentUtils.segmentIndex(bytes, 2));
        // Offset 3 equals the first segment's end offset, so it belongs to segment 1: the boundary
        // is exclusive.
        assertEquals(1, SegmentUtils.segmentIndex(bytes, 3));
        assertEquals(1, SegmentUtils.segmentIndex(bytes, 6));
    }

    @Test
    public void newDigestHashesAndRejectsUnknownNames() throws Exception {
        Digest digest = DigestFactory.newDigest("SHA-256");
        // Offset 1 and length 3 feed only "abc" from "xabcx", which shows the slice bounds are
        // honoured.
        digest.update("xabcx".getBytes(), 1, 3);
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                String.format("%064x", new BigInteger(1, digest.digest())));
        assertThrows(NoSuchAlgorithmException.class, () -> DigestFactory.newDigest("NO-SUCH"));
    }
}
