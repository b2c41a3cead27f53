package unnamed;

/** The constant that the editor reads before it gathers a project's layers for saving. */
public final class ConfigConstants {
    public static final int defaultValue = 0;

    private ConfigConstants() {
    }
}
