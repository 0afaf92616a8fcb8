/*
 * At class load, passes the process UID and PID to h_2.a and appends to the result; each
 * constructor call only reads the context's package name.
 */
package app.split;

import android.content.Context;

import e6.h_2;

public final class SplitLogHelper {
    static {
        // The built log prefix is not kept.
        String prefix = String.valueOf(h_2.a(39, "UID: [", android.os.Process.myUid(), "]  PID: [",
                android.os.Process.myPid()).append("] ").toString());
        if ("SplitInstallInfoProvider".length() != 0) {
            prefix.concat("SplitInstallInfoProvider");
        }
    }

    public SplitLogHelper(Context context) {
        context.getPackageName();
    }
}
