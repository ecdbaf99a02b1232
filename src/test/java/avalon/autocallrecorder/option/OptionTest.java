/*
 * Checks that Option.of holds exactly one value and Option.none holds none, through toList,
 * iteration, ifPresent and toString.
 */
package avalon.autocallrecorder.option;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class OptionTest {
    /**
     * The value is gathered both by iterating and through ifPresent, so a present value appears
     * twice and an absent one never does.
     */
    private static List<String> seen(Option<String> o) {
        List<String> out = new ArrayList<>();
        for (String s : o) out.add(s);
        o.ifPresent(out::add);
        return out;
    }

    @Test
    public void someHoldsOneValueAndNoneNothing() {
        Option<String> some = Option.of("a");
        assertEquals(Collections.singletonList("a"), some.toList());
        assertEquals(List.of("a", "a"), seen(some));
        assertEquals("Some(a)", some.toString());
        Option<String> none = Option.none();
        assertTrue(none.toList().isEmpty());
        assertTrue(seen(none).isEmpty());
        assertEquals("None", none.toString());
    }
}
