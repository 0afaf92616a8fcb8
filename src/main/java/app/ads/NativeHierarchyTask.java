/*
 * Publishes a JSON payload to ad sessions. The background step turns the payload into a string.
 * The post-execute step sends that string to the web view of each registered session whose id is
 * in sessionIds, then lets the task runner start its next task.
 */
package app.ads;

import java.util.HashSet;

import org.json.JSONObject;

public final class NativeHierarchyTask extends PublishTask {
    public NativeHierarchyTask(TaskCallback callback, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(callback, sessionIds, json, timestamp);
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;
        notifyViews(str);
        // super reaches the parent's String overload, not this class's, so this path does not run
        // the runner hand-off below.
        super.onPostExecute(str);
    }

    @Override
    public final void onPostExecute(String str) {
        notifyViews(str);
        TaskRunner runner = this.runner;
        if (runner != null) {
            // The current task is cleared before runNext so the runner can start the next queued
            // task.
            runner.currentTask = null;
            runner.runNext();
        }
    }

    public final void notifyViews(String str) {
        AdSessionRegistry registry = AdSessionRegistry.instance;
        if (registry != null) {
            for (AdSession session : registry.getSessions()) {
                if (this.sessionIds.contains(session.id)) {
                    SessionTracker tracker = session.tracker;
                    // A tracker is skipped if it was updated after this task's timestamp or is
                    // already in state 3; setting state 3 first blocks any later push to it.
                    if (timestamp >= tracker.lastUpdated && tracker.state != 3) {
                        tracker.state = 3;
                        ScriptBridge.invoke(tracker.getWebView(), "setNativeViewHierarchy", str);
                    }
                }
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return payload.toString();
    }
}
