/*
 * Creates HTTP stream sources for a PlayerManager using its connect and read timeouts. Kind 0
 * builds an HttpStreamSource and records a weak reference to it in the manager's sources list. Any
 * other kind builds a DefaultHttpStreamSource with fresh request headers. When enabled is true the
 * manager is attached to the new source; otherwise nothing is attached.
 */
package app.ads;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class SessionFactory implements StreamSourceFactory {
    public final int kind;
    public final PlayerManager client;
    public final String name;
    public final boolean enabled;

    public SessionFactory(PlayerManager manager, String str, boolean z, int i) {
        this.kind = i;
        if (i != 1) {
            this.client = manager;
            this.name = str;
            this.enabled = z;
        } else {
            this.client = manager;
            this.name = str;
            this.enabled = z;
        }
    }

    @Override
    public final StreamSource create() {
        switch (this.kind) {
            case 0:
                PlayerManager manager = this.client;
                String str = this.name;
                boolean z = this.enabled;
                Objects.requireNonNull(manager);
                // The manager goes in as the second argument only when enabled; otherwise null is
                // passed.
                HttpStreamSource source = new HttpStreamSource(str, true == z ? manager : null, manager.config.connectTimeout, manager.config.readTimeout, manager.config.httpOption);
                // A weak reference lets the manager track the source without keeping it alive.
                manager.sources.add(new WeakReference(source));
                return source;
            default:
                PlayerManager manager2 = this.client;
                String str2 = this.name;
                boolean z2 = this.enabled;
                Objects.requireNonNull(manager2);
                RequestHeaders headers = new RequestHeaders(0);
                BaseStreamSource source2 = new DefaultHttpStreamSource(str2, manager2.config.connectTimeout, manager2.config.readTimeout, true, headers, null);
                PlayerManager listener = true == z2 ? manager2 : null;
                if (listener != null) {
                    source2.addListener(listener);
                }
                return source2;
        }
    }
}
