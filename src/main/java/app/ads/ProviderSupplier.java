/*
 * Supplies each value by passing get on to the stored provider. The provider must be a
 * ValueProvider, or the cast fails.
 */
package app.ads;

public final class ProviderSupplier implements ValueSupplier {
    public final InstanceProvider<ProvidedValue> provider;
    @Override
    public final Object get() {
        return ((ValueProvider) provider).get();
    }

    public ProviderSupplier(PrimitiveEntry onDiscard, InstanceProvider<ProvidedValue> provider) {
        this.provider = provider;
    }
}
