/*
 * Supplier whose constructor overload fixes what get builds, each call producing a new object.
 * Variant 0 pairs an AdCallback with the default executor, and 1 builds an AppContextHolder from a
 * Context and a RuntimeInfo. Variant 2 pairs an AdObserver with the default executor, and 3
 * creates a ClientSession.
 */
package app.ads;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ProviderFactory implements ValueSupplier {
    public final int init;
    public final ValueSource<AdCallback> type;
    public final ValueSource<Executor> value;

    public ProviderFactory(TaskRunner runner, ValueSource type, ValueSource value) {
        this.init = 0;
        this.type = type;
        this.value = value;
    }

    public ProviderFactory(internal.RequestModule module, ValueSource type, ValueSource value) {
        this.init = 1;
        this.type = type;
        this.value = value;
    }

    public ProviderFactory(ServiceModule module, ValueSource type, ValueSource value) {
        this.init = 2;
        this.type = type;
        this.value = value;
    }

    public ProviderFactory(modules.ClientModule module, ValueSource type, ValueSource value) {
        this.init = 3;
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (this.init) {
            case 0:
                AdCallback callback = this.type.get();
                ListeningExecutor executor = AdExecutors.defaultExecutor;
                // A null default executor fails here with NullPointerException instead of building
                // a pair.
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                return new ListenerPair<>(callback, executor);
            case 1:
                Context context = (Context) this.type.get();
                RuntimeInfo info = (RuntimeInfo) this.value.get();
                return new base.AppContextHolder(context, info);
            case 2:
                AdObserver observer = (AdObserver) this.type.get();
                ListeningExecutor executor2 = AdExecutors.defaultExecutor;
                Objects.requireNonNull(executor2, "Cannot return null from a non-@Nullable @Provides method");
                return new ListenerPair<>(observer, executor2);
            default:
                // Variant 3 needs the two sources to be the concrete ContextProvider and
                // AppInfoProvider, since it calls their typed methods instead of get.
                Context provideContext = ((ContextProvider) (Object) this.type).provideContext();
                AppInfo appInfo = ((AppInfoProvider) (Object) this.value).provideAppInfo();
                Object lock = ClientSession.lock;
                // The session is built while holding ClientSession.lock.
                synchronized (lock) {
                    Context applicationContext = provideContext.getApplicationContext();
                    // The application context is preferred, with a fall back to the provided
                    // context when it is null; the flag value comes from ClientSettings.instance
                    // under FlagRegistry.configFlag.
                    return new ClientSession(applicationContext != null ? applicationContext : provideContext, appInfo, ClientSettings.instance.flags.get(FlagRegistry.configFlag));
                }
        }
    }
}
