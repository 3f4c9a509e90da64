package app.adapter.wrap;

public class LongBits {

    /**
     * Keeps the low 56 bits of a 'long', sign-extending from bit 55; -1 is returned unchanged.
     */
    public static long truncate56(long value) {
        if (value == -1L) {
            return -1L;
        } else {
            // Example: 0x0100000000000005 gives 5. 0x0080000000000000 has bit 55 set and gives
            // 0xFF80000000000000.
            return value << 8 >> 8;
        }
    }

}
