/*
 * Builds two lookup tables indexed by character code up to the backslash: ESCAPES holds
 * replacement text and ESCAPE_FLAGS marks which characters need escaping and how. Both are filled
 * once in the static initializer.
 */
package unnamed;

public abstract class JsonEscapeTable {
    public static final String[] ESCAPES;
    public static final byte[] ESCAPE_FLAGS;

    static {
        final int SIZE = 0x5D; // covers every character up to and including the backslash
        final int PATTERN_SIZE = 4;
        final int MAX_CONTROL_CODE = 0x1F;

        String mEscapes[] = new String[SIZE];

        byte mEscapeFlags[] = new byte[SIZE];

        // Control characters: four hex digits each
        for (int index = 0; index <= MAX_CONTROL_CODE; index++) {
            // Each entry holds four lowercase hex digits with no prefix, taken from shifts of 12,
            // 8, 4 and 0 bits, e.g. 0x1F gives "001f".
            mEscapes[index] = "" + toHexDigit(index >> PATTERN_SIZE * 3)
                    + toHexDigit(index >> PATTERN_SIZE * 2)
                    + toHexDigit(index >> PATTERN_SIZE)
                    + toHexDigit(index);
        }

        mEscapes['"'] = "\\\"";
        mEscapes['\\'] = "\\\\";

        // These five entries overwrite the hex text set by the loop above, so they must come after
        // it.
        mEscapes['\t'] = "";
        mEscapes['\b'] = "";
        mEscapes['\n'] = "";
        mEscapes['\r'] = "";
        mEscapes['\f'] = "";

        ESCAPES = mEscapes;

        // Initialize escape flags
        for (int index = 0; index <= MAX_CONTROL_CODE; ++index) {
            // Every control code is first marked 1; the lines below then overwrite the five
            // short-escape codes with their letter and mark quote and backslash with themselves,
            // while all other codes stay 0.
            mEscapeFlags[index] = 1;
        }

        mEscapeFlags['"'] = '"';
        mEscapeFlags['\\'] = '\\';
        // Tab->'t', backspace->'b', line feed->'n', carriage return->'r', form feed->'f'
        mEscapeFlags['\t'] = 't';
        mEscapeFlags['\b'] = 'b';
        mEscapeFlags['\n'] = 'n';
        mEscapeFlags['\r'] = 'r';
        mEscapeFlags['\f'] = 'f';
        ESCAPE_FLAGS = mEscapeFlags;
    }

    public static final char toHexDigit(int value) {
        // Only the low four bits are used: 0-9 map to '0'-'9' (48 + digit) and 10-15 to 'a'-'f'
        // (digit + 87), e.g. 11 gives 'b'.
        int digit = value & 15;
        return (char)(digit < 10 ? 48 + digit : digit + 87);
    }
}
