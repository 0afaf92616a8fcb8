/*
 * A builder for ConfigMessage that starts from its default instance; the marker constructor
 * ignores its argument.
 */
package app.ads;

public final class ProtoBuilder extends ProtoBuilderBase<ConfigMessage, ProtoBuilder> {

    public ProtoBuilder() {
        super(ConfigMessage.getDefaultInstance());
    }

    public ProtoBuilder(BuilderMarker marker) {
        super(ConfigMessage.getDefaultInstance());
    }
}
