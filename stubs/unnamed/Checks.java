// Stand-in for Guava's Preconditions.checkArgument (the template's %s takes the value).
package unnamed;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(long value, String template, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(template.replace("%s", String.valueOf(value)));
        }
    }
}
