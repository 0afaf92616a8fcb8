/*
 * Builds load sources from a SourceOwner's settings, taking the connect and read timeouts from it.
 * The kind fixed at construction picks the product: kind 0 gives a TrackedLoadSource, which also
 * receives the owner's sourceOption and is recorded in the owner's openSources list through a
 * WeakReference. Any other kind gives a SimpleLoadSource. When attachOwner is true, the owner is
 * passed as the source's listener; otherwise null is passed.
 */
package app.ads;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class LoaderFactory implements SourceFactory {
    public final boolean attachOwner;
    public final SourceOwner parent;
    public final int kind;
    public final String label;

    /**
     * Both branches store the same three values, so kind 1 builds exactly the same factory as any
     * other kind; kind only matters in create.
     */
    public LoaderFactory(SourceOwner owner, String label, boolean attachOwner, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.parent = owner;
            this.label = label;
            this.attachOwner = attachOwner;
            return;
        }
        this.parent = owner;
        this.label = label;
        this.attachOwner = attachOwner;
    }

    /**
     * A null owner throws NullPointerException before any source is built. Each call returns a new
     * source.
     */
    @Override
    public final LoadSource create() {
        SourceOwner listener = null;
        switch (this.kind) {
            case 0: {
                SourceOwner owner = this.parent;
                String sourceLabel = this.label;
                boolean attach = this.attachOwner;
                Objects.requireNonNull(owner);
                if (true != attach) {

                } else {
                    listener = owner;
                }

                TrackedLoadSource source = new TrackedLoadSource(sourceLabel, listener, owner.settings.connectTimeout, owner.settings.readTimeout, owner.settings.sourceOption);
                // The WeakReference lets the owner list this source without keeping it reachable
                // once callers drop it.
                owner.openSources.add(new WeakReference(source));
                return source;
            }
            default: {
                SourceOwner owner = this.parent;
                String sourceLabel = this.label;
                boolean attach = this.attachOwner;
                Objects.requireNonNull(owner);
                if (true != attach) {

                } else {
                    listener = owner;
                }

                return new SimpleLoadSource(sourceLabel, listener, owner.settings.connectTimeout, owner.settings.readTimeout);
            }
        }
    }
}
