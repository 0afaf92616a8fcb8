package app.ads;

public final class VersionMessage extends LiteMessageBase<VersionMessage, VersionBuilder> implements MessageView {
    private static final VersionMessage defaultInstance;
    static {
        VersionMessage instance = new VersionMessage();
        defaultInstance = instance;
        LiteMessageBase.register(VersionMessage.class, instance);
    }

    private int bitField;
    public final int getVersion() {
        return bitField;
    }

    public static VersionMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static VersionBuilder newBuilder() {
        return (VersionBuilder) defaultInstance.createBuilder();
    }

    public static VersionMessage getSharedInstance() {
        return defaultInstance;
    }

    public static void setVersion(VersionMessage message) {
        message.bitField = 16;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {""};
                return new MessageSchema(defaultInstance, "", objects);
            case 3:
                return new VersionMessage();
            case 4:
                return new VersionBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
