// Stand-in for the resource-id helper that a repackaging tool put into the program: it returns
// the id it is given, which is the resource id pinned in res/values/public.xml. It decodes nothing.
package np;

public final class NPFog {
    private NPFog() {
    }

    public static int d(int id) {
        return id;
    }
}
