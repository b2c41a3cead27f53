package unnamed;

/**
 * Carries a screen to the views it hosts, by kind: 4 the collage activity, which the collage
 * canvas reaches through {@code owner}.
 */
public final class HostCallback implements InteractionListener {
    public final int kind;
    public final Object owner;

    public HostCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
