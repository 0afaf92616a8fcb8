/*
 * Adapts one object to many unrelated callback interfaces: each constructor records a numeric kind
 * and stores the wrapped object in target, and every interface method casts target to the type it
 * expects. A method only works on an instance built with a matching constructor; otherwise the
 * cast throws ClassCastException. The handle and dispatch methods switch on kind to choose a
 * branch, while the other methods ignore kind. The dispatch branches link an operation to a task
 * source and send its request through an API client. Other members serialize events to JSON, build
 * a scheduler configuration, write a message to a stream, or count down a latch.
 */
package app.bridge;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.j0_2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig_ConfigValue;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.zzal;

import db.ProgressListener;

import java.io.IOException;
import java.io.OutputStream;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import ads.RemoteResultCallback;
import ads.FutureListener;
import ads.ErrorForwarder;
import ads.ErrorListener;

import app.common.StatusUtils;
import app.common.SubmitOperation;
import app.common.Util;
import app.common.TokenOperation;
import app.common.QueryOperation;
import app.common.SettingsAccess;
import app.common.MessageWriter;
import app.common.UpdateOperation;
import app.common.Message;
import app.common.LookupOperation;
import app.common.Result;
import app.common.BufferedMessageOutput;
import app.common.MessageOutput;
import app.common.StatusCallback;
import app.common.TaskResultBridge;
import app.common.Payload;
import app.common.ApiClient;
import app.common.ApiCallback;
import app.common.TokenRequest;
import app.common.TokenResponse;

