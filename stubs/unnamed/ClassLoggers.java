// Stand-in for SLF4J's LoggerFactory as Rollbar Android calls it.
package unnamed;

public final class ClassLoggers {
    private ClassLoggers() {
    }

    public static ClassLogger getLogger(Class<?> type) {
        return new ClassLogger(type.getSimpleName());
    }
}
