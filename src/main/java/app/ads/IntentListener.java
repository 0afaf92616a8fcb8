/*
 * Reports once whether an intent opened. The first onResult stores the outcome in the shared
 * results map under the event's event_id and sends the whole map to the target as openIntentAsync.
 */
package app.ads;

import app.intents.IntentResultListener;

import java.util.Map;

public final class IntentListener implements IntentResultListener {

    public final Map results;

    public final Map eventParams;

    public final WebViewTarget target;

    public boolean fired;

    public IntentListener(Map results, Map eventParams, WebViewTarget target) {
        this.results = results;
        this.eventParams = eventParams;
        this.target = target;
        fired = false;
    }

    @Override
    public final void onResult(boolean opened) {
        // fired turns later onResult calls into no-ops; onError never sets it, so a result can
        // still follow an error.
        if (!fired) {
            fired = true;
            results.put((String) eventParams.get("event_id"), Boolean.valueOf(opened));
            ((JsEventSender) target).sendEvent("openIntentAsync", results);
        }
    }

    @Override
    public final void onError(int code) {
    }
}
