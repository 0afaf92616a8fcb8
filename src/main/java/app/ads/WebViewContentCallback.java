/*
 * Handles the text a WebView script returns for a content fetch. It first counts this WebView as
 * finished in the shared collector. It then adds the JSON "text" field, prefixed by the page title
 * unless skipTitle is set or the title is empty. Once the pending count reaches zero, it notifies
 * the fetcher's listener. JSON errors are logged; other failures are also sent to the crash
 * reporter.
 */
package app.ads;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewContentCallback implements ValueCallback<String> {
  public final ContentFetchRequest host;
  public WebViewContentCallback(ContentFetchRequest request) {
    this.host = request;
  }
  @Override
  public final void onReceiveValue(String str) {
    ContentFetchRequest request = this.host;
    ContentFetcher fetcher = (ContentFetcher) request.fetcher;
    ContentCollector collector = (ContentCollector) request.collector;
    WebView webView = (WebView) request.webView;
    boolean highlighted = request.highlighted;

    // Throws NullPointerException at once if the fetcher is missing.
    fetcher.getClass();
    synchronized (collector.lock) {
      // The count drops before parsing, so an empty or unparseable value still counts toward
      // completion.
      collector.pendingCount--;
    }
    try {
      if (!TextUtils.isEmpty(str)) {
        String optString = new JSONObject(str).optString("text");
        if (!fetcher.skipTitle && !TextUtils.isEmpty(webView.getTitle())) {
          String title = webView.getTitle();
          // The text is recorded with the WebView's position and size.
          collector.addText(title + "\n" + optString, highlighted, webView.getX(), webView.getY(), webView.getWidth(), webView.getHeight());
        } else {
          collector.addText(optString, highlighted, webView.getX(), webView.getY(), webView.getWidth(), webView.getHeight());
        }
      }
      boolean done = false;
      // Completion is checked in a second locked read, after this WebView's text has been added.
      synchronized (collector.lock) {
        if (collector.pendingCount == 0) {
          done = true;
        }
      }
      if (done) {
        fetcher.listener.onContentCollected(collector);
      }
    } catch (JSONException unused) {
      adutil.AdLog.logError("Json string may be malformed.");
    } catch (Throwable th) {
      adutil.AdLog.logException("Failed to get webview content.", th);
      AppContextHolder appContext = adruntime.AdRuntime.instance.appContext;
      CrashReporter.forContext(appContext.context, appContext.versionInfo).report(th, "ContentFetchTask.processWebViewContent");
    }
  }
}
