/*
 * An immutable pairing of a JSON object with its ResponseInfo, both stored as given.
 */
package app.ads;

import org.json.JSONObject;

public final class JsonPair {
    public final JSONObject json;
    public final ResponseInfo info;

    public JsonPair(JSONObject json, ResponseInfo info) {
        this.json = json;
        this.info = info;
    }
}
