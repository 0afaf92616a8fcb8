/*
 * Abstract callback with two hooks: one takes any value, one takes a j_2.
 */
package app.callback;

import l5.j_2;

public abstract class ResultCallback {
    public abstract void onValue(Object obj);
    public abstract void onEvent(j_2 taskResult);
}
