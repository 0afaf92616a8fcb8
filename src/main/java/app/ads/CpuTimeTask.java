/*
 * Collects three integer counters by calling a static method through reflection and writes them
 * into the shared signal message builder. collect first sets both counters to -1, so if the
 * reflective call throws, the message holds -1 rather than older values. The real values are
 * written while holding the builder's monitor. The third counter is optional.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;

public final class CpuTimeTask extends SignalTask {
    public CpuTimeTask(SignalSource source, SignalInput input, int index) {
        super(source, "", "", input, index, 5);
    }

    @Override
    public final void collect() throws IllegalAccessException, InvocationTargetException {
        ProtoBuilderBase firstReset = this.builder;
        // A built builder shares its message, so copyOnWrite makes a private instance before any
        // setter runs; the same check comes before every write below.
        if (firstReset.built) {
            firstReset.copyOnWrite();
            firstReset.built = false;
        }
        SignalMessage.setFirstCounter((SignalMessage) firstReset.instance, -1L);
        ProtoBuilderBase secondReset = this.builder;
        if (secondReset.built) {
            secondReset.copyOnWrite();
            secondReset.built = false;
        }
        SignalMessage.setSecondCounter((SignalMessage) secondReset.instance, -1L);
        // This is a static call with counter.value, and the returned array must have at least
        // three elements.
        int[] counters = (int[]) method.invoke(null, counter.value);
        synchronized (this.builder) {
            ProtoBuilderBase first = this.builder;
            long firstValue = counters[0];
            if (first.built) {
                first.copyOnWrite();
                first.built = false;
            }
            SignalMessage.setFirstCounter((SignalMessage) first.instance, firstValue);
            ProtoBuilderBase second = this.builder;
            long secondValue = counters[1];
            if (second.built) {
                second.copyOnWrite();
                second.built = false;
            }
            SignalMessage.setSecondCounter((SignalMessage) second.instance, secondValue);
            int third = counters[2];
            // Integer.MIN_VALUE in the third slot leaves the third field untouched, keeping
            // whatever it held before.
            if (third != Integer.MIN_VALUE) {
                ProtoBuilderBase extra = this.builder;
                long thirdValue = third;
                if (extra.built) {
                    extra.copyOnWrite();
                    extra.built = false;
                }
                SignalMessage.setThirdCounter((SignalMessage) extra.instance, thirdValue);
            }
            return;
        }
    }
}
