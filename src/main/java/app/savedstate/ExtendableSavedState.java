/*
 * Saves a view's state together with a map from string keys to Bundles. The superclass state is
 * written first, then the map as a count, a key array and a Bundle array in matching order. The
 * parcel constructor reads the same sequence, so it and writeToParcel must change together. The
 * ClassLoaderCreator form passes its loader to the superclass read, and the plain createFromParcel
 * passes null.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * A saved state that also keeps a {@link Bundle} for each string key.
 */
public class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel source) {
                    return new ExtendableSavedState(source, null);
                }

                @Override
                public ExtendableSavedState createFromParcel(
                        Parcel source, ClassLoader loader) {
                    return new ExtendableSavedState(source, loader);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    /**
     * Public and mutable; callers put Bundles under their own keys before the state is written
     * out.
     */
    public final SimpleArrayMap<String, Bundle> states;

    /**
     * Constructor used for reading from a parcel.
     */
    private ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The count comes first so both arrays can be sized before readStringArray and
        // readTypedArray fill them, and those reads expect arrays of exactly the written length.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] bundle = new Bundle[size];
        source.readTypedArray(bundle, Bundle.CREATOR);

        states = new SimpleArrayMap<>(size);
        // Index i pairs keys[i] with bundle[i]; for example, two written entries come back as two
        // entries in the same order.
        for (int i = 0; i < size; i++) {
            states.put(keys[i], bundle[i]);
        }
    }

    /**
     * Creates an empty state on top of the given super state.
     *
     * @param superState The state of the superclass of this view, to be saved.
     */
    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new SimpleArrayMap<>();
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        int size = states.size();
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] bundle = new Bundle[size];
        // Keys and values are copied by the same index, so each key lands at the same slot as its
        // Bundle.
        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            bundle[i] = states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(bundle, 0);
    }
}
