/*
 * Writes an AdInfo with every field set into a Parcel, rewinds it and reads it back through
 * CREATOR, checking that each value survives and that reading consumes exactly what writing put
 * in.
 */
package app.reward.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {
    @Test
    public void crossesAParcelWhole() {
        AdInfo info = new AdInfo();
        info.setText("title");
        info.subText = "sub";
        info.extra = "{\"k\":1}";
        info.setCount(3);
        info.setScale(1.5f);
        info.setLevel(2);
        info.setTimestamp(1700000000123L);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, where reading would find nothing, so it is moved
        // back to the start.
        parcel.setDataPosition(0);

        AdInfo read = AdInfo.CREATOR.createFromParcel(parcel);
        assertEquals("title", read.text);
        assertEquals("sub", read.subText);
        assertEquals("{\"k\":1}", read.extra);
        assertEquals(3, read.getCount());
        assertEquals(1.5f, read.scale, 0f);
        assertEquals(2, read.getLevel());
        assertEquals(1700000000123L, read.timestamp);
        // No bytes left over shows reading and writing agree on the number and order of fields.
        assertEquals(0, parcel.dataAvail());
        parcel.recycle();
    }
}
