/*
 * Builds a resolver chosen by the selector: 0 yields a PrimaryResolver, 1 a SecondaryResolver with
 * flag 0, and any other value a SecondaryResolver with flag 1. Each compute call reads the two
 * holders' current values and calls both providers again, so every call builds a new resolver from
 * fresh inputs.
 */
package unnamed;

import java.util.Map;

public final class ProviderFactory implements Supplier {
    public final Provider firstProvider;
    public final ValueHolder secondSupplier;
    public final Provider secondProvider;
    public final int selector;
    public final ValueHolder firstSupplier;

    /**
     * This constructor always sets selector 0; its third argument becomes the first provider and
     * its second the second holder, an order unlike the five-argument constructor.
     */
    public ProviderFactory(ValueHolder valueHolder1, ValueHolder secondSupplier, ValueHolder provider1, ProviderSource provider2) {
        this.selector = 0;
        this.firstSupplier = valueHolder1;
        this.secondSupplier = secondSupplier;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
    }

    @Override
    public final Object compute() {
        final int i = this.selector;
        final Provider staticProvider = this.firstProvider;
        final ValueHolder supplier = this.secondSupplier;
        final Provider supplier2 = this.secondProvider;
        final ValueHolder supplier1 = this.firstSupplier;
        switch (i) {
            default: {
                // firstSupplier's value must be a Settings and secondSupplier's a Map; the first
                // provider must supply a ResolverInput here, but a ResolverDependency for selector
                // 0.
                final Settings compute = (Settings) supplier1.value;
                final ResolverInput compute2 = (ResolverInput) staticProvider.provide();
                final Map compute3 = (Map) supplier.value;
                return new SecondaryResolver(compute, compute2, compute3, (ErrorReporter) supplier2.provide(), 1);
            }
            case 1: {
                final Settings compute4 = (Settings) supplier1.value;
                final ResolverInput compute5 = (ResolverInput) staticProvider.provide();
                final Map compute6 = (Map) supplier.value;
                return new SecondaryResolver(compute4, compute5, compute6, (ErrorReporter) supplier2.provide(), 0);
            }
            case 0: {
                final Settings compute7 = (Settings) supplier1.value;
                final Map compute9 = (Map) supplier.value;
                final ResolverDependency compute8 = (ResolverDependency) staticProvider.provide();
                // For selector 0 the Map is passed before the provider's value, the reverse of the
                // secondary resolvers' argument order.
                return new PrimaryResolver(compute7, compute9, compute8, (ErrorReporter) supplier2.provide());
            }
        }
    }

    /**
     * Here the arguments come in field order: first holder, first provider, second holder, second
     * provider, then the selector.
     */
    public ProviderFactory(ValueHolder supplier, ProviderSource provider, ValueHolder supplier2, ProviderSource provider2, int i) {
        this.selector = i;
        this.firstSupplier = supplier;
        this.firstProvider = provider;
        this.secondSupplier = supplier2;
        this.secondProvider = provider2;
    }
}
