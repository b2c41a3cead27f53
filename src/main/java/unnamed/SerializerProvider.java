/*
 * Hands out the shared ModelSerializer.INSTANCE on every call to serializer().
 */
package unnamed;

public final class SerializerProvider {

    public final Serializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
