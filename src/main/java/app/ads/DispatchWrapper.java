/*
 * Adapts many callback, factory and bridge interfaces through one class. Each constructor fixes a
 * kind code and fills two untyped slots, and each method casts those slots to what that kind
 * stored. Methods with a switch choose behavior by kind and send every unnamed kind to their
 * default branch. Methods without a switch assume the matching constructor was used, and other
 * kinds fail with ClassCastException. Work goes out by posting tasks to a Handler, calling wrapped
 * listeners, composing fetchers and sources, chaining futures on a loader's executor, writing a
 * database row, or forwarding OmidBridge calls to a bridge picked on each call.
 */
package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64OutputStream;
import android.view.View;
import android.webkit.WebView;

import app.client.ClientInfo;
import app.core.AdServices;
import app.core.TaskHolder;
import app.events.StatusListener;
import app.logging.AdLog;
import app.service.ServiceUtils;
import app.service.WorkService;
import app.status.Status;
import app.tasks.DispatchTask;
import app.tasks.NotifyTask;
import app.util.NextStep;
import app.wrap.ObjectWrapper;
import app.wrap.WrappedObject;

import com.google.android.gms.internal.ads.zzal;
import com.google.android.gms.internal.ads.zzbtw;
import com.google.android.gms.internal.ads.zzdka;
import com.google.android.gms.internal.ads.zzezb;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

