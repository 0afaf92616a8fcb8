/*
 * Wraps many small, unrelated jobs in one Runnable type that executors can take. Each constructor
 * sets a distinct integer kind and stores its two arguments in first and second, and run()
 * switches on kind to cast those slots back and do the job. The jobs include cancelling a slow
 * Future, relaying player, metadata and app events, completing or cancelling settable results,
 * writing a length-prefixed byte array, collecting page content and binding native ad views. Four
 * kinds hand their work to private helper methods. The task's own fields are final, and any
 * locking is done on the argument objects.
 */
package app.tasks;

import account.AccountAccessor;
import account.AccountResponse;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import billing.BillingLogger;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.c_2;
import com.google.android.gms.internal.ads.g2_2;
import com.google.android.gms.internal.ads.h1_2;

import connection.ConnectionStatus;

import content.ContentQueue;

import errors.AdErrorInfo;

import events.EventTag;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Future;

import layout.AdChoicesLayout;

import logging.AdLog;

import org.json.JSONObject;

import ads.AdAssets;
import ads.AdChoicesInfo;
import ads.AdChoicesOptions;
import ads.AdChoicesView;
import ads.AdEventRelay;
import ads.AdExecutors;
import ads.AdFuture;
import ads.AdReport;
import ads.AdSettings;
import ads.AdVideoView;
import ads.AdViewBinder;
import ads.AdWebView;
import ads.AppEvent;
import ads.AppEventRelay;
import ads.AppState;
import ads.AssetNames;
import ads.ByteData;
import ads.ByteDataOutput;
import ads.CacheInfo;
import ads.CallbackHost;
import ads.ConfigLoader;
import ads.ContentFetcher;
import ads.ContentSnapshot;
import ads.CrashReporter;
import app.ads.DispatchWrapper;
import ads.EventForwarder;
import ads.EventSink;
import ads.Flag;
import ads.Flags;
import ads.FutureQueue;
import ads.Handlers;
import ads.ImageAsset;
import ads.ImageMessage;
import ads.ImageReporter;
import ads.ListeningExecutor;
import ads.LoadCallback;
import ads.LoadEventInfo;
import ads.MediaCounters;
import ads.MediaEvent;
import ads.MediaEventListener;
import ads.MediaFormatInfo;
import ads.MediaLoader;
import ads.MediaPlayerView;
import ads.MediaUtil;
import ads.MessageBuilder;
import ads.NameList;
import ads.NativeAdContainer;
import ads.PlayerAdapter;
import ads.PlayerEventListener;
import ads.PlayerEventTarget;
import ads.PlayerListener;
import ads.PooledExecutor;
import ads.RemoteCallbackHolder;
import ads.RemoteConfigCallback;
import ads.RemoteListener;
import ads.SettableResult;
import ads.SignalValue;
import ads.StateListener;
import ads.ValuePair;
import ads.VideoCommandSender;
import ads.VideoEventHandler;
import ads.VideoPlayer;
import ads.ViewRenderer;
import ads.WebViewHandle;
import ads.WebViewLoader;

import overlay.BackgroundLoader;
import overlay.OverlayActivityHost;

import pairs.IntPair;

import runtime.AdRuntime;

import signals.SignalCollector;

import signin.SignInHandler;

import signinclient.SignInApiClient;
import signinclient.SignInConfig;

import signinresult.SignInResult;

import util.SettingsStore;
import util.UserAgentProvider;

import wrapper.RemoteObject;
import wrapper.RemoteObjects;

