/*
 * A protobuf-style message with a repeated list of byte blocks, a payload, and two ints, type and
 * eventState, that both start at 1. A static default instance is registered with ProtoMessage at
 * class load; getDefaultInstance returns it and newBuilder builds from it. The static setters
 * record presence in bitField: bit 1 for the payload and bit 4 for eventState. dispatchMethod
 * answers runtime queries by code.
 */
package app.ads;

public final class PingSignalMessage extends ProtoMessage<PingSignalMessage, PingSignalBuilder> implements ProtoView {
    private static final PingSignalMessage DEFAULT_INSTANCE;
    private ProtoList<ByteBlock> items;
    private ByteBlock payload;
    private int type;
    private int eventState;
    private int bitField;

    static {
        PingSignalMessage instance = new PingSignalMessage();
        DEFAULT_INSTANCE = instance;
        ProtoMessage.registerDefault(PingSignalMessage.class, instance);
    }

    public PingSignalMessage() {
        // Items start as the shared empty list. addItem swaps in a mutable copy before the first
        // add, so the shared list is never changed.
        this.items = (ProtoList<ByteBlock>) (ProtoList) ArrayProtoList.EMPTY;
        this.payload = ByteBlock.EMPTY;
        this.type = 1;
        this.eventState = 1;
    }

    @Override
    public final Object dispatchMethod(int method, Object first, Object second) {
        // After subtracting one: code 1 returns the byte 1, 3 the schema info, 4 a new message, 5
        // a new builder and 6 the default instance. Code 2 and any other code return null.
        int index = method - 1;
        if (index == 0) {
            return Byte.valueOf((byte) 1);
        }
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new PingSignalBuilder(null);
            }
            return new PingSignalMessage();
        }
        Object[] objects = {"", "", "", "", EventTypeVerifier.INSTANCE, "", EventStateVerifier.INSTANCE};
        PingSignalMessage instance = DEFAULT_INSTANCE;
        return new MessageSchemaInfo(instance, "", objects);
    }

    public static void addItem(PingSignalMessage message, ByteBlock item) {
        ProtoList<ByteBlock> current = message.items;
        if (!current.isModifiable()) {
            message.items = ProtoMessage.mutableCopy(current);
        }
        message.items.add(item);
    }

    public static void setEventState(PingSignalMessage message, com.google.android.gms.internal.ads.a0_2 state) {
        message.eventState = state.z;
        message.bitField |= 4;
    }

    public static void setPayload(PingSignalMessage message, ByteBlock payload) {
        // Bit 1 marks the payload as set even when the given block is empty.
        message.bitField |= 1;
        message.payload = payload;
    }

    public static PingSignalBuilder newBuilder() {
        return (PingSignalBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PingSignalMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