public class TaskAdapter implements 
	provider.ValueProvider, 
	ErrorListener, 
	FutureListener, 
	api.RemoteInvocation, 
	MessageWriter, 
	ApiCallback, 
	listeners.SuccessListener, 
	listeners.FailureListener, 
	breadcrumbs.BreadcrumbProvider, 
	analytics.EventReceiver, 
	ProgressListener {

	// selects which object target holds and how the callbacks treat it
	public final int kind;
	/**
	 * Changed only by the constructors and setEventReceiver; every callback reads it through a
	 * cast, so its runtime type decides which methods can run.
	 */
	public Object target; 
	
	/**
	 * Builds {"name": name, "parameters": {...}} with one entry per bundle key; each value is
	 * passed to JSONObject.put as it is, so a value that put rejects throws JSONException to the
	 * caller.
	 */
	public static String toEventJson(String name, Bundle params)
            throws JSONException {
        JSONObject rval = new JSONObject();
        JSONObject p = new JSONObject();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            p.put(key, value);
        }
        rval.put("name", name);
        rval.put("parameters", p);
        return rval.toString();
    }
	
	@Override
	public void logBreadcrumb(String format, Bundle parameters) {
        // With no receiver registered, the breadcrumb is dropped without being serialized.
        final analytics.BreadcrumbSink analyticsConnector = (analytics.BreadcrumbSink) target;
        if (analyticsConnector != null) {
            try {
                final String eventJson = toEventJson(format, parameters);
                // The "$A$:" prefix is placed in front of the JSON before it is handed to the
                // sink.
                analyticsConnector.onBreadcrumb("$A$:" + eventJson);
            } catch (JSONException e) {
                // A serialization failure is only logged, and no breadcrumb is sent.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

	@Override
	public void setEventReceiver(analytics.BreadcrumbSink sink) {
		// Replaces any earlier receiver; the debug message is written only when the tag is
		// loggable at level 3, which is DEBUG.
		target = sink;
		final boolean loggable = Log.isLoggable("FirebaseCrashlytics", 3);
        if (loggable) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
	}
	
	public TaskAdapter(j0_2 host) { kind = 10; target = host; }
	/**
	 * The message is prefixed with "Internal error: "; a RemoteException from the callback is
	 * logged rather than thrown.
	 */
	@Override
	public void reportError(Throwable e) {
		try {
			((RemoteResultCallback) target).onError("Internal error: " + e.getMessage());
        } catch (RemoteException e2) {
            logging.ErrorLog.error("", e2);
        }
	}
	
	public TaskAdapter(RemoteResultCallback callback) { kind = 5; target = callback; 	}
	@Override
	public void handle(Object o) {
		switch (kind) {
			case 5: {
				try {
					((RemoteResultCallback) target).onResults((ArrayList) o);
		        } catch (RemoteException e) {
		            logging.ErrorLog.error("", e);
		        }
				break;
			}
			default: {
				Result result = (Result) o;
				// The token's lifetime is computed from the access token and goes into a
				// TokenResponse of type "Bearer", together with both tokens.
				final long tokenLifetime = Util.getTokenLifetime(result.accessToken);
		        final TokenResponse response = new TokenResponse(result.refreshToken, result.accessToken,
		            Long.valueOf(tokenLifetime), "Bearer");
		        final j0_2 host = (j0_2) target;
		        auth.AuthManager.updateSession((auth.AuthManager) host.C, response, null, Boolean.FALSE, (StatusCallback) host.B, this);
				break;
			}
		}
	}

	public TaskAdapter(SubmitOperation operation) { kind = 11; target = operation; }
	public TaskAdapter(TokenOperation operation) { kind = 12; target = operation; }
	public TaskAdapter(QueryOperation operation) { kind = 13; target = operation; }
	public TaskAdapter(UpdateOperation operation) { kind = 14; target = operation; }
	public TaskAdapter(LookupOperation operation) { kind = 15; target = operation; }
	/**
	 * Each operation branch stores a new TaskResultBridge in pendingResult before it calls the
	 * API, so the bridge exists before the request goes out with the operation's callback.
	 */
	@Override
	public void dispatch(Object receiver, Object source) {
		switch (kind) {
			case 11: {
				final SubmitOperation operation = (SubmitOperation) target;
				final ApiClient client = (ApiClient) receiver;
				final tasks.TaskSource taskSource = (tasks.TaskSource) source;
		  		operation.pendingResult = new TaskResultBridge(operation, taskSource);
	      		client.getApi().submit(((SubmitOperation) target).request, operation.callback);
				break;				
			}
			case 12: {
				final TokenOperation operation = (TokenOperation) target;
				final ApiClient client = (ApiClient) receiver;
				final tasks.TaskSource taskSource = (tasks.TaskSource) source;
		  		operation.pendingResult = new TaskResultBridge(operation, taskSource);
	      		// The token request combines a token fetched from the operation's source at send
	      		// time with the stored request.
	      		client.getApi().submitToken(new TokenRequest(operation.source.getToken(), ((TokenOperation) target).request), operation.callback);
				break;				
			}
			case 13: {
				final QueryOperation operation = (QueryOperation) target;
				final ApiClient client = (ApiClient) receiver;
				final tasks.TaskSource taskSource = (tasks.TaskSource) source;
		  		operation.pendingResult = new TaskResultBridge(operation, taskSource);
	      		client.getApi().query(((QueryOperation) target).request, operation.callback);
				break;
			}
			case 14: {
				final UpdateOperation operation = (UpdateOperation) target;
				final ApiClient client = (ApiClient) receiver;
				final tasks.TaskSource taskSource = (tasks.TaskSource) source;
		  		operation.pendingResult = new TaskResultBridge(operation, taskSource);
				client.getApi().update(((UpdateOperation) target).request, operation.callback);
				break;
			}
			// Reached by kind 15, which is a LookupOperation; it is sent through query like kind
			// 13.
			default: {
				final LookupOperation operation = (LookupOperation) target;
				final ApiClient client = (ApiClient) receiver;
				final tasks.TaskSource taskSource = (tasks.TaskSource) source;
		  		operation.pendingResult = new TaskResultBridge(operation, taskSource);
	      		client.getApi().query(((LookupOperation) target).request, operation.callback);
				break;
			}
			// Switch labels match by value whatever their order, so kind 6 reaches this case even
			// though default is written above it. The task is completed with null right after send
			// returns, so it does not wait for any reply.
			case 6: {
				final services.ServiceRequest request = (services.ServiceRequest) target;
				final services.ServiceClient client = (remote.RemoteClient) receiver;
				final tasks.TaskSource taskSource = (tasks.TaskSource) source;
				com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.d_2.c_2> remoteApi = remote.RemoteApi.API;

				((remote.RemoteService) client.getService()).send(request);
				
				taskSource.task.setResult(null);
			}
		}
	}

	public TaskAdapter(provider.ValueProvider clockProvider) { kind = 3; target = clockProvider; }
	@Override
	public Object get() {
		time.TimeSource clock = (time.TimeSource) ((provider.ValueProvider) target).get(); 
		HashMap<transport.EventPriority, SchedulerConfig.ConfigValue> hashMap = new HashMap<>();
		transport.EventPriority priority = transport.EventPriority.DEFAULT;
		SchedulerConfig.ConfigValue.Builder builder = SchedulerConfig.ConfigValue.builder();
		builder.b(30000L);
		builder.c(86400000L);
		hashMap.put(priority, builder.build());
		priority = transport.EventPriority.HIGHEST;
		builder = SchedulerConfig.ConfigValue.builder();
		builder.b(1000L);
		builder.c(86400000L);
		hashMap.put(priority, builder.build());
		priority = transport.EventPriority.VERY_LOW;
		builder = SchedulerConfig.ConfigValue.builder();
		// VERY_LOW is the only priority given flags, so its value carries the NETWORK_UNMETERED
		// and DEVICE_IDLE set, while the other two have no flags set here.
		builder.b(86400000L);
		builder.c(86400000L);
		SchedulerConfig.Flag[] flags = { SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE };
		Set set = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
		AutoValue_SchedulerConfig_ConfigValue.Builder flagBuilder = (AutoValue_SchedulerConfig_ConfigValue.Builder) builder;
		Objects.requireNonNull(set, "Null flags");
		flagBuilder.flags = set;
		hashMap.put(priority, flagBuilder.build());
        Objects.requireNonNull(clock, "missing required property: clock");
        // If EventPriority declares more constants than the three put in the map, this throws
        // instead of returning a partial configuration.
        if (hashMap.keySet().size() < transport.EventPriority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new AutoValue_SchedulerConfig(clock, hashMap);
	}

	public TaskAdapter(SettingsAccess settings) { kind = 8; target = settings; }
	/**
	 * Works only when target is an AtomicLong, as with kind 19 from the int constructor; getAndAdd
	 * makes concurrent adds safe.
	 */
	@Override
	public void add(long value) {
		((AtomicLong) target).getAndAdd(value);
	}

	public TaskAdapter(ErrorForwarder handler) { kind = 4; target = handler; }	
	@Override
	public void deliver(zzal error) {
		((ErrorForwarder) target).onErrorResponse(error);
	}
	
	public TaskAdapter(ECPublicKey ecPublicKey) { kind = 9; target = ecPublicKey; }
	/**
	 * Works only when target is a CountDownLatch. A kind 17 latch starts at 1, so the first call
	 * to onFailure or release frees every waiter, and any further calls do nothing.
	 */
	@Override
	public void onFailure(Exception exception) {
		((CountDownLatch) target).countDown();
	}

	@Override
	public void release(Object o) {
		((CountDownLatch) target).countDown();
	}

	public TaskAdapter(OutputStream stream) { kind = 7; target = stream; }
	@Override
	public void writeTo(Message message) throws IOException {
		try {
            OutputStream outputStream = (OutputStream) target;
            Objects.requireNonNull(message);
            int bufferSize = message.getSerializedSize();
            Logger logger = MessageOutput.logger;
            if (bufferSize > 4096) {
                bufferSize =  4096;
            } 
            final BufferedMessageOutput output = new BufferedMessageOutput(outputStream, bufferSize);
            message.serializeTo(output);

            // push out whatever is still buffered
            if (output.position > 0) {
                output.flushBuffer();
            } 
        } finally {
            // The stream is closed even when serialization throws, so a TaskAdapter wrapping a
            // stream can write only one message.
            OutputStream stream = (OutputStream) target;
            stream.close();
        } 	
	}

	public TaskAdapter(services.ServiceRequest request) { kind = 6; target = request; }	
	// kind 1 holds a cache, 17 a latch, 19 a counter, 18 nothing and any other a queue
	public TaskAdapter(int _kind) { 
		kind = _kind; 
		switch (kind) {
			case 1: { target = new cache.ObjectCache(); break; }
			case 17: { target = new CountDownLatch(1); break; }
			case 19: { target = new AtomicLong(); break; }
			// Kind 18 leaves target null, so any method that reads target fails on this instance.
			case 18: { break; } 
			default: { target = new ArrayDeque(); break; }
		}
	}
	@Override
	public void abort(Payload payload) {
		// Throwing null always raises a NullPointerException.
		throw null;
	}

	@Override
	public void fail(String msg) {
		// The message is turned into a Status and passed to reportStatus on the host's
		// StatusCallback.
		Status status = StatusUtils.toStatus(msg);
		j0_2 host = (j0_2) target;
		((StatusCallback) host.B).reportStatus(status);
	}
}
