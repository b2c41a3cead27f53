package unnamed;

/** Text tests shared by the screens. */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean hasText(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
