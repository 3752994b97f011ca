package buffer;

import okio.SegmentedByteString;

public final class SegmentUtils {
    public static final int binarySearch(int[] array, int value, int fromIndex, int toIndex) {
        int low = fromIndex;
        int high = toIndex - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint right even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midVal = array[mid];

            if (midVal < value) {
                low = mid + 1;
            }
            else if (midVal > value) {
                high = mid - 1;
            }
            else {
                return mid; // value found
            }
        }
        // Returns -(insertion point + 1), so a miss is negative even at insertion point 0.
        return -(low + 1);  // value not found.
    }

    /**
     * Finds the index of the first segment in [segment] containing the byte at [pos].
     * In other words, this returns the smallest `i` such that `pos < segment.directory[i]`.
     */
    public static final int segmentIndex(SegmentedByteString segment, int pos) {

        // Searching for pos + 1 sends a position equal to a boundary to the next segment. With
        // directory {3, 7}, pos 2 finds 3 at index 0, and pos 3 misses 4 and yields insertion
        // point 1.
        int i = binarySearch(segment.getDirectory$okio(), pos + 1, 0, segment.getSegments$okio().length);
        // If i is negative, there's no element whose value is key. The binary search routine
        // gives us the one's complement of the insertion point.
        if (i < 0) return ~i;
        return i;
    }


}
