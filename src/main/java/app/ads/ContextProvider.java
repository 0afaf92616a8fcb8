/*
 * Supplies the Context held by an AppModule, both through get and through the typed
 * provideContext.
 */
package app.ads;

import android.content.Context;

import java.util.Objects;

public final class ContextProvider implements ValueSupplier {
    public final AppModule module;

    public ContextProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return provideContext();
    }

    public final Context provideContext() {
        Context context = (Context) this.module.appContext;
        // A module without a context makes both accessors throw NullPointerException rather than
        // return null.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
