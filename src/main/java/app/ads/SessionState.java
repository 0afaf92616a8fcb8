/*
 * Base state holding an owner, an int-keyed sparse map of track-group-to-override maps, and
 * int-keyed boolean flags.
 */
package app.ads;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Map;

public abstract class SessionState {
    public StateOwner owner;
    public final SparseArray<Map<TrackGroups, TrackOverride>> pendingByType = new SparseArray<>();
    public final SparseBooleanArray flags = new SparseBooleanArray();
}
