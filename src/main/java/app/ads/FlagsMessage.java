/*
 * Holds two booleans and an int level as a lite message. A static initializer creates the shared
 * default instance and registers it with LiteMessageBase, and newBuilder and dynamicMethod both
 * work from it. Each static setter marks its field present before storing the value.
 */
package app.ads;

public final class FlagsMessage extends LiteMessageBase<FlagsMessage, FlagsBuilder> implements MessageView {
    private static final FlagsMessage defaultInstance;
    static {
        FlagsMessage instance = new FlagsMessage();
        defaultInstance = instance;
        LiteMessageBase.register(FlagsMessage.class, instance);
    }

    private boolean flagOne;
    private boolean flagTwo;
    private int level;

    /**
     * Presence bits are 1 for flagOne, 2 for flagTwo and 4 for level. For example, setFlagOne then
     * setLevel leaves 5.
     */
    private int bitField;

    public static FlagsMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static FlagsBuilder newBuilder() {
        return (FlagsBuilder) defaultInstance.createBuilder();
    }

    public static void setFlagOne(FlagsMessage message, boolean flagOne) {
        message.bitField |= 1;
        message.flagOne = flagOne;
    }

    public static void setFlagTwo(FlagsMessage message, boolean flagTwo) {
        message.bitField |= 2;
        message.flagTwo = flagTwo;
    }

    public static void setLevel(FlagsMessage message, int level) {
        message.bitField |= 4;
        message.level = level;
    }

    /**
     * Code 1 returns byte 1, 3 a MessageSchema over the default instance, 4 a new message, 5 a new
     * builder and 6 the default instance. Code 2 and any other code return null.
     */
    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", ""};
                return new MessageSchema(defaultInstance, "", objects);
            case 3:
                return new FlagsMessage();
            case 4:
                return new FlagsBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
