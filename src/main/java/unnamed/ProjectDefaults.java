package unnamed;

/** Fixed values of saved projects. */
public final class ProjectDefaults {
    /** Fills a project thumbnail where neither the background nor a layer covers it. */
    public static final int backgroundColor = 0xFFFFFFFF;

    private ProjectDefaults() {
    }
}
