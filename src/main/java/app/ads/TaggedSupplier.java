/*
 * Returns a value chosen by the kind that the constructor fixed. Kind 0 reads a host service
 * singleton, 1 a view entry's value, 2 the web view of the wrapper's secondary host, 3 always
 * null, and 4 a shared default value.
 */
package app.ads;

public final class TaggedSupplier implements ValueSupplier {
    public final int kind;
    public final Object source;

    public TaggedSupplier(adconfig.ConfigModule source) {
        kind = 0;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: return adhost.HostServices.instance.service;
            case 1: return ((ViewEntry) source).value;
            case 2: {
                WebViewHost d = (WebViewHost) ((DispatchWrapper) source).secondary;
                // A missing secondary host gives null instead of a failure.
                if (d == null) return null;
                return d.getWebView();
            }
            case 3: return null;
            default: return adutil.Defaults.value;
        }
    }

    public TaggedSupplier(DispatchWrapper wrapper) {
        kind = 2;
        source = wrapper;
    }

    public TaggedSupplier(ViewEntry viewEntry) {
        kind = 1;
        source = viewEntry;
    }

    public TaggedSupplier(TaggedDelegate registry) {
        kind = 3;
        source = registry;
    }

    public TaggedSupplier(DefaultsModule lambda) {
        kind = 4;
        source = lambda;
    }
}