/** Runs one of several small tasks, chosen by {@code kind}, on its two arguments. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run() and never changes after construction. The constructors use 0 to
     * 29, and run() has explicit cases only up to 28, so kind 29 reaches the default branch.
     */
    public final int kind;
    /**
     * Holds an argument whose type depends on kind. run() casts it with no check, so a slot
     * holding the wrong type for its kind throws ClassCastException when the task runs.
     */
    public final Object first;
    public final Object second;

    /**
     * Kind 5: run() reads the owner's C field while holding its B monitor, then passes that int to
     * the listener.
     */
    public DispatchTask(com.google.android.gms.internal.ads.f_2 stateOwner, StateListener stateListener) {
        this.kind = 5;
        this.first = stateOwner;
        this.second = stateListener;
    }

    /**
     * Kind 0: the runnable is optional and runs only if this task actually cancels the future.
     */
    public DispatchTask(Future future, Runnable runnable) {
        this.kind = 0;
        this.first = future;
        this.second = runnable;
    }

    /**
     * Stores the exception in first and the loader in second, the reverse of the parameter order;
     * case 10 of run() casts the slots in that order.
     */
    public DispatchTask(MediaLoader mediaLoader, IOException iOException) {
        this.kind = 10;
        this.second = mediaLoader;
        this.first = iOException;
    }

    /**
     * Kind 12 puts the view in first and the fetcher in second, matching the casts in
     * fetchContent().
     */
    public DispatchTask(ContentFetcher contentFetcher, View view) {
        this.kind = 12;
        this.second = contentFetcher;
        this.first = view;
    }

    /**
     * Kind 11 puts the format info in first and the wrapper in second; run() reads the player
     * target through the wrapper.
     */
    public DispatchTask(DispatchWrapper wrapper, MediaFormatInfo formatInfo) {
        this.kind = 11;
        this.second = wrapper;
        this.first = formatInfo;
    }

    public DispatchTask(DispatchWrapper wrapper, LoadEventInfo loadEventInfo) {
        this.kind = 9;
        this.second = wrapper;
        this.first = loadEventInfo;
    }

    /**
     * Kind 8 stores both arguments, but its branch in run() returns at once.
     */
    public DispatchTask(DispatchWrapper wrapper, String str) {
        this.kind = 8;
        this.second = wrapper;
        this.first = str;
    }

    /**
     * Kind 17: reportBitmap() compresses the bitmap and appends it to the reporter's report.
     */
    public DispatchTask(ImageReporter imageReporter, Bitmap bitmap) {
        this.kind = 17;
        this.first = imageReporter;
        this.second = bitmap;
    }

    /**
     * Kind 13 passes cancellation one way, from the settable result in second to the future in
     * first.
     */
    public DispatchTask(SettableResult settableResult, Future future) {
        this.kind = 13;
        this.second = settableResult;
        this.first = future;
    }

    /**
     * Kind 18 puts the player in first and the view in second; the view receives metadata and the
     * ready callback.
     */
    public DispatchTask(MediaPlayerView mediaPlayerView, MediaPlayer mediaPlayer) {
        this.kind = 18;
        this.second = mediaPlayerView;
        this.first = mediaPlayer;
    }

    public DispatchTask(AdVideoView videoView, Map map) {
        this.kind = 20;
        this.first = videoView;
        this.second = map;
    }

    public DispatchTask(PlayerAdapter playerAdapter, String str) {
        this.kind = 19;
        this.first = playerAdapter;
        this.second = str;
    }

    /**
     * Kind 23 sends the JSON object to the web view as an active-view update message.
     */
    public DispatchTask(AdWebView webView, JSONObject jSONObject) {
        this.kind = 23;
        this.first = webView;
        this.second = jSONObject;
    }

    public DispatchTask(VideoCommandSender commandSender, Map map) {
        this.kind = 21;
        this.first = commandSender;
        this.second = map;
    }

    public DispatchTask(EventForwarder forwarder, AppEvent appEvent) {
        this.kind = 28;
        this.first = forwarder;
        this.second = appEvent;
    }

    /**
     * The tag argument is not stored. Kind 29 falls to the default branch of run(), which relays
     * the event through an AdEventRelay, where kind 28 uses an AppEventRelay.
     */
    public DispatchTask(EventForwarder forwarder, AppEvent appEvent, EventTag tag) {
        this.kind = 29;
        this.first = forwarder;
        this.second = appEvent;
    }

    /**
     * Kind 14 registers a result handler on the web view handle and then releases it.
     */
    public DispatchTask(WebViewLoader loader, WebViewHandle webViewHandle) {
        this.kind = 14;
        this.first = loader;
        this.second = webViewHandle;
    }

    /**
     * Kind 22 passes the host and runnable on to the shared background executor, so they run on
     * another thread.
     */
    public DispatchTask(CallbackHost callbackHost, Runnable runnable) {
        this.kind = 22;
        this.first = callbackHost;
        this.second = runnable;
    }

    /**
     * The error info goes in first and the holder in second; case 15 reads them in that order.
     */
    public DispatchTask(RemoteCallbackHolder callbackHolder, AdErrorInfo errorInfo) {
        this.kind = 15;
        this.second = callbackHolder;
        this.first = errorInfo;
    }

    /**
     * Kinds 6 and 7 both read a MediaEventListener from the pair's second slot.
     */
    public DispatchTask(ValuePair pair, MediaEvent mediaEvent) {
        this.kind = 6;
        this.first = pair;
        this.second = mediaEvent;
    }

    public DispatchTask(ValuePair pair, MediaCounters counters) {
        this.kind = 7;
        this.first = pair;
        this.second = counters;
    }

    public DispatchTask(ViewRenderer renderer, NativeAdContainer container) {
        this.kind = 24;
        this.first = renderer;
        this.second = container;
    }

    /**
     * Kind 25 runs bindAdViews(). Kind 24 (the ViewRenderer constructor above) only calls render
     * on the container.
     */
    public DispatchTask(AdViewBinder binder, NativeAdContainer container) {
        this.kind = 25;
        this.first = binder;
        this.second = container;
    }

    /**
     * Kind 26 sends the loader's config to a remote callback. Kind 27 (below) completes a settable
     * result from the stored app config instead.
     */
    public DispatchTask(ConfigLoader configLoader, RemoteConfigCallback configCallback) {
        this.kind = 26;
        this.first = configLoader;
        this.second = configCallback;
    }

    public DispatchTask(ConfigLoader configLoader, SettableResult settableResult) {
        this.kind = 27;
        this.first = configLoader;
        this.second = settableResult;
    }

    public DispatchTask(BackgroundLoader backgroundLoader, Drawable drawable) {
        this.kind = 1;
        this.first = backgroundLoader;
        this.second = drawable;
    }

    /**
     * The context goes in first and the provider in second. The provider's lock guards the
     * user-agent value that case 2 writes.
     */
    public DispatchTask(UserAgentProvider userAgentProvider, Context context) {
        this.kind = 2;
        this.second = userAgentProvider;
        this.first = context;
    }

    /**
     * Kind 3 uses only the first element of the array, so an empty array throws
     * ArrayIndexOutOfBoundsException when the task runs.
     */
    public DispatchTask(SignalCollector signalCollector, SignalValue[] signals) {
        this.kind = 3;
        this.first = signalCollector;
        this.second = signals;
    }

    /**
     * The result goes in first and the handler in second; case 4 of run() relies on this order.
     */
    public DispatchTask(SignInHandler signInHandler, SignInResult signInResult) {
        this.kind = 4;
        this.second = signInHandler;
        this.first = signInResult;
    }

    /**
     * Kind 16 writes the array to the stream with a length prefix and then closes the stream.
     */
    public DispatchTask(OutputStream outputStream, byte[] bArr) {
        this.kind = 16;
        this.first = outputStream;
        this.second = bArr;
    }

    /**
     * Takes and releases the monitor of the LoadEventInfo in first with an empty block. The thread
     * therefore waits while another thread holds that monitor, and nothing else happens.
     */
    private final void syncLoadInfo() {
        synchronized (((LoadEventInfo) this.first)) {
        }
    }

    /**
     * Builds an empty ContentSnapshot from the fetcher's limits, skips the view if its tag equals
     * the fetcher's lastTag, collects the view into the snapshot, and finishes it. It then queues
     * the snapshot unless nothing was collected or an equal snapshot is already queued. Any
     * Exception is logged and sent to the crash reporter rather than thrown, so the executor
     * running this task does not see it.
     */
    private final void fetchContent() {
        ContentFetcher contentFetcher = (ContentFetcher) this.second;
        View view = (View) this.first;
        Objects.requireNonNull(contentFetcher);
        try {
            final ContentSnapshot snapshot = new ContentSnapshot(contentFetcher.wordLimit, contentFetcher.charLimit,
                    contentFetcher.depthLimit, contentFetcher.viewLimit, contentFetcher.minWords,
                    contentFetcher.maxWords, contentFetcher.hashSize, contentFetcher.trimEnabled);
            // The tag check runs only when there is a current context and lastTag is non-empty;
            // otherwise the view is always collected.
            Context context = AdRuntime.instance.activityTracker.getCurrentContext();
            if (context != null && !TextUtils.isEmpty(contentFetcher.lastTag)) {
                Resources resources = context.getResources();
                Flag<String> tagFlag = Flags.contentTagName;
                // The tag key is a resource id found by name: the name comes from a flag, with
                // type "id", in the current app's package.
                String tag = (String) view.getTag(resources.getIdentifier(AdSettings.instance.flags.get(tagFlag), "id",
                        context.getPackageName()));
                // Skip views that were already fetched with the same tag.
                if (tag != null && tag.equals(contentFetcher.lastTag)) {
                    return;
                }
            }
            // The pair returned by collect() decides whether the snapshot is queued, together with
            // the snapshot's textCount after finish().
            IntPair counts = contentFetcher.collect(view, snapshot);
            snapshot.finish();
            // Examples: counts (0,0) queues nothing. Counts (3,0) with textCount 0 also queues
            // nothing. Counts (3,0) with textCount 5 is queued only if no equal snapshot is
            // already queued. Counts (0,2) is queued with no duplicate check.
            if (counts.first != 0 || counts.second != 0) {
                int second = counts.second;
                if (second != 0 || snapshot.textCount != 0) {
                    if (second == 0) {
                        ContentQueue queue = contentFetcher.queue;
                        // The duplicate check reads the queue's items under the queue's lock and
                        // compares them to the snapshot with List.contains, which uses equals.
                        synchronized (queue.lock) {
                            if (((List) queue.items).contains(snapshot)) {
                                return;
                            }
                        }
                    }
                    contentFetcher.queue.add(snapshot);
                }
            }
        } catch (Exception e) {
            // The log and crash-report labels name other methods (fetchContentOnUIThread,
            // ContentFetchTask.fetchContent), so searches for this code should use those strings.
            AdLog.error("Exception in fetchContentOnUIThread", e);
            AppState state = AdRuntime.instance.state;
            CrashReporter.get(state.context, state.versionInfo).report(e, "ContentFetchTask.fetchContent");
        }
    }

    /**
     * Compresses the bitmap in second to PNG and wraps the bytes in a new ImageMessage with its
     * source cleared and type TYPE_CREATIVE. It appends that image to the reporter's report
     * builder while holding the reporter's lock, so concurrent reports add whole images one at a
     * time.
     */
    private final void reportBitmap() {
        final ImageReporter imageReporter = (ImageReporter) this.first;
        Bitmap bitmap = (Bitmap) this.second;
        Objects.requireNonNull(imageReporter);
        ByteData empty = ByteData.EMPTY;
        final ByteDataOutput output = new ByteDataOutput(128);
        // PNG is lossless, so Android ignores the quality argument of 0. The compressed bytes go
        // into output, which starts at a size of 128.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, output);
        synchronized (imageReporter.lock) {
            MessageBuilder reportBuilder = imageReporter.reportBuilder;
            MessageBuilder imageBuilder = ImageMessage.newBuilder();
            ByteData data = output.toByteData();
            // Before each write to a builder's message, the code calls copyOnWrite() if needsCopy
            // is set and then clears the flag. The same guard comes before every setter; once the
            // flag is false, the later guards do nothing.
            if (imageBuilder.needsCopy) {
                imageBuilder.copyOnWrite();
                imageBuilder.needsCopy = false;
            }
            ImageMessage.setData((ImageMessage) imageBuilder.message, data);
            if (imageBuilder.needsCopy) {
                imageBuilder.copyOnWrite();
                imageBuilder.needsCopy = false;
            }
            ImageMessage.clearSource((ImageMessage) imageBuilder.message);
            g2_2 type = g2_2.TYPE_CREATIVE;
            if (imageBuilder.needsCopy) {
                imageBuilder.copyOnWrite();
                imageBuilder.needsCopy = false;
            }
            ImageMessage.setType((ImageMessage) imageBuilder.message, type);
            ImageMessage image = (ImageMessage) imageBuilder.build();
            // The report builder gets the same copy guard before the image is appended, because it
            // is a separate builder with its own flag.
            if (reportBuilder.needsCopy) {
                reportBuilder.copyOnWrite();
                reportBuilder.needsCopy = false;
            }
            AdReport.addImage((AdReport) reportBuilder.message, image);
        }
    }

    /**
     * Places the AdChoices icon and the media content into the native ad container. The icon goes
     * into an asset host group if one applies, or else into a full-size layer in the overlay
     * frame. The method then finds a media view group, queues a FollowUpTask, and fills the group
     * with the video view, the fallback video view, or the main image as a last resort.
     */
    private final void bindAdViews() {
        ViewGroup viewGroup;
        Context context;
        Drawable drawable;
        AdViewBinder binder = (AdViewBinder) this.first;
        NativeAdContainer container = (NativeAdContainer) this.second;
        ViewGroup mediaGroup;
        // A host group for the icon is searched for only when the format is custom rendered or
        // allows an icon. The first of the two asset ids whose view is a ViewGroup wins. If
        // neither matches, viewGroup stays null and the icon goes to the overlay frame instead.
        if (binder.formatInfo.isCustomRendered() || binder.formatInfo.isIconAllowed()) {
            String[] assetIds = {"1098", "3011"};
            int i2 = 0;
            while (true) {
                if (i2 >= 2) {
                    viewGroup = null;
                    break;
                }
                View assetView = container.findAssetView(assetIds[i2]);
                if (assetView instanceof ViewGroup) {
                    viewGroup = (ViewGroup) assetView;
                    break;
                }
                i2++;
            }
        } else {
            viewGroup = null;
        }
        Context containerContext = container.getContainerView().getContext();
        // -2 is WRAP_CONTENT for both width and height; applyPosition then sets the icon's
        // position on these params.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        AdAssets assets = binder.assets;
        View existingView;
        // adChoicesView is read under the assets' monitor, and read again below under the same
        // monitor before it is used.
        synchronized (assets) {
            existingView = assets.adChoicesView;
        }
        View view = null;
        // An existing icon view is reused. Its position is updated only when there are options and
        // no host group, because inside a host group the group controls the layout.
        if (existingView != null) {
            AdAssets currentAssets = binder.assets;
            synchronized (currentAssets) {
                view = currentAssets.adChoicesView;
            }
            AdChoicesOptions options = binder.adChoicesOptions;
            if (options != null && viewGroup == null) {
                AdViewBinder.applyPosition(layoutParams, options.position);
                view.setLayoutParams(layoutParams);
            }
        } else if (binder.assets.getAdChoicesInfo() instanceof AdChoicesInfo) {
            AdChoicesInfo choicesInfo = (AdChoicesInfo) binder.assets.getAdChoicesInfo();
            if (viewGroup == null) {
                AdViewBinder.applyPosition(layoutParams, choicesInfo.position);
            }
            view = new AdChoicesView(containerContext, choicesInfo, layoutParams);
            Flag<String> descriptionFlag = Flags.iconContentDescription;
            view.setContentDescription(AdSettings.instance.flags.get(descriptionFlag));
        }
        if (view != null) {
            // Android throws IllegalStateException when a view that still has a parent is added
            // again, so the icon is detached from any old parent first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // With no host group, the icon is wrapped in a MATCH_PARENT AdChoicesLayout. If the
            // container has no overlay frame, that layer is never attached, but the icon is still
            // registered below.
            if (viewGroup == null) {
                AdChoicesLayout choicesLayout = new AdChoicesLayout(container.getContainerView().getContext());
                choicesLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                choicesLayout.addView(view);
                FrameLayout overlayFrame = container.getOverlayFrame();
                if (overlayFrame != null) {
                    overlayFrame.addView(choicesLayout);
                }
            } else {
                // A host group is emptied first, so it holds only the icon.
                viewGroup.removeAllViews();
                viewGroup.addView(view);
            }
            container.registerAssetView(container.getAssetMap(), view, true);
        }
        // The first name in mediaViewNames whose asset view is a ViewGroup becomes the media
        // group. The index is advanced before the type check, so a non-group view simply moves the
        // search to the next name.
        NameList mediaViewNames = (NameList) AssetNames.mediaViewNames;
        int size = mediaViewNames.size;
        int index = 0;
        while (true) {
            if (index >= size) {
                mediaGroup = null;
                break;
            }
            View mediaView = container.findAssetView((String) mediaViewNames.get(index));
            index++;
            if (mediaView instanceof ViewGroup) {
                mediaGroup = (ViewGroup) mediaView;
                break;
            }
        }
        // The follow-up task is queued even when no media group was found; in that case it gets
        // null.
        binder.executor.execute(new FollowUpTask(binder, mediaGroup));
        if (mediaGroup != null) {
            // Binding first tries with true. If that fails and the fallback flag is on, it retries
            // with false. A successful retry returns early, so no image is placed, and the
            // fallback video view, if one is set, gets the container and group once it is ready.
            if (!binder.bindMediaView(mediaGroup, true)) {
                Flag<Boolean> fallbackFlag = Flags.allowFallbackVideoView;
                if (AdSettings.instance.flags.get(fallbackFlag).booleanValue()) {
                    if (binder.bindMediaView(mediaGroup, false)) {
                        AdAssets fallbackAssets = binder.assets;
                        AdWebView fallbackView;
                        synchronized (fallbackAssets) {
                            fallbackView = fallbackAssets.fallbackVideoView;
                        }
                        if (fallbackView != null) {
                            AdAssets readyAssets = binder.assets;
                            AdWebView readyView;
                            synchronized (readyAssets) {
                                readyView = readyAssets.fallbackVideoView;
                            }
                            readyView.runWhenReady(new ValuePair(container, mediaGroup));
                            return;
                        }
                        return;
                    }
                }
                // If both bind attempts fail, or the first fails with the flag off, the group is
                // cleared and shows the main image when one can be obtained.
                mediaGroup.removeAllViews();
                View containerView = container.getContainerView();
                if (containerView != null) {
                    context = containerView.getContext();
                } else {
                    context = null;
                }
                if (context != null) {
                    ImageAsset imageAsset = binder.imageSource.getMainImage();
                    if (imageAsset != null) {
                        try {
                            RemoteObject drawableObject = imageAsset.getDrawable();
                            // A null RemoteObject, or one that unwraps to null, leaves the media
                            // group empty with no image.
                            if (drawableObject != null && (drawable = (Drawable) RemoteObjects.unwrap(drawableObject)) != null) {
                                ImageView imageView = new ImageView(context);
                                imageView.setImageDrawable(drawable);
                                RemoteObject scaleTypeObject = container.getScaleTypeWrapper();
                                // The container's own scale type is used only when it provides one
                                // and the custom scale type flag is on; every other case uses
                                // CENTER_INSIDE.
                                if (scaleTypeObject != null) {
                                    Flag<Boolean> scaleTypeFlag = Flags.useCustomScaleType;
                                    if (AdSettings.instance.flags.get(scaleTypeFlag).booleanValue()) {
                                        imageView.setScaleType((ImageView.ScaleType) RemoteObjects.unwrap(scaleTypeObject));
                                    } else {
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    }
                                } else {
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                }
                                imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                mediaGroup.addView(imageView);
                            }
                        } catch (RemoteException unused) {
                            AdLog.warn("Could not get main image drawable");
                        }
                    }
                }
            } else if (binder.assets.getVideoView() != null) {
                binder.assets.getVideoView().runWhenReady(new ValuePair(container, mediaGroup));
            }
        }
    }

    /**
     * Runs the job chosen by kind. Every branch returns without a value, and only branches with
     * explicit try blocks catch anything, so other exceptions (mainly ClassCastException from the
     * slot casts) reach the executor.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Cancels, with interruption, only a future that is still pending, then logs a warning
            // and runs the optional runnable. If the future is already done or cancelled, nothing
            // happens and the runnable does not run.
            case 0:
                Future future = (Future) this.first;
                Runnable runnable = (Runnable) this.second;
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    BillingLogger.warn("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            // Sets the host activity's window background to the drawable in second; this must run
            // where window changes are allowed.
            case 1:
                ((OverlayActivityHost) ((BackgroundLoader) this.first).owner).activity.getWindow()
                        .setBackgroundDrawable((Drawable) this.second);
                return;
            case 2:
                // Creates a WebView to read the default user agent. Any Throwable, including a
                // failure to build the WebView, falls back to defaultUserAgent(). The value is
                // stored and notifyAll is called under the provider's lock, so threads waiting on
                // that lock wake only after userAgent is set.
                synchronized (((UserAgentProvider) this.second).lock) {
                    UserAgentProvider userAgentProvider = (UserAgentProvider) this.second;
                    Context context = (Context) this.first;
                    String userAgent;
                    try {
                        userAgent = new WebView(context).getSettings().getUserAgentString();
                    } catch (Throwable e) {
                        userAgent = UserAgentProvider.defaultUserAgent();
                    }
                    userAgentProvider.userAgent = userAgent;
                    ((UserAgentProvider) this.second).lock.notifyAll();
                }
                return;
            case 3:
                SignalCollector signalCollector = (SignalCollector) this.first;
                SignalValue[] signals = (SignalValue[]) this.second;
                Objects.requireNonNull(signalCollector);
                // A null first signal means nothing is queued. Otherwise the signal is wrapped by
                // h1_2.d and added at the head of the future queue, under the queue's monitor.
                final SignalValue signal = signals[0];
                if (signal != null) {
                    FutureQueue futureQueue = signalCollector.futures;
                    AdFuture signalFuture = h1_2.d(signal);
                    synchronized (futureQueue) {
                        futureQueue.items.addFirst(signalFuture);
                    }
                    return;
                }
                return;
            // Reports the sign-in result to the handler's callback. An overall failure passes its
            // status to callback.b. A success whose account response failed is logged and passes
            // the account status. A success with both an accessor and scopes stores them on the
            // callback. The handler's client is disconnected on every path; the account-failure
            // path does this itself before returning early.
            case 4:
                SignInResult signInResult = (SignInResult) this.first;
                com.google.android.gms.common.api.a_2.a_3<? extends SignInApiClient, SignInConfig> clientBuilder =
                        SignInHandler.clientBuilder;
                ConnectionStatus status = signInResult.status;
                if (status.isSuccess()) {
                    AccountResponse accountResponse = signInResult.accountResponse;
                    // A null account response throws NullPointerException with the message "null
                    // reference".
                    Objects.requireNonNull(accountResponse, "null reference");
                    ConnectionStatus accountStatus = accountResponse.status;
                    if (!accountStatus.isSuccess()) {
                        String valueOf = String.valueOf(accountStatus);
                        StringBuilder sb = new StringBuilder(valueOf.length() + 48);
                        sb.append("Sign-in succeeded with resolve account failure: ");
                        sb.append(valueOf);
                        Log.wtf("SignInCoordinator", sb.toString(), new Exception());
                        ((c_2.c_3) ((SignInHandler) this.second).callback).b(accountStatus);
                        ((SignInHandler) this.second).client.disconnect();
                        return;
                    }
                    c_2.c_3 signInCallback = (c_2.c_3) ((SignInHandler) this.second).callback;
                    AccountAccessor accessor = accountResponse.getAccountAccessor();
                    Set<Scope> scopes = ((SignInHandler) this.second).scopes;
                    // The callback always keeps the accessor and scopes, but forwards them to a.k
                    // right away only when its e field is true. A null accessor or null scopes is
                    // logged and reported as ConnectionStatus(4).
                    if (accessor != null && scopes != null) {
                        signInCallback.c = accessor;
                        signInCallback.d = scopes;
                        if (signInCallback.e) {
                            signInCallback.a.k(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        signInCallback.b(new ConnectionStatus(4));
                    }
                } else {
                    ((c_2.c_3) ((SignInHandler) this.second).callback).b(status);
                }
                ((SignInHandler) this.second).client.disconnect();
                return;
            case 5:
                com.google.android.gms.internal.ads.f_2 stateOwner = (com.google.android.gms.internal.ads.f_2) this.first;
                StateListener stateListener = (StateListener) this.second;
                int currentState;
                // The state is read while holding the owner's B monitor, and the listener is
                // called after the monitor is released, so listener code never runs under that
                // lock.
                synchronized (stateOwner.B) {
                    currentState = stateOwner.C;
                }
                stateListener.accept(currentState);
                return;
            case 6:
                // Delivers the event straight to the listener stored in the pair's second slot;
                // the MediaUtil.version read does not affect the call.
                ValuePair pair = (ValuePair) this.first;
                final MediaEvent mediaEvent = (MediaEvent) this.second;
                MediaEventListener eventListener = (MediaEventListener) pair.second;
                int version = MediaUtil.version;
                eventListener.onMediaEvent(mediaEvent);
                return;
            case 7:
                ValuePair pair2 = (ValuePair) this.first;
                MediaCounters counters = (MediaCounters) this.second;
                Objects.requireNonNull(pair2);
                // Waits until no other thread holds the counters' monitor, then hands the counters
                // to the listener.
                synchronized (counters) {
                }
                MediaEventListener eventListener2 = (MediaEventListener) pair2.second;
                int version2 = MediaUtil.version;
                eventListener2.onCounters(counters);
                return;
            case 8:
                return;
            case 9:
                syncLoadInfo();
                return;
            case 10:
                // Assumes the loader's callback is a VideoPlayer. The settings flag chooses
                // between reporting the IOException as "onLoadException" and as "onLoadError".
                // With no event listener, the exception is dropped.
                LoadCallback loadCallback = ((MediaLoader) this.second).callback;
                VideoPlayer videoPlayer = (VideoPlayer) loadCallback;
                PlayerEventListener playerListener = videoPlayer.eventListener;
                if (playerListener != null) {
                    if (videoPlayer.settings.useLoadException) {
                        playerListener.reportException("onLoadException", (IOException) this.first);
                        return;
                    } else {
                        playerListener.reportError("onLoadError", (IOException) this.first);
                        return;
                    }
                }
                return;
            case 11:
                PlayerEventTarget eventTarget = (PlayerEventTarget) ((DispatchWrapper) this.second).target;
                MediaFormatInfo formatInfo = (MediaFormatInfo) this.first;
                // Metadata is sent only when the flag is on, the view reference still returns a
                // view, and formatInfo is non-null; otherwise nothing is dispatched.
                EventSink eventSink = (AdVideoView) ((VideoPlayer) eventTarget).viewReference.get();
                Flag<Boolean> metadataFlag = Flags.reportMediaMetadata;
                if (AdSettings.instance.flags.get(metadataFlag).booleanValue() && eventSink != null && formatInfo != null) {
                    HashMap metadata = new HashMap<>();
                    metadata.put("frameRate", String.valueOf(formatInfo.frameRate));
                    metadata.put("bitRate", String.valueOf(formatInfo.bitrate));
                    int width = formatInfo.width;
                    int height = formatInfo.height;
                    // A capacity of 23 fits two ints of at most 11 characters each, such as
                    // -2147483648, plus the "x". For example, width 1280 and height 720 give
                    // "1280x720".
                    metadata.put("resolution", new StringBuilder(23).append(width).append("x").append(height).toString());
                    metadata.put("videoMime", formatInfo.containerMime);
                    metadata.put("videoSampleMime", formatInfo.sampleMime);
                    metadata.put("videoCodec", formatInfo.codecs);
                    eventSink.dispatch("onMetadataEvent", metadata);
                }
                return;
            case 12:
                fetchContent();
                return;
            case 13:
                // Only cancellation is passed on: if the settable result is cancelled, the future
                // is cancelled with interruption; any other state does nothing.
                if (((SettableResult) this.second).isCancelled()) {
                    ((Future) this.first).cancel(true);
                    return;
                }
                return;
            case 14:
                final WebViewHandle webViewHandle = (WebViewHandle) this.second;
                // The handler is registered before the handle is released.
                webViewHandle.registerHandler("/result", Handlers.resultHandler);
                webViewHandle.release();
                return;
            case 15:
                // Converts the error info with h1_2.a and sends it to the remote listener. A
                // RemoteException is only logged, so the error is not delivered and the task ends
                // normally.
                try {
                    ((RemoteListener) ((RemoteCallbackHolder) this.second).listener)
                            .onError(h1_2.a((AdErrorInfo) this.first));
                    return;
                } catch (RemoteException e) {
                    AdLog.remoteError("#007 Could not call remote method.", e);
                    return;
                }
            case 16:
                OutputStream outputStream = (OutputStream) this.first;
                byte[] bytes = (byte[]) this.second;
                DataOutputStream dataOutputStream = null;
                try {
                    dataOutputStream = new DataOutputStream(outputStream);
                    // DataOutputStream writes the length as a four-byte big-endian int before the
                    // data. A 3-byte array, for example, produces 7 bytes: 00 00 00 03 followed by
                    // the three data bytes. A reader needs the prefix to know where the payload
                    // ends.
                    dataOutputStream.writeInt(bytes.length);
                    dataOutputStream.write(bytes);
                } catch (IOException e2) {
                    AdLog.error("Error transporting the ad response", e2);
                    // A write IOException is logged and sent to the crash reporter, and the stream
                    // is still closed in the finally block.
                    AppState appState = AdRuntime.instance.state;
                    CrashReporter.get(appState.context, appState.versionInfo).report(e2, "LargeParcelTeleporter.pipeData.1");
                } finally {
                    // Close the wrapper if it was created, else the raw stream.
                    try {
                        // Closing a DataOutputStream also closes the stream it wraps. Errors from
                        // close are ignored, so they never replace the write result.
                        if (dataOutputStream == null) {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } else {
                            dataOutputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
                return;
            case 17:
                reportBitmap();
                return;
            case 18:
                MediaPlayerView mediaPlayerView = (MediaPlayerView) this.second;
                MediaPlayer mediaPlayer = (MediaPlayer) this.first;
                Map<Integer, String> codeNames = MediaPlayerView.codeNames;
                Flag<Boolean> trackMetadataFlag = Flags.reportMediaMetadata;
                // Track metadata is gathered only when the flag is on, the view has an event sink,
                // and the player is non-null. The ready callback below runs either way.
                if (AdSettings.instance.flags.get(trackMetadataFlag).booleanValue() && mediaPlayerView.eventSink != null
                        && mediaPlayer != null) {
                    MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
                    if (trackInfo != null) {
                        HashMap hashMap = new HashMap();
                        int length = trackInfo.length;
                        for (int i3 = 0; i3 < length; i3++) {
                            MediaPlayer.TrackInfo trackInfo2 = trackInfo[i3];
                            if (trackInfo2 != null) {
                                int trackType = trackInfo2.getTrackType();
                                // Track type 1 is a video track and 2 is an audio track in
                                // MediaPlayer.TrackInfo. All tracks write into the same map, so
                                // when there are two video tracks, the later track's values
                                // replace the earlier ones.
                                if (trackType == 1) {
                                    MediaFormat format = trackInfo2.getFormat();
                                    if (format != null) {
                                        if (format.containsKey("frame-rate")) {
                                            // A stored frame rate may be a float or an int.
                                            // getFloat throws ClassCastException for an int value,
                                            // so the code then reads it with getInteger.
                                            try {
                                                hashMap.put("frameRate", String.valueOf(format.getFloat("frame-rate")));
                                            } catch (ClassCastException unused4) {
                                                hashMap.put("frameRate", String.valueOf(format.getInteger("frame-rate")));
                                            }
                                        }
                                        if (format.containsKey("bitrate")) {
                                            int integer = format.getInteger("bitrate");
                                            // Besides going into the map, the bitrate is stored on
                                            // the view, so it is kept even though the map is only
                                            // dispatched.
                                            mediaPlayerView.bitrate = Integer.valueOf(integer);
                                            hashMap.put("bitRate", String.valueOf(integer));
                                        }
                                        if (format.containsKey("width") && format.containsKey("height")) {
                                            int integer2 = format.getInteger("width");
                                            int integer3 = format.getInteger("height");
                                            StringBuilder sb2 = new StringBuilder(23);
                                            sb2.append(integer2);
                                            sb2.append("x");
                                            sb2.append(integer3);
                                            hashMap.put("resolution", sb2.toString());
                                        }
                                        if (format.containsKey("mime")) {
                                            hashMap.put("videoMime", format.getString("mime"));
                                        }
                                        // The codecs-string key is read only on API level 30 and
                                        // above.
                                        if (Build.VERSION.SDK_INT >= 30) {
                                            if (format.containsKey("codecs-string")) {
                                                hashMap.put("videoCodec", format.getString("codecs-string"));
                                            }
                                        }
                                    }
                                } else if (trackType == 2) {
                                    MediaFormat format2 = trackInfo2.getFormat();
                                    if (format2 != null) {
                                        if (format2.containsKey("mime")) {
                                            hashMap.put("audioMime", format2.getString("mime"));
                                        }
                                        if (Build.VERSION.SDK_INT >= 30) {
                                            if (format2.containsKey("codecs-string")) {
                                                hashMap.put("audioCodec", format2.getString("codecs-string"));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Nothing is dispatched if no track gave any value, such as when every
                        // format is null.
                        if (!hashMap.isEmpty()) {
                            mediaPlayerView.eventSink.dispatch("onMetadataEvent", hashMap);
                        }
                    }
                }
                // The ready callback runs whether or not metadata was sent, and is skipped only
                // when the view has no listener.
                PlayerListener playerListener2 = ((MediaPlayerView) this.second).listener;
                if (playerListener2 != null) {
                    ((VideoEventHandler) playerListener2).onReady();
                    return;
                }
                return;
            case 19:
                PlayerAdapter playerAdapter = (PlayerAdapter) this.first;
                String exceptionText = (String) this.second;
                PlayerListener playerListener3 = playerAdapter.listener;
                // Sends an "exception" event with what and extra pairs; the fixed what text names
                // the adapter, and extra carries the exception text from second.
                if (playerListener3 != null) {
                    ((VideoEventHandler) playerListener3).sendEvent("exception", "what", "ExoPlayerAdapter exception",
                            "extra", exceptionText);
                    return;
                }
                return;
            case 20:
                EventSink eventSink2 = (AdVideoView) this.first;
                Map cacheInfoMap = (Map) this.second;
                // Passes the cache info map to the view's event sink unchanged; the instanceCount
                // read does not affect the call.
                int instanceCount = CacheInfo.instanceCount;
                eventSink2.dispatch("onGcacheInfoEvent", cacheInfoMap);
                return;
            case 21:
                ((VideoCommandSender) this.first).eventSink.dispatch("pubVideoCmd", (Map) this.second);
                return;
            case 22:
                final CallbackHost callbackHost = (CallbackHost) this.first;
                final Runnable runnable2 = (Runnable) this.second;
                // Assumes the shared background executor is a PooledExecutor. The host and
                // runnable are wrapped in a FollowUpTask on that executor, so they never run on
                // the thread that runs this task.
                ListeningExecutor executor = AdExecutors.background;
                ((PooledExecutor) executor).execute(new FollowUpTask(callbackHost, runnable2));
                return;
            case 23:
                ((AdWebView) this.first).sendMessage("AFMA_updateActiveView", (JSONObject) this.second);
                return;
            case 24:
                ((ViewRenderer) this.first).render((NativeAdContainer) this.second);
                return;
            case 25:
                bindAdViews();
                return;
            case 26:
                ConfigLoader configLoader = (ConfigLoader) this.first;
                RemoteConfigCallback configCallback = (RemoteConfigCallback) this.second;
                try {
                    // A RemoteException from the callback is logged with an empty message and not
                    // thrown further, so the callback never receives the config.
                    configCallback.onConfig(configLoader.getConfig());
                    return;
                } catch (RemoteException e3) {
                    AdLog.error("", e3);
                    return;
                }
            case 27:
                SettableResult settableResult = (SettableResult) this.second;
                // TextUtils.isEmpty treats null and "" alike, so either one fails the result with
                // a plain Exception and any other content completes it.
                String content = ((SettingsStore) AdRuntime.instance.state.getSettings()).getAppConfig().content;
                if (!TextUtils.isEmpty(content)) {
                    settableResult.set(content);
                    return;
                } else {
                    settableResult.setException(new Exception());
                    return;
                }
            // Kind 28 relays through an AppEventRelay. The default branch below is the same except
            // that it casts the relay to AdEventRelay, and it handles kind 29 and any other kind
            // with no case.
            case 28:
                EventForwarder forwarder = (EventForwarder) this.first;
                final AppEvent appEvent = (AppEvent) this.second;
                final AppEventRelay appEventRelay = (AppEventRelay) forwarder.relay;
                appEventRelay.listener.deliver(appEvent);
                return;
            default:
                EventForwarder forwarder2 = (EventForwarder) this.first;
                AppEvent appEvent2 = (AppEvent) this.second;
                ((AdEventRelay) forwarder2.relay).listener.deliver(appEvent2);
                return;
        }
    }
}
