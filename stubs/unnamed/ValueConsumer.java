// Stand-in for RxJava 3's Consumer: receives a value or an error.
package unnamed;

public interface ValueConsumer {
    void accept(Object value);
}
