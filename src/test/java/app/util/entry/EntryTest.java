/*
 * Checks that the immutable and mutable entry classes agree on equals and hashCode in both
 * directions when key and value match, including a null value, and that only the mutable one
 * accepts setValue.
 */
package app.util.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EntryTest {
    @Test
    public void entriesCompareByKeyAndValueAcrossClasses() {
        ImmutableEntry<String, Integer> fixed = new ImmutableEntry<>("a", null);
        MutableEntry<String, Integer> copy = new MutableEntry<>(fixed);
        assertEquals(fixed, copy);
        assertEquals(copy, fixed);
        assertEquals(fixed.hashCode(), copy.hashCode());

        // setValue returns the previous value, here the null copied from the fixed entry, and the
        // change ends equality.
        assertEquals(null, copy.setValue(2));
        assertNotEquals(fixed, copy);
        assertEquals("a=2", copy.toString());
        assertThrows(UnsupportedOperationException.class, () -> fixed.setValue(2));
    }
}
