/*
 * Parses a JSON response into idToken and refreshToken, passing each value through m6.m_2.a, and
 * returns this same object; JSON and null-pointer failures are rethrown as the exception x5_2.i
 * returns.
 */
package app.common;

import com.google.android.gms.internal.firebase_auth_api.zzpz;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.pc_2;
import app.common.x5_2;

public final class IdTokenResponse implements pc_2 {
    public String idToken;
    public String refreshToken;

    @Override
    public final pc_2 g(String response) throws zzpz {
        try {
            JSONObject json = new JSONObject(response);
            // A missing key gives null here rather than an empty string.
            this.idToken = m6.m_2.a(json.optString("idToken", null));
            this.refreshToken = m6.m_2.a(json.optString("refreshToken", null));
            return this;
        } catch (JSONException | NullPointerException e) {
            throw x5_2.i(e, "bf", response);
        }
    }
}
