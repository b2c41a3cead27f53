/*
 * Receives one Payload value through accept.
 */
package unnamed;

public interface Consumer3 {

    void accept(Payload value);
}
