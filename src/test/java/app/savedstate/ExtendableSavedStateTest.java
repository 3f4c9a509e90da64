/*
 * Round-trips an ExtendableSavedState through a Parcel and checks that the keyed bundles in states
 * and the super state come back intact.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    private static Bundle bundle(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    @Test
    public void keyedBundlesSurviveAParcel() {
        ExtendableSavedState state = new ExtendableSavedState(bundle("super", 9));
        state.states.put("toolbar", bundle("x", 1));
        state.states.put("list", bundle("y", 2));
        state.states.put("drawer", bundle("z", 3));
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel must be rewound to 0 before reading, or createFromParcel would start past the
        // written data.
        parcel.setDataPosition(0);
        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(3, read.states.size());
        // Entries are compared by index, so the keys must also come back in the same order; getInt
        // with a default of -1 makes a lost entry fail instead of reading 0.
        for (int i = 0; i < 3; i++) {
            assertEquals(state.states.keyAt(i), read.states.keyAt(i));
            String key = state.states.valueAt(i).keySet().iterator().next();
            assertEquals(state.states.valueAt(i).getInt(key), read.states.valueAt(i).getInt(key, -1));
        }
        assertEquals(2, read.states.get("list").getInt("y"));
        assertEquals(9, ((Bundle) read.getSuperState()).getInt("super"));
    }
}
