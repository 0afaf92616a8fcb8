/*
 * A combined future over a collection of input futures that works in one of two modes, fixed by
 * the constructor. In mode 0, collectOneValue stores each input's value in its own slot, and
 * handleAllCompleted sets the future to an unmodifiable list of those values in input order. In
 * mode 1 nothing is collected: handleAllCompleted hands a CallableTask to its executor, and
 * interruptTask interrupts that task. releaseResources drops the input futures. It also drops the
 * state, always in mode 0 and in mode 1 only for reason 1.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ListCollector extends AggregateFuture {
    /**
     * 0 collects input values into a list. 1 runs a callable once all inputs finish.
     */
    public final int mode;
    /**
     * Holds the slot list in mode 0 and the CallableTask in mode 1. It becomes null on release,
     * and every handler checks for that.
     */
    public Object state;

    public ListCollector(ImmutableCollection inputs) {
        super(inputs, true, true);
        this.mode = 0;
        List list;
        if (inputs.isEmpty()) {
            list = Collections.emptyList();
        } else {
            int size = inputs.size();
            com.google.android.gms.internal.ads.e_2.g(size, "initialArraySize");
            list = new ArrayList(size);
        }
        // Fills one null slot per input so that values can be set by index. For example, three
        // inputs give [null, null, null], and an empty input keeps the empty list.
        for (int i = 0; i < inputs.size(); i++) {
            list.add(null);
        }
        this.state = list;
        init();
    }

    @Override
    public final void collectOneValue(int i, Object obj) {
        switch (this.mode) {
            case 0:
                List list = (List) this.state;
                if (list != null) {
                    // Values are stored wrapped in a ValueHolder. Slots never set stay null, and
                    // handleAllCompleted turns those into null.
                    list.set(i, new ValueHolder<>(obj));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void handleAllCompleted() {
        switch (this.mode) {
            case 0:
                // The result follows input order, not completion order. For example, inputs that
                // finish B first and then A still give [A, B].
                List<ValueHolder> list = (List) this.state;
                if (list != null) {
                    int size = list.size();
                    com.google.android.gms.internal.ads.e_2.g(size, "initialArraySize");
                    ArrayList arrayList = new ArrayList(size);
                    for (ValueHolder holder : list) {
                        arrayList.add(holder != null ? holder.value : null);
                    }
                    set(Collections.unmodifiableList(arrayList));
                    return;
                }
                return;
            default:
                CallableTask task = (CallableTask) this.state;
                if (task != null) {
                    try {
                        // If the executor refuses the task, the RejectedExecutionException becomes
                        // this future's failure and is not thrown to the caller.
                        task.executor.execute(task);
                        return;
                    } catch (RejectedExecutionException e) {
                        task.future.setException(e);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void releaseResources(int i) {
        switch (this.mode) {
            case 0:
                futures = null;
                state = null;
                return;
            default:
                futures = null;
                // In mode 1 the task is kept unless the release reason is 1.
                if (i == 1) {
                    this.state = null;
                    return;
                }
                return;
        }
    }

    @Override
    public void interruptTask() {
        switch (this.mode) {
            case 1:
                // Interrupts the callable task only while it is still held, that is, before
                // release cleared it.
                InterruptibleTask task = (CallableTask) this.state;
                if (task != null) {
                    task.interrupt();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Builds mode 1: the callable is wrapped in a CallableTask tied to this future and the given
     * executor.
     */
    public ListCollector(ImmutableCollection inputs, boolean z, Executor executor, Callable callable) {
        super(inputs, z, false);
        this.mode = 1;
        this.state = new CallableTask(this, callable, executor);
        init();
    }
}
