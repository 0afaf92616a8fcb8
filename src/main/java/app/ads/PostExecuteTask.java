/*
 * Base for background tasks that produce a String; when one finishes, it clears its host's current
 * task and notifies the host.
 */
package app.ads;

import android.os.AsyncTask;

public abstract class PostExecuteTask extends AsyncTask<Object, Void, String> {
    public final TaskConfig config;
    public TaskHost host;

    public PostExecuteTask(TaskConfig config) {
        this.config = config;
    }

    @Override
    public void onPostExecute(String str) {
        TaskHost taskHost = this.host;
        if (taskHost != null) {
            // The host's slot is cleared before onTaskComplete runs, so the callback never sees
            // this finished task as current.
            taskHost.currentTask = null;
            taskHost.onTaskComplete();
        }
    }
}
