/*
 * Reads one opt-out flag from a map of strings and stores it on AdSettings: kind 0 sets the
 * content URL flag from content_url_opted_out, and any other kind sets the content vertical flag.
 */
package app.ads;

import java.util.Map;

public final class OptOutListener implements MapHandler {
    public final int size;
    public final internal.AdSettings owner;

    public OptOutListener(internal.AdSettings settings, int i) {
        this.size = i;
        if (i != 1) {
            this.owner = settings;
        } else {
            this.owner = settings;
        }
    }

    @Override
    public final void handle(Map map) {
        switch (this.size) {
            case 0:
                // A missing key, or any text other than true in any case, yields false.
                this.owner.setContentUrlOptedOut(Boolean.parseBoolean((String) map.get("content_url_opted_out")));
                return;
            default:
                this.owner.setContentVerticalOptedOut(Boolean.parseBoolean((String) map.get("content_vertical_opted_out")));
                return;
        }
    }
}
