/*
 * Keeps one delegate from any of four constructors. scaleTime casts it to ClockSource, so only the
 * ClockSource constructor gives a working scaleTime. handleEvent only casts its event.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzsb;

public final class ForwardingWrapper implements EventHandler, TimeScaler {
  public final Object delegate;

  public ForwardingWrapper(KeyManagerBase keyManager) {
    this.delegate = keyManager;
  }
  public ForwardingWrapper(MediaSourceHost host) {
    this.delegate = host;
  }
  public ForwardingWrapper(ClockSource clock) {
    this.delegate = clock;
  }
  public ForwardingWrapper(zzsb zzsbVar) {
    this.delegate = zzsbVar;
  }
  @Override
  public void handleEvent(Object obj, EventFlags flags) {
    PlaybackEvent event = (PlaybackEvent) obj;
  }
  @Override
  public long scaleTime(long j) {
    return ((ClockSource) this.delegate).convert(j);
  }
}