// Shared callback object; the kind chosen by the constructor selects what each method does.
@Deprecated
public class DispatchWrapper implements MediaEventDispatcher, FailureCallback, StatusListener, ServiceTask, AsyncCallback,
        RequestFactory, FetcherFactory, InterstitialShower, DatabaseOperation, OmidBridge, LoadObserver, DirectorySupplier {
    /**
     * Fixed by the constructor. Each switch compares only this value, so a kind that a method does
     * not list takes that method's default branch and its casts.
     */
    public final int kind;
    /**
     * What this holds depends on kind: a Handler for kinds 2 and 3, a map for kinds 0, 19, 21 and
     * 22, and null for kind 6 until getCacheDir2 fills it.
     */
    public Object primary;
    /**
     * For kinds 7, 16, 19, 27 and 28, the constructors put their first argument here instead of in
     * primary.
     */
    public Object secondary;

    /**
     * A null handler is rejected here rather than when the first task is posted.
     */
    public DispatchWrapper(Handler handler, PlaybackListener callback) {
        kind = 2;
        primary = Objects.requireNonNull(handler);
        secondary = callback;
    }

    public DispatchWrapper(Handler handler, RenderListener listener) {
        kind = 3;
        primary = Objects.requireNonNull(handler);
        secondary = listener;
    }

    /**
     * Kind 3 defers the sample to the handler's thread in a SampleTask. Every other kind records
     * it at once on secondary as a SampleSink, which the kind 10 constructor stores.
     */
    public void recordSample(int code, long value) {
        switch (kind) {
            case 3:
                ((Handler) primary).post(new SampleTask(this, code, value));
                return;
            default:
                ((SampleSink) secondary).record(code, value);
                return;
        }
    }

    public DispatchWrapper(EngineFuture holder, EngineCallback engineProvider) {
        kind = 8;
        primary = holder;
        secondary = engineProvider;
    }

    /**
     * Kind 2 posts a DispatchTask and all other kinds post a NotifyTask; only the name is carried,
     * so timestamp and duration are not passed on.
     */
    public void postMessage(String name, long timestamp, long duration) {
        switch (kind) {
            case 2:
                ((Handler) primary).post(new DispatchTask(this, name));
                return;
            default:
                ((Handler) primary).post(new NotifyTask(this, name));
                return;
        }
    }

    /**
     * The task mapping is the reverse of postMessage: here kind 2 gets a NotifyTask.
     */
    public void postCallback(RenderStats stats) {
        switch (kind) {
            case 2:
                ((Handler) primary).post(new NotifyTask(this, stats));
                return;
            default:
                ((Handler) primary).post(new DispatchTask(this, stats));
                return;
        }
    }

    /**
     * Kind 2 posts a NotifyTask; any other kind posts a FormatTask with a trailing 0.
     */
    public void postFormat(TrackFormat format) {
        switch (kind) {
            case 2:
                ((Handler) primary).post(new NotifyTask(this, format));
                return;
            default:
                ((Handler) primary).post(new FormatTask(this, format, 0));
                return;
        }
    }

    /**
     * There is no kind check: every kind posts a DispatchTask, and primary must be a Handler.
     */
    public void postFormatUpdate(TrackFormat format) {
        ((Handler) primary).post(new DispatchTask(this, format));
    }

    @Override
    public Fetcher createFetcher() {
        switch (kind) {
            case 14:
            {
                // Kind 14 combines a ByteArrayFetcher over the stored bytes, the byte count, and a
                // fresh fetcher from the wrapped factory into one CompositeFetcher.
                FetcherFactory factory = (FetcherFactory) primary;
                byte[] data = (byte[]) secondary;
                int count = FetcherStats.count;
                Fetcher fetcher = factory.createFetcher();
                ByteArrayFetcher prefix = new ByteArrayFetcher(data);
                return new CompositeFetcher(prefix, data.length, fetcher);
            }
            default:
            {
                // Every other kind is treated as kind 15. The factory's new fetcher is wrapped
                // with the streamer's settings and two limits, and the streamer is passed both
                // directly and through a TrackerAdapter.
                MediaStreamer streamer = (MediaStreamer) primary;
                FetcherFactory factory = (FetcherFactory) secondary;
                return new ListeningFetcher(streamer.settings, factory.createFetcher(), streamer.firstLimit,
                        streamer.secondLimit, streamer, new TrackerAdapter(streamer));
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        switch (kind) {
            // Kind 12 drops the Throwable and only tells the failure callback that the result is
            // unavailable.
            case 12:
                ((FailureCallback) secondary).onUnavailable();
                return;
            // Kind 16 passes the error to the callback first and then calls AsyncLoader.onDone on
            // the loader.
            case 16:
                ((AsyncCallback) primary).onError(error);
                AsyncLoader.onDone((AsyncLoader) secondary);
                return;
            // Kinds 20 and 21 ignore failures, so their handler or event reaches a web view only
            // through dispatch.
            case 20:
                return;
            case 21:
                return;
            // The default branch assumes kind 28 and reports the task and its cause to the tracker
            // of the holder's owner.
            default:
                ((TaskOwner) ((TaskHolder) secondary).owner).tracker.onTaskFailed((TrackedTask) primary, error);
                return;
        }
    }

    @Override
    public void dispatch(Object result) {
        switch (kind) {
            case 12:
                ((SuccessCallback) primary).onSuccess(result);
                return;
            case 16:
            {
                AsyncLoader loader = (AsyncLoader) secondary;
                LoadResult loadResult = (LoadResult) result;
                List futures = loadResult.futures;
                AsyncCallback callback = (AsyncCallback) primary;
                // A null or empty futures list skips chaining and runs a CallbackTask for the
                // callback on the loader's executor right away.
                if (futures == null || futures.isEmpty()) {
                    loader.executor.execute(new CallbackTask(callback));
                } else {
                    PendingResult chain = com.google.android.gms.internal.ads.h1_2.d(null);
                    // Each pass nests the current chain in two h1_2 calls on the loader's
                    // executor: one attaches a FailureHandler for Throwable and one a NextStep for
                    // the next future. The list order sets the nesting order.
                    for (PendingResult next : (List<PendingResult>) futures) {
                        chain = com.google.android.gms.internal.ads.h1_2.y(
                                com.google.android.gms.internal.ads.h1_2.w(chain, Throwable.class,
                                        new FailureHandler(callback), loader.executor),
                                new NextStep(loader, callback, next), loader.executor);
                    }
                    CompletionHandler handler = new CompletionHandler(loader, callback);
                    Executor executor = loader.executor;
                    // Only the final chain gets a listener, a CallbackRunner with the
                    // CompletionHandler, which runs on the same executor.
                    chain.addListener(new CallbackRunner(chain, handler), executor);
                }
                return;
            }
            case 20:
                ((AdWebView) result).registerHandler((String) primary, (EventHandler) secondary);
                return;
            case 21:
                ((AdWebView) result).sendEvent((String) secondary, (Map) primary);
                return;
            // The default branch assumes kind 28 and marks the task completed on the same tracker
            // that onError reports to.
            default:
                ((TaskOwner) ((TaskHolder) secondary).owner).tracker.onTaskCompleted((TrackedTask) primary);
                return;
        }
    }

    public DispatchWrapper(Context context, String tag) {
        kind = 11;
        primary = context;
        secondary = tag;
    }

    /**
     * Only the kind 6 constructor fits this method, since it leaves primary null and stores a
     * Context in secondary. The first call builds a volley directory File under the cache dir and
     * keeps it, so later calls return that same File. new File only forms a path and creates
     * nothing on disk.
     */
    @Override
    public File getCacheDir2() {
        if ((File) primary == null) {
            primary = new File(((Context) secondary).getCacheDir(), "volley");
        }
        return (File) primary;
    }

    public DispatchWrapper(RequestFactory primaryInner, byte[] data) {
        kind = 13;
        primary = primaryInner;
        secondary = data;
    }

    public DispatchWrapper(FetcherFactory primaryInner, byte[] data) {
        kind = 14;
        primary = primaryInner;
        secondary = data;
    }

    /**
     * There is no kind check. It assumes kind 13 and puts a ByteArraySource over the stored bytes,
     * their length and the factory's new source into one CompositeSource.
     */
    @Override
    public RequestSource createRequest() {
        RequestFactory factory = (RequestFactory) primary;
        byte[] data = (byte[]) secondary;
        int count = SourceStats.count;
        RequestSource source = factory.createRequest();
        ByteArraySource prefix = new ByteArraySource<>(data);
        return new CompositeSource(prefix, data.length, source);
    }

    public DispatchWrapper(SignalCollector collector) {
        kind = 0;
        secondary = collector;
        // Kind 0 starts with an empty HashMap that putParam and putAdValue can fill.
        primary = new HashMap<>();
    }

    public DispatchWrapper(Map map) {
        kind = 21;
        // The event name is fixed, so dispatch for kind 21 always sends sendMessageToNativeJs with
        // the given map.
        secondary = "sendMessageToNativeJs";
        primary = map;
    }

    public DispatchWrapper(ClientInfo clientInfo, SampleSink sampleSink) {
        kind = 10;
        primary = clientInfo;
        secondary = sampleSink;
    }

    public DispatchWrapper(JSONObject json, JsonResponseCallback callback) {
        kind = 18;
        primary = json;
        secondary = callback;
    }

    /**
     * The task goes in primary and the holder in secondary, which is what the default branches of
     * onError and dispatch expect.
     */
    public DispatchWrapper(TaskHolder holder, TrackedTask task) {
        kind = 28;
        secondary = holder;
        primary = task;
    }

    public DispatchWrapper(String name, EventHandler handler) {
        kind = 20;
        primary = name;
        secondary = handler;
    }

    @Override
    public void onUnavailable() {
        switch (kind) {
            case 7:
                // Kind 7 sets status to 1 and releases the engine inside the state's lock, so
                // other code that takes the same lock sees both changes together.
                synchronized (((EngineState) secondary).lock) {
                    ((EngineState) secondary).status = 1;
                    AdLog.debug("Failed loading new engine. Marking new engine destroyable.");
                    ((Engine) primary).release();
                    return;
                }
            case 8:
            {
                ((EngineFuture) primary).setException(new zzbtw("Unable to obtain a JavascriptEngine."));
                ((EngineCallback) secondary).onUnavailable();
                return;
            }
            default:
            {
                // The default branch assumes kind 26 and hands the stored AdResult to the loader's
                // callback holder.
                BannerLoader loader = (BannerLoader) primary;
                AdResult adResult = (AdResult) secondary;
                ((LoadCallback) loader.callbackHolder).deliver(adResult);
                return;
            }
        }
    }

    public DispatchWrapper(String name, zzal value) {
        kind = 5;
        primary = name;
        secondary = value;
    }

    public DispatchWrapper(RemoteCallback callback, AdapterStatus status) {
        kind = 9;
        primary = callback;
        secondary = status;
    }

    /**
     * There is no kind check; it assumes kind 9. A RemoteException from the remote callback is
     * logged and swallowed, so the caller carries on without learning that delivery failed.
     */
    @Override
    public void onInitFailed(Status status) {
        try {
            ((RemoteCallback) primary).onFailed(status.toParcel());
            return;
        } catch (RemoteException e) {
            AdLog.exception("", e);
            return;
        }
    }

    public DispatchWrapper(TaskQueue queue) {
        kind = 22;
        secondary = queue;
        // Kind 22 uses a ConcurrentHashMap, which rejects null keys and null values passed to
        // putParam.
        primary = new ConcurrentHashMap<>();
    }

    public DispatchWrapper(OfflinePingStore store, OfflinePing ping) {
        kind = 23;
        primary = store;
        secondary = ping;
    }

    /**
     * Assumes kind 23. It inserts one row into offline_buffered_pings and then asks the work
     * service to schedule sending. The row stays whether or not scheduling works, and null is
     * always returned.
     */
    @Override
    public Object applyToDatabase(Object target) {
        OfflinePingStore store = (OfflinePingStore) primary;
        OfflinePing ping = (OfflinePing) secondary;
        SQLiteDatabase database = (SQLiteDatabase) target;
        Objects.requireNonNull(store);
        ContentValues values = new ContentValues();
        values.put("timestamp", Long.valueOf(ping.timestamp));
        values.put("gws_query_id", (String) ping.queryId);
        values.put("url", (String) ping.url);
        // The column stores one less than the ping's eventState, so a ping with eventState 1 is
        // stored as 0.
        values.put("event_state", Integer.valueOf(ping.eventState - 1));
        database.insert("offline_buffered_pings", null, values);
        ServiceUtils utils = AdServices.instance.utils;
        WorkService service = ServiceUtils.getWorkService(store.context);
        // With no work service the scheduling step is skipped silently; a RemoteException from
        // scheduling is logged, not thrown.
        if (service != null) {
            try {
                Context context = store.context;
                service.schedule(new ObjectWrapper<>(context));
            } catch (RemoteException e) {
                AdLog.error("Failed to schedule offline ping sender.", e);
            }
        }
        return null;
    }

    public DispatchWrapper(InterstitialLoader loader, AdapterHolder holder) {
        kind = 25;
        primary = loader;
        secondary = holder;
    }

    public DispatchWrapper(BannerLoader loader, AdResult result) {
        kind = 26;
        primary = loader;
        secondary = result;
    }

    public DispatchWrapper(CacheRequest request, AdCache cache) {
        kind = 27;
        secondary = request;
        primary = cache;
    }

    public DispatchWrapper(OmidBridge first, OmidBridge second) {
        kind = 24;
        primary = first;
        secondary = second;
    }

    // The config flag decides which of the two bridges handles the call.
    public OmidBridge getBridge() {
        ConfigFlag flag = Flags.omidSelector;
        // The flag is read on every call, so a flag change redirects the next call. True picks
        // primary and false picks secondary. A missing entry makes the unboxing throw
        // NullPointerException.
        return (OmidBridge) (((Boolean) ConfigRegistry.instance.values.get(flag)).booleanValue() ? primary : secondary);
    }

    @Override
    public void startSession(WrappedObject session) {
        getBridge().startSession(session);
    }

    @Override
    public void finishSession(WrappedObject session) {
        getBridge().finishSession(session);
    }

    @Override
    public void attachView(WrappedObject session, View view) {
        getBridge().attachView(session, view);
    }

    @Override
    public WrappedObject createSession(String name, WebView webView, String owner, String mediaType, String extra) {
        // The owner and mediaType arguments are ignored. The bridge always gets an empty owner and
        // the media type javascript, as in the other session factories below.
        return getBridge().createSession(name, webView, "", "javascript", extra);
    }

    @Override
    public String getVersion(Context context) {
        return getBridge().getVersion(context);
    }

    @Override
    public WrappedObject createSessionWithTag(String name, WebView webView, String owner, String mediaType, String extra,
            String tag) {
        return getBridge().createSessionWithTag(name, webView, "", "javascript", extra, tag);
    }

    @Override
    public WrappedObject createTypedSessionWithTag(String name, WebView webView, String owner, String mediaType,
            String extra, String tag, com.google.android.gms.internal.ads.v_2 creativeType,
            com.google.android.gms.internal.ads.u_2 impressionType, String partner) {
        return getBridge().createTypedSessionWithTag(name, webView, "", "javascript", extra, tag, creativeType,
                impressionType, partner);
    }

    @Override
    public boolean initialize(Context context) {
        return getBridge().initialize(context);
    }

    @Override
    public WrappedObject createTypedSession(String name, WebView webView, String owner, String mediaType, String extra,
            com.google.android.gms.internal.ads.v_2 creativeType, com.google.android.gms.internal.ads.u_2 impressionType,
            String partner) {
        return getBridge().createTypedSession(name, webView, "", "javascript", extra, creativeType, impressionType,
                partner);
    }

    @Override
    public void addView(WrappedObject session, View view) {
        getBridge().addView(session, view);
    }

    public DispatchWrapper(Context context) {
        kind = 6;
        // Left null so that getCacheDir2 can fill it on first use.
        primary = null;
        secondary = context;
    }

    /**
     * There is no kind check: primary must be a Handler, and the size values are delivered later
     * on its thread in a SizeTask.
     */
    public void postUpdate(int width, int height, int rotation, float pixelRatio) {
        ((Handler) primary).post(new SizeTask(this, width, height, rotation, pixelRatio));
    }

    public DispatchWrapper(EngineState state, Engine engine) {
        kind = 7;
        secondary = state;
        primary = engine;
    }

    /**
     * Ignores kind and both slots and returns a one-element set pairing the forwarder with the
     * shared background executor, as observeEvents does.
     */
    public Set<ListenerPair<ImpressionListener>> observeDispatch(EventForwarder forwarder) {
        ListeningExecutor executor = AdExecutors.background;
        return Collections.singleton(new ListenerPair<>(forwarder, executor));
    }

    public DispatchWrapper(LoadObserver primaryInner, AdWebView sink) {
        kind = 17;
        primary = primaryInner;
        secondary = sink;
    }

    public DispatchWrapper(JsMessenger messenger, Map map) {
        kind = 19;
        secondary = messenger;
        primary = map;
    }

    /**
     * Kind 4 gets a 4096-byte buffer behind a Base64OutputStream with flags 10. Kind 29 gets a
     * StatsTracker plus a TrackerAdapter over it. Any other kind gets a 512-byte buffer behind a
     * DataOutputStream of the sort writeUInt32 takes.
     */
    public DispatchWrapper(int kind) {
        this.kind = kind;
        if (kind != 4) {
            if (kind != 29) {
                primary = new ByteArrayOutputStream(512);
                secondary = new DataOutputStream((ByteArrayOutputStream) primary);
                return;
            }
            StatsTracker tracker = new StatsTracker();
            primary = tracker;
            secondary = new TrackerAdapter(tracker);
            return;
        }
        primary = new ByteArrayOutputStream(4096);
        secondary = new Base64OutputStream((ByteArrayOutputStream) primary, 10);
    }

    @Override
    public String toString() {
        switch (kind) {
            // Kind 4 closes the Base64 stream first so its last encoded bytes reach the buffer; if
            // that close fails, whatever was encoded so far is still returned.
            case 4:
                try {
                    ((Base64OutputStream) secondary).close();
                } catch (IOException e) {
                    AdLog.exception("HashManager: Unable to convert to Base64.", e);
                }
                try {
                    ((ByteArrayOutputStream) primary).close();
                    return ((ByteArrayOutputStream) primary).toString();
                } catch (IOException e) {
                    AdLog.exception("HashManager: Unable to convert to Base64.", e);
                    return "";
                } finally {
                    // The finally block clears both slots, so the encoded text can be read only
                    // once; a second call finds secondary null and throws NullPointerException.
                    primary = null;
                    secondary = null;
                }
            default:
                return super.toString();
        }
    }

    // Writes the low 32 bits of the value in big-endian order.
    public static void writeUInt32(DataOutputStream stream, long value) throws IOException {
        // For 258 the bytes are 0, 0, 1, 2. For 4294967297 (2^32 + 1) the bits above 32 are
        // dropped and the bytes are 0, 0, 0, 1.
        stream.writeByte((int) (value >>> 24) & 255);
        stream.writeByte((int) (value >>> 16) & 255);
        stream.writeByte((int) (value >>> 8) & 255);
        stream.writeByte((int) value & 255);
    }

    /**
     * There is no kind check. It assumes kind 11 and registers the wrapped context, the tag and
     * the app's package name with the service.
     */
    @Override
    public void push(RemoteAdService service) {
        Context context = (Context) primary;
        String tag = (String) secondary;
        service.register(new ObjectWrapper<>(context), tag, context.getPackageName());
    }

    @Override
    public void showInterstitial(boolean immersive, Context context, ShowOptions options) throws zzdka {
        InterstitialLoader loader = (InterstitialLoader) primary;
        AdapterHolder holder = (AdapterHolder) secondary;
        Objects.requireNonNull(loader);
        try {
            ((MediationAdapter) holder.adapter).setImmersiveMode(immersive);
            int version = ((AdapterConfig) loader.config).version;
            ConfigFlag<Integer> threshold = Flags.contextShowMinVersion;
            // With a threshold of 3, an adapter config version of 2 uses the plain show(), and
            // version 3 or higher uses showInContext with the wrapped context.
            if (version < ConfigRegistry.instance.values.get(threshold).intValue()) {
                MediationAdapter adapter = (MediationAdapter) holder.adapter;
                Objects.requireNonNull(adapter);
                try {
                    adapter.delegate.show();
                } catch (Throwable e) {
                    throw new zzezb(e);
                }
            } else {
                MediationAdapter adapter = (MediationAdapter) holder.adapter;
                Objects.requireNonNull(adapter);
                try {
                    adapter.delegate.showInContext(new ObjectWrapper<>(context));
                } catch (Throwable e) {
                    throw new zzezb(e);
                }
            }
            return;
        } catch (zzezb e) {
            AdLog.info("Cannot show interstitial.");
            throw new zzdka(e.getCause());
        }
    }

    public Set<ListenerPair<AdEventListener>> observeEvents(EventForwarder forwarder) {
        ListeningExecutor executor = AdExecutors.background;
        return Collections.singleton(new ListenerPair<>(forwarder, executor));
    }

    public DispatchWrapper(AsyncLoader loader, AsyncCallback callback) {
        kind = 16;
        secondary = loader;
        primary = callback;
    }

    /**
     * Needs a map in primary (kinds 0, 19, 21 or 22) and returns this so that calls can be
     * chained.
     */
    public DispatchWrapper putParam(String key, String value) {
        ((Map) primary).put(key, value);
        return this;
    }

    public DispatchWrapper(SuccessCallback onSuccess, FailureCallback onFailure) {
        kind = 12;
        primary = onSuccess;
        secondary = onFailure;
    }

    public DispatchWrapper(MediaStreamer streamer, FetcherFactory factory) {
        kind = 15;
        primary = streamer;
        secondary = factory;
    }

    /**
     * There is no kind check. It assumes kind 22 and runs a CallbackTask over this wrapper on the
     * queue's executor.
     */
    public void executeTask() {
        ((TaskQueue) secondary).executor.execute(new CallbackTask(this));
    }

    /**
     * Every value goes under the empty-string key, so each call replaces the previous one;
     * onLoadComplete reads that same key.
     */
    public DispatchWrapper putAdValue(AdParameter parameter) {
        ((Map) primary).put("", parameter.value);
        return this;
    }

    /**
     * Assumes kind 19 and ignores the loaded flag, so the htmlLoaded message is sent whether or
     * not loading succeeded. Its one extra entry is copied from the map's empty-string key.
     */
    @Override
    public void onLoadComplete(boolean loaded) {
        JsMessenger messenger = (JsMessenger) secondary;
        Map map = (Map) primary;
        Objects.requireNonNull(messenger);
        HashMap message = new HashMap<>();
        message.put("messageType", "htmlLoaded");
        message.put("", (String) map.get(""));
        messenger.bridge.send("sendMessageToNativeJs", message);
    }
}
