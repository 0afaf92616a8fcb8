/*
 * A binder interface that delivers one SignalResult through onResult.
 */
package app.ads;

import android.os.IInterface;

public interface SignalCallback extends IInterface {

    void onResult(SignalResult result);
}
