/*
 * Checks Util's message lookup, the encode/decode round trip of an IData through a string,
 * replacing values in place with setValue, and several small string and array helpers. The
 * expected texts come from the message bundle read through Util.
 */
package com.wm.excel.parse;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.util.coder.IDataCodable;
import org.junit.Test;

import java.util.Locale;
import java.util.MissingResourceException;

import static org.junit.Assert.*;

public class UtilTest {
    @Test
    public void messages() {
        // Message keys take the form "000011.000001", and the arguments fill the placeholders in
        // order. Passing Locale.ENGLISH as a final argument gives the same text as the default.
        assertEquals("[FFP.0011.0001] Parse Error at: 7; reference = N1",
                Util.getMessage("000011.000001", "7", "N1"));
        assertEquals("[FFP.0011.0001] Parse Error at: 7; reference = N1",
                Util.getMessage("000011.000001", "7", "N1", Locale.ENGLISH));
        assertEquals("[FFP.0000.0000] Could not find file: a.txt",
                Util.getMessage("000000.000000", "a.txt", Locale.ENGLISH));
        assertEquals("[FFP.0000.0014] Error parsing x definition: y z",
                Util.getMessage("000000.000014", "x", "y", "z"));
        assertEquals("[FFP.0000.0010] Unexpected end of definition", Util.getMessage("000000.000010"));
        // getBasicMessage fills the placeholders but adds no "[FFP....]" prefix.
        assertEquals("Length Validator; min = 1, max = 5",
                Util.getBasicMessage("000010.000005", new Object[]{"1", "5"}));
        assertEquals("Please specify a value.", Util.resources.getString(Util.CANT_BE_NULL));
        try {
            // A key that is not in the bundle throws MissingResourceException instead of returning
            // a default text.
            Util.getMessage("999999.999999");
            fail();
        } catch (MissingResourceException e) {
        }
    }

    @Test
    public void transport() {
        IData inner = IDataFactory.create();
        inner.getCursor().insertAfter("k", "v");
        IData data = IDataFactory.create();
        IDataCursor cur = data.getCursor();
        cur.insertAfter("a", "1");
        // A null value and an array of nested IData must both survive the round trip.
        cur.insertAfter("none", null);
        cur.insertAfter("list", new IData[]{inner});

        IData back = Util.decodeString(Util.encodeIData(data));
        cur = back.getCursor();
        assertTrue(cur.first("a"));
        assertEquals("1", cur.getValue());
        assertTrue(cur.first("none"));
        assertNull(cur.getValue());
        assertTrue(cur.first("list"));
        IDataCursor in = ((IData[]) cur.getValue())[0].getCursor();
        assertTrue(in.first("k"));
        assertEquals("v", in.getValue());

        // valid Base64 of "not an IData"
        assertNull(Util.decodeString("bm90IGFuIElEYXRh"));
    }

    @Test
    public void setValue() {
        IData data = IDataFactory.create();
        IDataCursor cur = data.getCursor();
        cur.insertAfter("a", "1");
        cur.insertAfter("b", "2");
        cur.insertAfter("a", "3");
        // Only the first pair keyed "a" is replaced. A key that is missing, such as "c", is
        // appended as the last pair, which cur.last() then shows.
        Util.setValue(data.getCursor(), "a", "x");
        Util.setValue(data.getCursor(), "c", "y");

        cur = data.getCursor();
        assertTrue(cur.first("a"));
        assertEquals("x", cur.getValue());
        assertTrue(cur.last());
        assertEquals("y", cur.getValue());
        assertTrue(data.getCursor().first("b"));
    }

    @Test
    public void smallHelpers() {
        assertTrue(Util.isCRLFString("\r\n"));
        // The escaped four-character text backslash-r backslash-n also counts as CRLF, but a lone
        // line feed does not.
        assertTrue(Util.isCRLFString("\\r\\n"));
        assertFalse(Util.isCRLFString("\n"));
        // Each character's byte is shown as unpadded lowercase hex followed by a space: 'A' gives
        // "41 " and the line feed gives "a ". A null input gives an empty string.
        assertEquals("Original: `A\n` bytes: 41 a ", Util.getBytes("A\n"));
        assertEquals("", Util.getBytes(null));

        IDataCodable[] src = {new ParseError(ParseError.ERR_OTHER)};
        // The result array takes the requested component type and holds the same elements. An
        // empty or null input gives null.
        Object[] arr = Util.convertArray(src, ParseError.class);
        assertTrue(arr instanceof ParseError[]);
        assertSame(src[0], arr[0]);
        assertNull(Util.convertArray(new IDataCodable[0], ParseError.class));
        assertNull(Util.convertArray(null, ParseError.class));
    }
}
