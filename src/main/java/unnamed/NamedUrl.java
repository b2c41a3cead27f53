/*
 * Pairs a name with a host and a path, with equality and hashing over all three and a text form
 * built from name and path only.
 */
package unnamed;

import java.util.Objects;

public final class NamedUrl extends NamedEntry{

    public final String host;
    public final String path;

    public NamedUrl(String name, String host, String path) {
        super(name);
        this.host = host;
        this.path = path;
    }

    @Override
    public boolean
    equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NamedUrl namedUrl = (NamedUrl) o;
        // Host may be null here through Objects.equals, but a null name or path throws.
        return name.equals(namedUrl.name) && Objects.equals(host, namedUrl.host) && path.equals(namedUrl.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, with a null host adding 0, so equal objects hash
        // alike.
        int result = name.hashCode() + 527;
        result = 31 * result + (host != null ? host.hashCode() : 0);
        result = 31 * result + path.hashCode();
        return result;
    }

    @Override
    public String toString() {

        String label = name;
        String url = path ;

        // Capacity fits the name, the six characters of ": url=", and the path.
        StringBuilder builder = new StringBuilder(label.length() + 6 + url.length());

        return zq.s(builder, label, ": url=", url);
    }
}
