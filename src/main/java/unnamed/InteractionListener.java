package unnamed;

/** The collage canvas's link to the screen that hosts it (see {@link HostCallback}). */
public interface InteractionListener {
}
