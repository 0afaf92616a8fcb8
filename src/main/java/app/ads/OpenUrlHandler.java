/*
 * Answers a web view's question about which URLs the device can open. The urls parameter is a
 * comma-separated list, and each entry is a URL optionally followed by a semicolon and an intent
 * action. Each entry is checked with PackageManager.resolveActivity. The map of results, keyed by
 * the raw entry text, is sent back as openableURLs.
 */
package app.ads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.logging.AdLog;

import java.util.HashMap;
import java.util.Map;

public final class OpenUrlHandler implements EventHandler {
    public static final EventHandler INSTANCE = new OpenUrlHandler();

    @Override
    public final void onEvent(Object target, Map map) {
        WebViewHost host = (WebViewHost) target;
        EventHandler<AdWebView> handler = WebViewHandlers.defaultHandler;
        String urls = (String) map.get("urls");
        // An empty or missing urls value logs a warning and sends nothing back.
        if (TextUtils.isEmpty(urls)) {
            AdLog.warn("");
            return;
        }
        String[] entries = urls.split(",");
        HashMap results = new HashMap<>();
        PackageManager packageManager = host.getContext().getPackageManager();
        for (String entry : entries) {
            // The split limit of 2 keeps later semicolons inside the action; a bare URL with no
            // semicolon uses the VIEW action.
            String[] parts = entry.split(";", 2);
            String url = parts[0].trim();
            int length = parts.length;
            boolean canOpen = true;
            String action = length > 1 ? parts[1].trim() : "android.intent.action.VIEW";
            Uri uri = Uri.parse(url);
            // A null result from resolveActivity leaves canOpen false for this entry.
            if (packageManager.resolveActivity(new Intent(action, uri), 65536) == null) {
                canOpen = false;
            }
            Boolean result = canOpen;
            // Keys are the untrimmed entries, so entries that differ only in spaces become
            // separate keys, and repeated entries overwrite one another.
            results.put(entry, result);
            String resultText = String.valueOf(result);
            int entryLength = entry.length();
            int resultLength = resultText.length();
            // The capacity of 14 covers the 13-character prefix plus the one separator.
            AdLog.debug(new StringBuilder(entryLength + 14 + resultLength).append("/canOpenURLs;").append(entry).append(";")
                    .append(resultText).toString());
        }
        ((JsEventSender) host).sendEvent("openableURLs", results);
    }
}
