/*
 * Delivers one AdErrorDetails to a listener chosen by kind. Kind 0 passes the full details to
 * onAdError and kind 1 to onAdFailure. Kind 2 passes only the error code to onAdFailedToLoad, and
 * any other kind passes only the code to onLoadFailed.
 */
package app.ads;

public final class PayloadDispatcher implements PayloadSink, LoadEventSink, ContentEventSink {
  public final int kind;
  public final AdErrorDetails payload;

  public PayloadDispatcher(AdErrorDetails details, int kind) {
    this.kind = kind;
    if (kind != 1) {
      if (kind != 2) {
        if (kind != 3) {
          this.payload = details;
          return;
        }
        this.payload = details;
        return;
      }
      this.payload = details;
      return;
    }
    this.payload = details;
  }

  /**
   * The argument must match the listener type for kind, or the cast throws ClassCastException.
   */
  @Override
  public void dispatch(Object obj) {
    switch (kind) {
      case 0:
        ((AdErrorListener) obj).onAdError(payload);
        return;
      case 1:
        ((AdFailureObserver) obj).onAdFailure(payload);
        return;
      case 2:
        ((AdEventListener) obj).onAdFailedToLoad(payload.errorCode);
        return;
      default:
        ((LoadResultCallback) obj).onLoadFailed(payload.errorCode);
        return;
    }
  }
}
