/*
 * Creates a MessageBuilder seeded with the given prototype message, adding nothing else.
 */
package unnamed;

public final class ParsedMessageBuilder extends MessageBuilder {

    public ParsedMessageBuilder(LiteMessage prototype) {
        super(prototype);
    }

}
