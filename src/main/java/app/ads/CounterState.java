/*
 * Mutable record of counters and flags tied to a PlayerState owner; accumulate adds to count and
 * recomputes toggled.
 */
package app.ads;

public final class CounterState {
    public PlayerState owner;

    public int index;

    public int count;

    public boolean active;

    public boolean enabled;

    public boolean toggled;

    public int level;

    public CounterState(PlayerState owner) {
        this.owner = owner;
    }

    /**
     * toggled ends true only when its old bit ORed with amount equals 1; for example, old true
     * with amount 2 gives 3 and clears it.
     */
    public final void accumulate(int amount) {
        int combined = (toggled ? 1 : 0) | amount;
        int flag = combined == 1 ? 1 : 0;
        toggled = flag != 0;
        count += amount;
    }
}
