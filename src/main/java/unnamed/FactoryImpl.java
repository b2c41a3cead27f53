/*
 * Factory that ignores its config and params and returns a new SimpleProvider on every create
 * call.
 */
package unnamed;

public final class FactoryImpl implements ProviderFactory {
    @Override
    public final Provider create(ProviderConfig config, ProviderParams params) {
        return new SimpleProvider();
    }
}
