/*
 * A callback contract for media player changes: cues, play-when-ready, errors, playing state,
 * playback parameters and state, position jumps, device info, shuffle mode, tracks, item
 * transitions and a mode value. It has no default methods, so an implementer must supply all
 * fifteen, two of which are deprecated along with the interface.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzio;

import java.util.List;

@Deprecated
public interface PlayerListener {
    void onCues(List<MetadataEntry> cuesList);

    @Deprecated
    void onPlayWhenReadyChanged(boolean playWhenReady, int reason);

    void onPlayerErrorDetails(zzio error);

    void onPlayerErrorWithCode(MediaTimeline timeline, int reason);

    void onIsPlayingChanged(boolean isPlaying);

    void onPlaybackParametersChanged(PlaybackSettings playbackParameters);

    void onPlaybackStateChanged(int playbackState);

    void onPositionDiscontinuity(PlaybackPosition oldPosition, PlaybackPosition newPosition, int reason);

    void onDeviceInfo(DeviceInfo deviceInfo);

    void onShuffleModeEnabledChanged(boolean enabled);

    void onPlayingStateChanged(boolean playing, int reason);

    @Deprecated
    void onSeekDone();

    void onTracksChanged(TrackGroups groups, TrackSelections selections);

    void onItemTransition(MediaEntry entry, int reason);

    void onModeChanged(int mode);
}
