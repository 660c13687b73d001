/*
 * Fixes the behaviour of three Sender2Utils helpers with literal inputs and the exact outputs
 * expected from them.
 */
package br.com.ralvorix.sender2.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class Sender2UtilsTest {

    @Test
    public void escapeHtmlTrocaAcentosESimbolosPorEntidades() {
        // Each accented or special character becomes its named HTML entity, such as "–" to
        // "&ndash;" and "É" to "&Eacute;". ASCII characters stay as they are, and the repeated "é"
        // is replaced each time.
        assertEquals("A&ccedil;&atilde;o &agrave; vista &ndash; &copy; &Eacute;pica &eacute; &eacute;",
                Sender2Utils.escapeHtml("Ação à vista – © Épica é é"));
    }

    @Test
    public void transformEmailToListSeparaSemBrancosNemRepetidos() {
        List<String> emails = Sender2Utils.transformEmailToList(
                " a@x.com; b@x.com,c@x.com:d@x.com/e@x.com\\f@x.com - g @x.com ;; , a@x.com ");

        assertEquals(Arrays.asList("a@x.com", "b@x.com", "c@x.com", "d@x.com", "e@x.com", "f@x.com", "g@x.com"), emails);
    }

    @Test
    public void isEmptyOrNullParaNuloEVazio() {
        // The casts pick among the String, List and Map overloads. For each one, null and empty
        // give true and a single element gives false.
        assertTrue(Sender2Utils.isEmptyOrNull((String) null));
        assertTrue(Sender2Utils.isEmptyOrNull(""));
        assertFalse(Sender2Utils.isEmptyOrNull("a"));
        assertTrue(Sender2Utils.isEmptyOrNull((List) null));
        assertTrue(Sender2Utils.isEmptyOrNull(new ArrayList<String>()));
        assertFalse(Sender2Utils.isEmptyOrNull(Collections.singletonList("a")));
        assertTrue(Sender2Utils.isEmptyOrNull((Map) null));
        assertTrue(Sender2Utils.isEmptyOrNull(new HashMap<String, String>()));
        assertFalse(Sender2Utils.isEmptyOrNull(Collections.singletonMap("a", "b")));
    }

}
