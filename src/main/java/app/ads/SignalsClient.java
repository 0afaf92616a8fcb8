/*
 * Connects to a remote signals service on a looper from AdServices. Once connected, it sends the
 * stored request, with results going to a SignalsResultCallback. Any failure while sending
 * completes the inherited future with zzeaa(1).
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import app.core.AdServices;

import com.google.android.gms.internal.ads.zzeaa;

public final class SignalsClient extends RemoteSignalsTask {
    public SignalsClient(Context context) {
        Looper looper = AdServices.instance.looperSource.getLooper();
        this.client = new SignalsServiceClient(context, looper, this, this);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (this.lock) {
            // Checking connected under the lock turns repeated onConnected calls into no-ops, so
            // the request is sent at most once.
            if (this.connected) {
                return;
            }
            this.connected = true;
            try {
                this.client.getService().requestSignals(this.request, new SignalsResultCallback(this));
            } catch (RemoteException | IllegalArgumentException e) {
                this.future.setException(new zzeaa(1));
            } catch (Throwable e) {
                ExceptionContext exceptionContext = AdServices.instance.exceptionContext;
                CrashReporter.get(exceptionContext.context, exceptionContext.versionInfo).report(e, "RemoteSignalsClientTask.onConnected");
                this.future.setException(new zzeaa(1));
            }
        }
    }
}
