/*
 * Acts as one adapter for many callback interfaces. Each interface method casts the single stored
 * target to the type it needs. Methods used by several kinds switch on kind; the rest assume one
 * kind's target and throw ClassCastException on any other. The array kinds combine child loaders:
 * the minimum getters skip Long.MIN_VALUE, and seekTo and advanceUntil repeat rounds until no
 * child reports progress.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import com.google.android.gms.internal.ads.zzbtw;
import com.google.android.gms.internal.ads.zzdka;
import com.google.android.gms.internal.ads.zzezb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

// kind tells which object target holds and which branch a shared callback takes.
public final class TaggedDelegate implements BufferedLoader, PositionedLoader, AsyncAdLoader, ScriptCallback,
    ScriptFailureCallback, adclient.VisibilityCallback, BundleTarget, PlaybackCallback, ClickSignalSource,
    ResultCallback, PayloadSink, ConfigSource, LogInfoDecorator, RendererFactory, ReleaseListener,
    ResponseCollector, ContentEventSink, LoaderEventSink, RewardedAdPresenter, adtasks.FailureListener {
  public final int kind;
  public final Object target;

  /**
   * The no-argument form owns a new CopyOnWriteArrayList, which removeListener later iterates and
   * shrinks.
   */
  public TaggedDelegate() { kind = 2; this.target = new CopyOnWriteArrayList<>(); }

  @Override
  public ResultFuture requestAd(AdRequestInfo adRequest) {
    // Gets an AdService from the holder's provider and forwards only the request's payload; the
    // future comes straight from fetchAd.
    return ((AdService) ((InstanceProvider) ((ServiceHolder) target).serviceProvider).get()).fetchAd(adRequest.payload);
  }

  /**
   * Only a LoadTracker target (kind 12) reacts, reporting an unsuccessful load; onSessionChanged
   * reports the successful case. Every other kind ignores the failure.
   */
  @Override
  public void onFailure(Throwable th) {
    switch (kind) {
      case 12: ((LoadTracker) target).loadCallback.onLoadFinished(false); return;
      default: return;
    }
  }

  /**
   * The play state and position are forwarded only while the host has a listener; with none, the
   * change is dropped.
   */
  @Override
  public void onPlayStateChanged(boolean z, long j) {
    PlaybackListener listener = ((PlaybackHost) target).playbackListener;
    if (listener != null) {
      listener.notifyPlayState(z, j);
    }
  }

  /**
   * Stores the config in the wrapped RequestBuilder and returns this for chaining.
   */
  public TaggedDelegate setConfig(RequestConfig config) {
    ((RequestBuilder) target).config = config;
    return this;
  }

  /**
   * Matches records by identity. The copy-on-write list iterates over a snapshot, so removing the
   * current record inside the loop is allowed and every match is visited. Each match is flagged
   * released before it is removed.
   */
  public void removeListener(com.google.android.gms.internal.ads.m2_2 listener) {
    for (ListenerRecord record : (CopyOnWriteArrayList<ListenerRecord>) target) {
      if (record.listener == listener) {
        record.released = true;
        ((CopyOnWriteArrayList) target).remove(record);
      }
    }
  }

  /**
   * Each round finds the combined next position and advances only the children sitting at it.
   * Rounds repeat while any child reports progress, and the result is true if any round did. For
   * example, with children at 10 and 20, round one advances only the child at 10. If every child
   * returns Long.MIN_VALUE, the loop ends at once.
   */
  @Override
  public boolean advanceUntil(long j) {
    boolean z = false;
    boolean z2;
    do {
      long next = getNextPosition();
      if (next == Long.MIN_VALUE) {
        return z;
      }
      PositionedLoader[] loaders = (PositionedLoader[]) target;
      z2 = false;
      for (PositionedLoader loader : loaders) {
        if (loader.getNextPosition() == next) {
          z2 |= loader.advanceUntil(j);
        }
      }
      z |= z2;
    } while (z2);
    return z;
  }

  @Override
  public void onVisibilityChanged(boolean z) {
    ViewabilityMonitor monitor = (ViewabilityMonitor) target;
    // Re-evaluates using the monitor's last recorded state; the new flag z is not consulted.
    monitor.evaluate(monitor.lastState);
  }

  /**
   * Children that return Long.MIN_VALUE are skipped. If all do, or the array is empty, the result
   * is Long.MIN_VALUE instead of Long.MAX_VALUE. For example, {MIN_VALUE, 30, 10} gives 10.
   */
  @Override
  public long getMinTimestamp() {
    BufferedLoader[] loaders = (BufferedLoader[]) target;
    long j = Long.MAX_VALUE;
    for (BufferedLoader loader : loaders) {
      long minTimestamp = loader.getMinTimestamp();
      if (minTimestamp != Long.MIN_VALUE) {
        j = Math.min(j, minTimestamp);
      }
    }
    return j == Long.MAX_VALUE ? Long.MIN_VALUE : j;
  }

  /**
   * Same minimum rule as getMinTimestamp, applied to positions; seekTo treats Long.MIN_VALUE as no
   * child having a position.
   */
  @Override
  public long getMinPosition() {
    BufferedLoader[] loaders = (BufferedLoader[]) target;
    long j = Long.MAX_VALUE;
    for (BufferedLoader loader : loaders) {
      long minPosition = loader.getMinPosition();
      if (minPosition != Long.MIN_VALUE) {
        j = Math.min(j, minPosition);
      }
    }
    return j == Long.MAX_VALUE ? Long.MIN_VALUE : j;
  }

  @Override
  public void onError(Exception exc) {
    SignalTask task = (SignalTask) target;
    Objects.requireNonNull(task);
    // Throwing InterruptedException clears the thread's interrupt flag, so it is set again before
    // the error goes to the task's reporter.
    if (exc instanceof InterruptedException) {
      Thread.currentThread().interrupt();
    }
    ((EventReporter) task.reporter).report(2025, -1L, exc);
  }

  /**
   * Kinds 6, 13, 14, 24 and 27 each pass their target to a differently typed listener. Every other
   * kind falls through to the AdSourceResult branch, which passes the ad and its source name.
   */
  @Override
  public void dispatch(Object obj) {
    switch (kind) {
      case 6: {
        ScriptEngine engine = (ScriptEngine) obj;
        adutil.AdLog.logDebug("Getting a new session for JS Engine.");
        // Kind 6 opens a new engine session and completes the pending request's result with it.
        PendingRequest request = (ScriptSessionRequest) target;
        ScriptSession session = engine.newSession();
        ((SettableResult) request.result).complete(session);
        return;
      }
      case 13: {
        Context context = (Context) target;
        ((ContextListener) obj).onContext(context);
        return;
      }
      case 14: {
        ResponseHolder holder = (ResponseHolder) target;
        ((MetadataListener) obj).onMetadata(holder.response.metadata);
        return;
      }
      case 24: {
        Pair pair = (Pair) target;
        ((AppEventListener) obj).onAppEvent((String) pair.first, (String) pair.second);
        return;
      }
      case 27: {
        AdEventPayload payload = (AdEventPayload) target;
        ((PayloadListener) obj).onPayload(payload);
        return;
      }
      default: {
        AdSourceResult result = (AdSourceResult) target;
        AdSourceListener listener = (AdSourceListener) obj;
        Object ad = result.ad;
        String sourceName = result.sourceName;
        listener.onAdSourceResult((com.google.android.gms.internal.ads.i0_2) ad, sourceName);
        return;
      }
    }
  }

  /**
   * Kind 12 reports a successful load and kind 19 sends a ReportEvent wrapping the result. Any
   * other kind treats the argument as the new session for a SessionManager target.
   */
  @Override
  public void onSessionChanged(Object obj) {
    switch (kind) {
      case 12: {
        AdRequestInfo requestInfo = (AdRequestInfo) obj;
        ((LoadTracker) target).loadCallback.onLoadFinished(true);
        return;
      }
      case 19: {
        AdLoadResult result = (AdLoadResult) obj;
        ((ReportingHost) target).eventListener.onEvent(new ReportEvent(result));
        return;
      }
      default: {
        ActiveSession session = (ActiveSession) obj;
        // Under the manager's lock the previous session is stopped before the new one is stored
        // and started.
        synchronized ((SessionManager) target) {
          if (((SessionManager) target).activeSession != null) {
            ((SessionManager) target).activeSession.stop();
          }
          ((SessionManager) target).activeSession = session;
          ((SessionManager) target).activeSession.start();
          return;
        }
      }
    }
  }

  /**
   * Any Throwable from showVideo is wrapped in zzezb. A zzezb from setImmersiveMode or from that
   * wrapping is logged and rethrown as zzdka carrying its getCause().
   */
  @Override
  public void showRewardedAd(boolean z, Context context, AdPresentationContext presentation) throws zzdka {
    RewardedAdController controller = (RewardedAdController) target;
    try {
      ((RewardedAdapter) controller.adapter).setImmersiveMode(z);
      RewardedAdapter adapter = (RewardedAdapter) controller.adapter;
      Objects.requireNonNull(adapter);
      try {
        adapter.delegate.showVideo();
        return;
      } catch (Throwable th) {
        throw new zzezb(th);
      }
    } catch (zzezb e) {
      adutil.AdLog.logWarning("Cannot show rewarded video.", e);
      throw new zzdka(e.getCause());
    }
  }

  /**
   * Returns true as soon as any child has pending work; an empty array gives false.
   */
  @Override
  public boolean hasPending() {
    BufferedLoader[] loaders = (BufferedLoader[]) target;
    for (BufferedLoader loader : loaders) {
      if (loader.hasPending()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Each round seeks the children at the current minimum position, plus any child whose position
   * is at or before j. Rounds repeat while any child reports progress. For example, with children
   * at 5, 8 and 40 and j = 10, round one seeks the children at 5 and 8 but not the one at 40.
   */
  @Override
  public boolean seekTo(long j) {
    boolean z = false;
    boolean z2;
    do {
      long minPosition = getMinPosition();
      if (minPosition == Long.MIN_VALUE) {
        return z;
      }
      BufferedLoader[] loaders = (BufferedLoader[]) target;
      z2 = false;
      for (BufferedLoader loader : loaders) {
        long minPosition2 = loader.getMinPosition();
        if (minPosition2 == minPosition || (minPosition2 != Long.MIN_VALUE && minPosition2 <= j)) {
          z2 |= loader.seekTo(j);
        }
      }
      z |= z2;
    } while (z2);
    return z;
  }

  /**
   * Resets every child with no position check.
   */
  @Override
  public void resetTo(long j) {
    BufferedLoader[] loaders = (BufferedLoader[]) target;
    for (BufferedLoader loader : loaders) {
      loader.resetTo(j);
    }
  }

  /**
   * Builders are copy-on-write. If one was already built, copyOnWrite runs and the flag is cleared
   * before its instance changes, so messages built earlier keep their values.
   */
  @Override
  public void attachInfo(LogEntryBuilder builder) {
    switch (kind) {
      // Kind 18 copies the response id into the session info, places that in the ad info, then
      // stores the ad info back on the log entry.
      case 18: {
        AdLoadResult result = (AdLoadResult) target;
        AdInfoBuilder adInfoBuilder = builder.getAdInfo().toBuilder();
        MessageBuilder sessionBuilder = (SessionInfoBuilder) builder.getAdInfo().getSessionInfo().toBuilder();
        String responseId = ((ResponseDetails) result.response.details).responseId;
        if (sessionBuilder.isBuilt) {
          sessionBuilder.copyOnWrite();
          sessionBuilder.isBuilt = false;
        }
        SessionInfo.setResponseId((SessionInfo) sessionBuilder.instance, responseId);
        if (adInfoBuilder.isBuilt) {
          adInfoBuilder.copyOnWrite();
          adInfoBuilder.isBuilt = false;
        }
        AdInfo.setSessionInfo(adInfoBuilder.instance, (SessionInfo) sessionBuilder.buildPartial());
        builder.setAdInfo(adInfoBuilder);
        return;
      }
      // Any other kind treats target as DeviceInfo and sets it on the entry.
      default: {
        DeviceInfo deviceInfo = (DeviceInfo) target;
        if (builder.isBuilt) {
          builder.copyOnWrite();
          builder.isBuilt = false;
        }
        LogEntry.setDeviceInfo(builder.instance, deviceInfo);
        return;
      }
    }
  }

  @Override
  public void applyBundle(BundleReceiver receiver) {
    receiver.onBundle((Bundle) target);
  }

  @Override
  public AdRenderer createRenderer(RenderRequest request) {
    return ((RendererProvider) target).create(request);
  }

  /**
   * Returns the stored JSON text, or "{}" when the preference is absent.
   */
  @Override
  public Object getFlagConfiguration() {
    return ((FlagStore) target).prefs.getString("flag_configuration", "{}");
  }

  public TaggedDelegate(Context context) { kind = 13; this.target = context; }

  /**
   * When the ad unit id or format is empty, or the registry has no matching entry, the map stays
   * empty and no per-source futures are built.
   */
  @Override
  public ResultFuture collectResponses() {
    ResponseCollectorTask task = (ResponseCollectorTask) target;
    AdSourceRegistry registry = task.registry;
    String adUnitId = task.adUnitId;
    String format = task.requestSettings.format;
    Objects.requireNonNull(registry);
    Map map;
    if (!TextUtils.isEmpty(adUnitId) && !TextUtils.isEmpty(format)) {
      Map<String, List<SourceMapping>> byFormat = registry.sourcesByAdUnit.get(adUnitId);
      if (byFormat == null) {
        map = Collections.emptyMap();
      } else {
        List<SourceMapping> mappings = byFormat.get(format);
        if (mappings == null) {
          // Falls back to the list stored under the key that t_2.c builds from the environment,
          // format and ad unit id.
          mappings = byFormat.get(com.google.android.gms.internal.ads.t_2.c(registry.environment, format, adUnitId));
        }
        if (mappings == null) {
          map = Collections.emptyMap();
        } else {
          HashMap grouped = new HashMap<>();
          map = grouped;
          // Groups mapping values by source name, keeping their order. For example, (a,1), (b,2),
          // (a,3) give {a: [1, 3], b: [2]}.
          for (SourceMapping mapping : mappings) {
            String name = mapping.name;
            if (!grouped.containsKey(name)) {
              grouped.put(name, new ArrayList<>());
            }
            ((List) grouped.get(name)).add(mapping.value);
          }
        }
      }
    } else {
      map = Collections.emptyMap();
    }
    ArrayList futures = new ArrayList<>();
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      String key = (String) entry.getKey();
      List value = (List) entry.getValue();
      Bundle extras = task.requestSettings.request.networkExtras;
      // Each source gets the network extras bundle stored under its own name, or null if there is
      // none.
      Bundle sourceExtras = extras != null ? extras.getBundle(key) : null;
      ChainableFuture future = ChainableFuture.from(com.google.android.gms.internal.ads.h1_2.t(
          new SourceRequest<>(task, key, value, sourceExtras), task.executor));
      // The source timeout flag is read as milliseconds on every call.
      FlagKey timeoutFlag = Flags.sourceTimeout;
      futures.add(com.google.android.gms.internal.ads.h1_2.v((ChainableFuture) com.google.android.gms.internal.ads.h1_2.x(future,
          ((Long) FlagRegistry.instance.flagValues.get(timeoutFlag)).longValue(), TimeUnit.MILLISECONDS, task.scheduler),
          Throwable.class, new ErrorFallback(key, 3), task.executor));
    }
    // All per-source futures go to a ResultCombiner, which runs on the task executor.
    return com.google.android.gms.internal.ads.h1_2.B(futures).b(new adfutures.ResultCombiner(futures), task.executor);
  }

  public TaggedDelegate(Bundle bundle) { kind = 9; this.target = bundle; }
  public TaggedDelegate(Pair pair) { kind = 24; this.target = pair; }
  public TaggedDelegate(ViewabilityMonitor monitor) { kind = 11; this.target = monitor; }
  public TaggedDelegate(DeviceInfo deviceInfo) { kind = 21; this.target = deviceInfo; }
  public TaggedDelegate(SignalTask task) { kind = 29; this.target = task; }
  public TaggedDelegate(FlagStore store) { kind = 4; this.target = store; }
  public TaggedDelegate(AdSettings settings) { kind = 5; this.target = settings; }
  public TaggedDelegate(ScriptSessionRequest request) { kind = 6; this.target = request; }
  public TaggedDelegate(AdContext adContext) { kind = 8; this.target = adContext; }
  public TaggedDelegate(AdEventPayload payload) { kind = 27; this.target = payload; }
  public TaggedDelegate(SettableResult result) { kind = 7; this.target = result; }
  public TaggedDelegate(PlaybackHost host) { kind = 10; this.target = host; }
  public TaggedDelegate(ServiceHolder holder) { kind = 20; this.target = holder; }
  public TaggedDelegate(LoadTracker tracker) { kind = 12; this.target = tracker; }
  public TaggedDelegate(ResponseHolder holder) { kind = 14; this.target = holder; }
  public TaggedDelegate(EventHub hub) { kind = 0; this.target = hub; }
  public TaggedDelegate(RequestBuilder builder) { kind = 15; this.target = builder; }
  public TaggedDelegate(NativeAdHost host) { kind = 16; this.target = host; }
  public TaggedDelegate(MediaViewController controller) { kind = 17; this.target = controller; }
  public TaggedDelegate(ReportingHost host) { kind = 19; this.target = host; }
  public TaggedDelegate(RewardedAdController controller) { kind = 22; this.target = controller; }
  public TaggedDelegate(SessionManager manager) { kind = 23; this.target = manager; }
  public TaggedDelegate(ResponseCollectorTask task) { kind = 25; this.target = task; }
  public TaggedDelegate(RendererProvider provider) { kind = 26; this.target = provider; }
  public TaggedDelegate(AdLoadResult result) { kind = 18; this.target = result; }
  public TaggedDelegate(AdSourceResult result) { kind = 28; this.target = result; }
  /**
   * The two array forms back the aggregation methods, which cast target to their own array type.
   */
  public TaggedDelegate(BufferedLoader[] loaders) { kind = 1; this.target = loaders; }
  public TaggedDelegate(PositionedLoader[] loaders) { kind = 3; this.target = loaders; }

  /**
   * Kind 7 fails the pending result. Kind 17 removes the video media view under the native ad's
   * lock when a native ad is attached. Any other kind clears the SessionManager's active session
   * without stopping it.
   */
  @Override
  public void releaseResources() {
    switch (kind) {
      case 7: {
        ((SettableResult) target).fail(new zzbtw("Cannot get Javascript Engine"));
        return;
      }
      case 17: {
        NativeAdController nativeAd = ((MediaViewController) target).nativeAd;
        if (nativeAd != null) {
          synchronized (nativeAd) {
            nativeAd.viewHost.removeView("_videoMediaView");
          }
        }
        return;
      }
      default:
        synchronized ((SessionManager) target) {
          ((SessionManager) target).activeSession = null;
        }
        return;
    }
  }

  /**
   * Minimum next position over all children, using the same Long.MIN_VALUE rules as
   * getMinPosition; advanceUntil calls it every round.
   */
  @Override
  public long getNextPosition() {
    PositionedLoader[] loaders = (PositionedLoader[]) target;
    long j = Long.MAX_VALUE;
    for (PositionedLoader loader : loaders) {
      long next = loader.getNextPosition();
      if (next != Long.MIN_VALUE) {
        j = Math.min(j, next);
      }
    }
    return j == Long.MAX_VALUE ? Long.MIN_VALUE : j;
  }

  /**
   * Both JSON getters return null.
   */
  @Override
  public JSONObject getRequestJson() {
    return null;
  }

  @Override
  public JSONObject getResponseJson() {
    return null;
  }

  @Override
  public void onTouchEvent(MotionEvent motionEvent) { /* no-op */ }
}
