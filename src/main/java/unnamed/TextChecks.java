package unnamed;

/** Text tests shared by the screens: the editor's name for StringHelper's check. */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean hasText(String text) {
        return StringHelper.isNotEmpty(text);
    }
}
