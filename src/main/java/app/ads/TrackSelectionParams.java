/*
 * Immutable set of video, audio and text track-selection limits and flags, layered on
 * SelectionParamsBase and able to round-trip through an Android Parcel. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, each after the superclass's own
 * data, so the two must always change together. Booleans travel as 0/1 ints, language lists as
 * Parcel lists, and the override maps as counted runs of key, size and entry pairs. equals
 * compares every field including the nested override maps, while hashCode covers only the scalar
 * and list fields.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class TrackSelectionParams extends SelectionParamsBase {
    /**
     * Built once when the class is loaded and shared by every reader of DEFAULT.
     */
    public static final TrackSelectionParams DEFAULT = new com.google.android.gms.internal.ads.d_2().a();
    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<TrackSelectionParams> CREATOR = new TrackSelectionParamsCreator();
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoFrameRate;
    public final int maxVideoBitrate;
    public final int minVideoWidth;
    public final int minVideoHeight;
    public final int minVideoFrameRate;
    public final int minVideoBitrate;
    public final boolean forceLowestBitrate;
    public final boolean forceHighestSupportedBitrate;
    public final boolean allowVideoNonSeamlessAdaptation;
    public final int maxAudioChannelCount;
    public final int maxAudioBitrate;
    public final boolean allowAudioMixedChannelCountAdaptiveness;
    public final ImmutableList<String> preferredAudioLanguages;
    public final int preferredAudioRoleFlags;
    public final int maxTextBitrate;
    public final boolean allowTextMixedMimeTypeAdaptiveness;
    public final boolean selectUndeterminedTextLanguage;
    public final boolean forceDefaultLanguage;
    public final boolean forceAudioLanguageDefault;
    public final ImmutableList<String> preferredTextLanguages;
    public final boolean disableVideoTrackSelection;
    public final boolean disableAudioTrackSelection;
    public final boolean disableTextTrackSelection;
    public final boolean exceedRendererCapabilities;
    public final boolean tunnelingEnabled;
    /**
     * Keyed by int; each key holds a map from TrackGroup to FoodPortionRow. Parcelling writes
     * these maps entry by entry, and equals compares them entry by entry.
     */
    public final SparseArray<Map<TrackGroup, FoodPortionRow>> selectionOverrides;
    /**
     * Only its keys take part in equals; it is parcelled last with the SparseBooleanArray helpers.
     */
    public final SparseBooleanArray rendererDisabled;

    /**
     * Passes the six base arguments (two language lists, each with an int, plus a boolean and an
     * int mode) to SelectionParamsBase and stores every other argument as given. The lists and
     * sparse arrays are kept by reference, so later changes a caller makes to them show through
     * this object.
     */
    public TrackSelectionParams(int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate, boolean forceLowestBitrate, boolean forceHighestSupportedBitrate, boolean allowVideoNonSeamlessAdaptation, int maxAudioChannelCount, int maxAudioBitrate, boolean allowAudioMixedChannelCountAdaptiveness, ImmutableList<String> preferredAudioLanguages, ImmutableList<String> baseLanguages, int baseFlags, int preferredAudioRoleFlags, int maxTextBitrate, boolean allowTextMixedMimeTypeAdaptiveness, boolean selectUndeterminedTextLanguage, boolean forceDefaultLanguage, boolean forceAudioLanguageDefault, ImmutableList<String> preferredTextLanguages, ImmutableList<String> baseTextLanguages, int baseTextFlags, boolean baseOption, int baseMode, boolean disableVideoTrackSelection, boolean disableAudioTrackSelection, boolean disableTextTrackSelection, boolean exceedRendererCapabilities, boolean tunnelingEnabled, SparseArray<Map<TrackGroup, FoodPortionRow>> selectionOverrides, SparseBooleanArray rendererDisabled) {
        super(baseLanguages, baseFlags, baseTextLanguages, baseTextFlags, baseOption, baseMode);
        this.maxVideoWidth = maxVideoWidth;
        this.maxVideoHeight = maxVideoHeight;
        this.maxVideoFrameRate = maxVideoFrameRate;
        this.maxVideoBitrate = maxVideoBitrate;
        this.minVideoWidth = minVideoWidth;
        this.minVideoHeight = minVideoHeight;
        this.minVideoFrameRate = minVideoFrameRate;
        this.minVideoBitrate = minVideoBitrate;
        this.forceLowestBitrate = forceLowestBitrate;
        this.forceHighestSupportedBitrate = forceHighestSupportedBitrate;
        this.allowVideoNonSeamlessAdaptation = allowVideoNonSeamlessAdaptation;
        this.maxAudioChannelCount = maxAudioChannelCount;
        this.maxAudioBitrate = maxAudioBitrate;
        this.allowAudioMixedChannelCountAdaptiveness = allowAudioMixedChannelCountAdaptiveness;
        this.preferredAudioLanguages = preferredAudioLanguages;
        this.preferredAudioRoleFlags = preferredAudioRoleFlags;
        this.maxTextBitrate = maxTextBitrate;
        this.allowTextMixedMimeTypeAdaptiveness = allowTextMixedMimeTypeAdaptiveness;
        this.selectUndeterminedTextLanguage = selectUndeterminedTextLanguage;
        this.forceDefaultLanguage = forceDefaultLanguage;
        this.forceAudioLanguageDefault = forceAudioLanguageDefault;
        this.preferredTextLanguages = preferredTextLanguages;
        this.disableVideoTrackSelection = disableVideoTrackSelection;
        this.disableAudioTrackSelection = disableAudioTrackSelection;
        this.disableTextTrackSelection = disableTextTrackSelection;
        this.exceedRendererCapabilities = exceedRendererCapabilities;
        this.tunnelingEnabled = tunnelingEnabled;
        this.selectionOverrides = selectionOverrides;
        this.rendererDisabled = rendererDisabled;
    }

    /**
     * super(parcel) must run first because writeToParcel writes the superclass data first. The
     * reads below then mirror the writes one for one, so a missing or extra read here shifts every
     * later value.
     */
    public TrackSelectionParams(Parcel parcel) {
        super(parcel);
        this.maxVideoWidth = parcel.readInt();
        this.maxVideoHeight = parcel.readInt();
        this.maxVideoFrameRate = parcel.readInt();
        this.maxVideoBitrate = parcel.readInt();
        this.minVideoWidth = parcel.readInt();
        this.minVideoHeight = parcel.readInt();
        this.minVideoFrameRate = parcel.readInt();
        this.minVideoBitrate = parcel.readInt();
        int sdkInt = Util.SDK_INT;
        // Booleans were written as 1 or 0; any nonzero int reads back as true.
        this.forceLowestBitrate = parcel.readInt() != 0;
        this.forceHighestSupportedBitrate = parcel.readInt() != 0;
        this.allowVideoNonSeamlessAdaptation = parcel.readInt() != 0;
        this.maxAudioChannelCount = parcel.readInt();
        this.maxAudioBitrate = parcel.readInt();
        this.allowAudioMixedChannelCountAdaptiveness = parcel.readInt() != 0;
        // readList fills the list from the Parcel with no class loader given, and copyOf turns the
        // result into an ImmutableList. An empty written list comes back empty.
        ArrayList arrayList = new ArrayList();
        parcel.readList(arrayList, null);
        this.preferredAudioLanguages = ImmutableList.copyOf(arrayList);
        this.preferredAudioRoleFlags = parcel.readInt();
        this.maxTextBitrate = parcel.readInt();
        this.allowTextMixedMimeTypeAdaptiveness = parcel.readInt() != 0;
        this.selectUndeterminedTextLanguage = parcel.readInt() != 0;
        this.forceDefaultLanguage = parcel.readInt() != 0;
        this.forceAudioLanguageDefault = parcel.readInt() != 0;
        ArrayList arrayList2 = new ArrayList();
        parcel.readList(arrayList2, null);
        this.preferredTextLanguages = ImmutableList.copyOf(arrayList2);
        this.disableVideoTrackSelection = parcel.readInt() != 0;
        this.disableAudioTrackSelection = parcel.readInt() != 0;
        this.disableTextTrackSelection = parcel.readInt() != 0;
        this.exceedRendererCapabilities = parcel.readInt() != 0;
        this.tunnelingEnabled = parcel.readInt() != 0;
        // Override layout: the number of keys, then for each key the int key, its map size and
        // that many TrackGroup/FoodPortionRow pairs. Example: a single key 2 holding one entry
        // reads as 1, then 2, then 1, then the group, then the row.
        int readInt = parcel.readInt();
        SparseArray<Map<TrackGroup, FoodPortionRow>> sparseArray = new SparseArray<>(readInt);
        for (int i = 0; i < readInt; i++) {
            int readInt2 = parcel.readInt();
            int readInt3 = parcel.readInt();
            HashMap hashMap = new HashMap(readInt3);
            for (int j = 0; j < readInt3; j++) {
                TrackGroup trackGroup = (TrackGroup) parcel.readParcelable(TrackGroup.class.getClassLoader());
                // A null TrackGroup key throws NullPointerException here. The FoodPortionRow value
                // is stored as read, without a null check.
                Objects.requireNonNull(trackGroup);
                hashMap.put(trackGroup, (FoodPortionRow) parcel.readParcelable(FoodPortionRow.class.getClassLoader()));
            }
            sparseArray.put(readInt2, hashMap);
        }
        this.selectionOverrides = sparseArray;
        // Read last, matching the final writeSparseBooleanArray call in writeToParcel.
        this.rendererDisabled = parcel.readSparseBooleanArray();
    }

    /**
     * Checks super.equals and every scalar and list field in one chain, then the two sparse
     * arrays. Any mismatch ends at the final return false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes rather than using instanceof keeps equals symmetric with
        // SelectionParamsBase objects.
        if (obj == null || TrackSelectionParams.class != obj.getClass()) {
            return false;
        }
        TrackSelectionParams trackSelectionParams = (TrackSelectionParams) obj;
        if (super.equals(obj) && this.maxVideoWidth == trackSelectionParams.maxVideoWidth && this.maxVideoHeight == trackSelectionParams.maxVideoHeight && this.maxVideoFrameRate == trackSelectionParams.maxVideoFrameRate && this.maxVideoBitrate == trackSelectionParams.maxVideoBitrate && this.minVideoWidth == trackSelectionParams.minVideoWidth && this.minVideoHeight == trackSelectionParams.minVideoHeight && this.minVideoFrameRate == trackSelectionParams.minVideoFrameRate && this.minVideoBitrate == trackSelectionParams.minVideoBitrate && this.forceLowestBitrate == trackSelectionParams.forceLowestBitrate && this.forceHighestSupportedBitrate == trackSelectionParams.forceHighestSupportedBitrate && this.allowVideoNonSeamlessAdaptation == trackSelectionParams.allowVideoNonSeamlessAdaptation && this.allowAudioMixedChannelCountAdaptiveness == trackSelectionParams.allowAudioMixedChannelCountAdaptiveness && this.maxAudioChannelCount == trackSelectionParams.maxAudioChannelCount && this.maxAudioBitrate == trackSelectionParams.maxAudioBitrate && this.preferredAudioLanguages.equals(trackSelectionParams.preferredAudioLanguages) && this.preferredAudioRoleFlags == trackSelectionParams.preferredAudioRoleFlags && this.maxTextBitrate == trackSelectionParams.maxTextBitrate && this.allowTextMixedMimeTypeAdaptiveness == trackSelectionParams.allowTextMixedMimeTypeAdaptiveness && this.selectUndeterminedTextLanguage == trackSelectionParams.selectUndeterminedTextLanguage && this.forceDefaultLanguage == trackSelectionParams.forceDefaultLanguage && this.forceAudioLanguageDefault == trackSelectionParams.forceAudioLanguageDefault && this.preferredTextLanguages.equals(trackSelectionParams.preferredTextLanguages) && this.disableVideoTrackSelection == trackSelectionParams.disableVideoTrackSelection && this.disableAudioTrackSelection == trackSelectionParams.disableAudioTrackSelection && this.disableTextTrackSelection == trackSelectionParams.disableTextTrackSelection && this.exceedRendererCapabilities == trackSelectionParams.exceedRendererCapabilities && this.tunnelingEnabled == trackSelectionParams.tunnelingEnabled) {
            SparseBooleanArray sparseBooleanArray = this.rendererDisabled;
            SparseBooleanArray sparseBooleanArray2 = trackSelectionParams.rendererDisabled;
            int size = sparseBooleanArray.size();
            // rendererDisabled matches when both arrays have the same size and each key of this
            // one is present in the other. A size mismatch goes straight to return false.
            if (sparseBooleanArray2.size() == size) {
                for (int i = 0; i < size; i++) {
                    if (sparseBooleanArray2.indexOfKey(sparseBooleanArray.keyAt(i)) < 0) {
                        return false;
                    }
                }
                SparseArray<Map<TrackGroup, FoodPortionRow>> sparseArray2 = this.selectionOverrides;
                SparseArray<Map<TrackGroup, FoodPortionRow>> sparseArray3 = trackSelectionParams.selectionOverrides;
                int size2 = sparseArray2.size();
                // Overrides match when both arrays hold the same number of keys, each key of this
                // one exists in the other, and the two maps under it have the same size and equal
                // values for each TrackGroup.
                if (sparseArray3.size() == size2) {
                    for (int i = 0; i < size2; i++) {
                        int indexOfKey = sparseArray3.indexOfKey(sparseArray2.keyAt(i));
                        if (indexOfKey >= 0) {
                            Map<TrackGroup, FoodPortionRow> valueAt = sparseArray2.valueAt(i);
                            Map<TrackGroup, FoodPortionRow> valueAt2 = sparseArray3.valueAt(indexOfKey);
                            int size3 = valueAt.size();
                            if (valueAt2.size() != size3) {
                                return false;
                            }
                            for (Map.Entry<TrackGroup, FoodPortionRow> entry : valueAt.entrySet()) {
                                TrackGroup key = entry.getKey();
                                // containsKey is checked first so that a missing key is not
                                // mistaken for a key that maps to null, since get returns null in
                                // both cases.
                                if (!valueAt2.containsKey(key) || !Util.areEqual(entry.getValue(), valueAt2.get(key))) {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Folds fields with the usual multiply-by-31 pattern in three stages, and adds each language
     * list's hash to the running total instead of multiplying it in. The two sparse arrays are
     * left out. This still honours the hashCode contract, because objects that are equal under
     * equals agree on every hashed field.
     */
    @Override
    public final int hashCode() {
        // Here allowAudioMixedChannelCountAdaptiveness is hashed before maxAudioChannelCount. This
        // order only affects the hash value, not correctness. Changing it alters hashes but not
        // which objects are equal.
        int videoAudioHash = ((((((((((((((super.hashCode() * 31 + this.maxVideoWidth) * 31 + this.maxVideoHeight) * 31 + this.maxVideoFrameRate) * 31 + this.maxVideoBitrate) * 31 + this.minVideoWidth) * 31 + this.minVideoHeight) * 31 + this.minVideoFrameRate) * 31 + this.minVideoBitrate) * 31 + (this.forceLowestBitrate ? 1 : 0)) * 31 + (this.forceHighestSupportedBitrate ? 1 : 0)) * 31 + (this.allowVideoNonSeamlessAdaptation ? 1 : 0)) * 31 + (this.allowAudioMixedChannelCountAdaptiveness ? 1 : 0)) * 31 + this.maxAudioChannelCount) * 31 + this.maxAudioBitrate) * 31;
        int languageHash = (((((((this.preferredAudioLanguages.hashCode() + videoAudioHash) * 31 + this.preferredAudioRoleFlags) * 31 + this.maxTextBitrate) * 31 + (this.allowTextMixedMimeTypeAdaptiveness ? 1 : 0)) * 31 + (this.selectUndeterminedTextLanguage ? 1 : 0)) * 31 + (this.forceDefaultLanguage ? 1 : 0)) * 31 + (this.forceAudioLanguageDefault ? 1 : 0)) * 31;
        // The final stage adds the text language list's hash, then folds in the five boolean flags
        // as 1 or 0.
        return (((((this.preferredTextLanguages.hashCode() + languageHash) * 31 + (this.disableVideoTrackSelection ? 1 : 0)) * 31 + (this.disableAudioTrackSelection ? 1 : 0)) * 31 + (this.disableTextTrackSelection ? 1 : 0)) * 31 + (this.exceedRendererCapabilities ? 1 : 0)) * 31 + (this.tunnelingEnabled ? 1 : 0);
    }

    /**
     * Writes the superclass first, then each field in the order the Parcel constructor reads it.
     * Any field added, removed or reordered here needs the same change there.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.maxVideoWidth);
        parcel.writeInt(this.maxVideoHeight);
        parcel.writeInt(this.maxVideoFrameRate);
        parcel.writeInt(this.maxVideoBitrate);
        parcel.writeInt(this.minVideoWidth);
        parcel.writeInt(this.minVideoHeight);
        parcel.writeInt(this.minVideoFrameRate);
        parcel.writeInt(this.minVideoBitrate);
        int sdkInt = Util.SDK_INT;
        // Each boolean goes out as 1 for true and 0 for false, which the reader turns back with !=
        // 0.
        parcel.writeInt(this.forceLowestBitrate ? 1 : 0);
        parcel.writeInt(this.forceHighestSupportedBitrate ? 1 : 0);
        parcel.writeInt(this.allowVideoNonSeamlessAdaptation ? 1 : 0);
        parcel.writeInt(this.maxAudioChannelCount);
        parcel.writeInt(this.maxAudioBitrate);
        parcel.writeInt(this.allowAudioMixedChannelCountAdaptiveness ? 1 : 0);
        // writeList writes the ImmutableList's strings for the matching readList in the Parcel
        // constructor.
        parcel.writeList(this.preferredAudioLanguages);
        parcel.writeInt(this.preferredAudioRoleFlags);
        parcel.writeInt(this.maxTextBitrate);
        parcel.writeInt(this.allowTextMixedMimeTypeAdaptiveness ? 1 : 0);
        parcel.writeInt(this.selectUndeterminedTextLanguage ? 1 : 0);
        parcel.writeInt(this.forceDefaultLanguage ? 1 : 0);
        parcel.writeInt(this.forceAudioLanguageDefault ? 1 : 0);
        parcel.writeList(this.preferredTextLanguages);
        parcel.writeInt(this.disableVideoTrackSelection ? 1 : 0);
        parcel.writeInt(this.disableAudioTrackSelection ? 1 : 0);
        parcel.writeInt(this.disableTextTrackSelection ? 1 : 0);
        parcel.writeInt(this.exceedRendererCapabilities ? 1 : 0);
        parcel.writeInt(this.tunnelingEnabled ? 1 : 0);
        // Writes the key count, then for each key the key itself, its map size and each entry as
        // two parcelables with flags 0. Entry order follows the map's iteration order. The reader
        // does not rely on that order, because it puts every entry into a new HashMap.
        SparseArray<Map<TrackGroup, FoodPortionRow>> sparseArray = this.selectionOverrides;
        int size = sparseArray.size();
        parcel.writeInt(size);
        int i = 0;
        while (i < size) {
            int keyAt = sparseArray.keyAt(i);
            Map<TrackGroup, FoodPortionRow> valueAt = sparseArray.valueAt(i);
            int size2 = valueAt.size();
            parcel.writeInt(keyAt);
            parcel.writeInt(size2);
            for (Map.Entry<TrackGroup, FoodPortionRow> entry : valueAt.entrySet()) {
                parcel.writeParcelable(entry.getKey(), 0);
                parcel.writeParcelable(entry.getValue(), 0);
            }
            i++;
        }
        // Last item in the Parcel, read by readSparseBooleanArray at the end of the Parcel
        // constructor.
        parcel.writeSparseBooleanArray(this.rendererDisabled);
    }

    /**
     * Returns 0, declaring that the flattened form holds no special objects such as file
     * descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }
}
