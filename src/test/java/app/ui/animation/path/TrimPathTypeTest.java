/*
 * Checks that TrimPathType ids start at 1, with 1 mapping to Simultaneously and 2 to Individually,
 * and that 0 throws IllegalArgumentException with the id in its message.
 */
package app.ui.animation.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TrimPathTypeTest {
    @Test
    public void idsStartAtOne() {
        assertEquals(TrimPathType.Simultaneously, TrimPathType.fromId(1));
        assertEquals(TrimPathType.Individually, TrimPathType.fromId(2));
        assertEquals("Unknown trim path type 0",
                assertThrows(IllegalArgumentException.class, () -> TrimPathType.fromId(0)).getMessage());
    }
}
