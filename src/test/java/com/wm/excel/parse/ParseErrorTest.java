/*
 * Checks ParseError's multi-line text form, its IData form, which message each error code picks,
 * rebuilding an error from IData, and deep equality. Most tests build the same error through
 * tree() and read IData values back through get(). Each test makes fresh errors, so no state is
 * shared between tests.
 */
package com.wm.excel.parse;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import org.junit.Test;

import static org.junit.Assert.*;

public class ParseErrorTest {
    /**
     * Reads the value of the first pair with this key, so later pairs with the same key are never
     * seen. A key that is missing gives null, the same as a key stored with a null value.
     */
    static Object get(IData data, String key) {
        IDataCursor cur = data.getCursor();
        return cur.first(key) ? cur.getValue() : null;
    }

    /**
     * Takes the message string that the error writes into its IData, for tests that check only
     * which message a code picks.
     */
    static String message(ParseError pe) {
        return (String) get(pe.getIData(), ParseError.IDATA_ERROR_MESSAGE_KEY);
    }

    /** An error at 1, ref N1, with one child and one detail. */
    static ParseError tree() {
        // Giving the constructor an array of children makes the parent's code 16, which is
        // "Element has nested errors", as errorText and errorToIData expect. The child's
        // ERR_INVALID_CHARACTER shows as code 6.
        ParseError retval = new ParseError(1, new ParseError[]{new ParseError(2, ParseError.ERR_INVALID_CHARACTER)});
        retval.setRef("N1");
        retval.setBadData("x");
        retval.setConditionString("C0102");
        retval.addErrorDetail(new ParseError(3, ParseError.ERR_ELEMENT_TOO_LONG));
        return retval;
    }

    @Test
    public void errorText() {
        // The expected text must match character for character. The condition line appears only
        // for the error that has one. Child lines get one extra leading tab. Each section header
        // is followed by a tab, not a line break, and a blank line separates the children from the
        // details.
        assertEquals("[FFP.0011.0001] Parse Error at: 1; reference = N1\n"
                + "[FFP.0011.0101] \tcondition string = C0102\n"
                + "[FFP.0011.0002] \tbad data = x\n"
                + "[FFP.0011.0003] \tError Code = 16\n"
                + "[FFP.0011.0004] \tContanined Errors:"
                + "\t[FFP.0011.0001] Parse Error at: 2; reference = null\n"
                + "\t[FFP.0011.0002] \tbad data = null\n"
                + "\t[FFP.0011.0003] \tError Code = 6\n"
                + "\n[FFP.0011.0100] \tError Details:"
                + "\t[FFP.0011.0001] Parse Error at: 3; reference = null\n"
                + "\t[FFP.0011.0002] \tbad data = null\n"
                + "\t[FFP.0011.0003] \tError Code = 4\n", tree().toString());
    }

    @Test
    public void errorToIData() {
        IData data = tree().getIData();
        // Position and code are stored as strings ("1", "16"), not as numbers.
        assertEquals("1", get(data, ParseError.IDATA_POSITION_KEY));
        assertEquals("[FFP.0011.0016] Element has nested errors", get(data, ParseError.IDATA_ERROR_MESSAGE_KEY));
        assertEquals("16", get(data, ParseError.IDATA_ERROR_CODE_KEY));
        assertEquals("N1", get(data, ParseError.IDATA_REFERENCE_KEY));
        assertEquals("x", get(data, ParseError.IDATA_BAD_DATA_KEY));
        assertEquals("C0102", get(data, ParseError.IDATA_CONDITION_KEY));
        // Children and details come back as IData arrays under their own keys, and each element
        // keeps its own code (6 and 4).
        IData[] kids = (IData[]) get(data, ParseError.IDATA_CHILD_ERROR_KEY);
        assertEquals("6", get(kids[0], ParseError.IDATA_ERROR_CODE_KEY));
        IData[] details = (IData[]) get(data, ParseError.IDATA_DETAILS_KEY);
        assertEquals("4", get(details[0], ParseError.IDATA_ERROR_CODE_KEY));
        // An empty input array converts to null, not to an empty IData array.
        assertNull(ParseError.convertToIDataArray(new ParseError[0]));
    }

    @Test
    public void messageByCode() {
        // With extra text, ERR_INVALID_FORMAT picks message 0017 and appends the text. Without it,
        // the code picks 0018. ERR_EXCLUSION_CONDITION likewise switches between 0010 and 0098.
        assertEquals("[FFP.0011.0017] String could not be formatted properly. abc",
                message(new ParseError(ParseError.ERR_INVALID_FORMAT, "abc")));
        assertEquals("[FFP.0011.0018] String could not be formatted properly.",
                message(new ParseError(ParseError.ERR_INVALID_FORMAT)));
        assertEquals("[FFP.0011.0010] Exclusion condition(s) violated: A",
                message(new ParseError(ParseError.ERR_EXCLUSION_CONDITION, "A")));
        assertEquals("[FFP.0011.0098] Exclusion condition violated.",
                message(new ParseError(ParseError.ERR_EXCLUSION_CONDITION)));
        assertEquals("[FFP.0011.0019] Missing element required by conditional validation rule.",
                message(new ParseError(ParseError.ERR_MISSING_CONDITIONAL_ELEMENT)));
        assertEquals("[FFP.0011.0020] Element present that is prohibited by conditional validation rule.",
                message(new ParseError(ParseError.ERR_BAD_CONDITIONAL_ELEMENT)));
        assertEquals("[FFP.0011.0099] Other error", message(new ParseError(ParseError.ERR_OTHER)));
    }

    @Test
    public void iDataToError() {
        ParseError e = tree();
        ParseError back = new ParseError();
        // A full round trip through getIData and setIData must give an equal error, and
        // formatErrorMessage on the IData must give the same text as toString.
        back.setIData(e.getIData());
        assertEquals(e, back);
        assertEquals(e.toString(), ParseError.formatErrorMessage(e.getIData()));

        // details keep their own code and stay details
        e = new ParseError(4, ParseError.ERR_INVALID_CODE);
        e.setRef("N3");
        e.addErrorDetail(new ParseError(5, ParseError.ERR_ELEMENT_TOO_SHORT));
        assertEquals(e.toString(), ParseError.formatErrorMessage(e.getIData()));

        // back already holds tree()'s values, so passing null must leave it unchanged.
        back.setIData(null);
        assertEquals(tree(), back);

        // a code set after the children survives the round trip
        e = tree();
        // The code is changed away from the 16 that the children set. The round trip must keep
        // ERR_INVALID_CODE and not derive it again from the children.
        e.setErrorCode(ParseError.ERR_INVALID_CODE);
        back = new ParseError();
        back.setIData(e.getIData());
        assertEquals(e, back);
    }

    @Test
    public void iDataWithParseErrorArrays() {
        ParseError[] kids = {new ParseError(1, ParseError.ERR_INVALID_DATE), new ParseError(2, ParseError.ERR_INVALID_TIME)};
        IData data = IDataFactory.create();
        IDataCursor cur = data.getCursor();
        cur.insertAfter(ParseError.IDATA_POSITION_KEY, "30");
        cur.insertAfter(ParseError.IDATA_ERROR_CODE_KEY, "16");
        // The child and detail keys may hold ParseError arrays instead of IData arrays. setIData
        // keeps those objects as they are, which the assertSame checks below confirm.
        cur.insertAfter(ParseError.IDATA_CHILD_ERROR_KEY, kids);
        cur.insertAfter(ParseError.IDATA_DETAILS_KEY, new ParseError[]{new ParseError(ParseError.ERR_OTHER)});

        ParseError pe = new ParseError();
        pe.setIData(data);
        assertEquals(30, pe.getPosition());
        assertSame(kids[0], pe.getChildErrors()[0]);
        assertSame(kids[1], pe.getChildErrors()[1]);
        assertEquals(1, pe.getErrorDetails().length);

        assertEquals(ParseError.ERR_OTHER, pe.getErrorDetails()[0].getErrorCode());

        // empty arrays convert to null and add nothing
        Util.setValue(data.getCursor(), ParseError.IDATA_CHILD_ERROR_KEY, new ParseError[0]);
        Util.setValue(data.getCursor(), ParseError.IDATA_DETAILS_KEY, new ParseError[0]);
        pe = new ParseError();
        pe.setIData(data);
        assertNull(pe.getChildErrors());
        assertNull(pe.getErrorDetails());
    }

    @Test
    public void equality() {
        // Equality compares nested children and details deeply: one changed ref in a child, or one
        // changed bad data in a detail, makes the errors unequal.
        assertEquals(tree(), tree());
        ParseError other = tree();
        other.getChildErrors()[0].setRef("N9");
        assertNotEquals(tree(), other);
        other = tree();
        other.getErrorDetails()[0].setBadData("y");
        assertNotEquals(tree(), other);
        assertNotEquals(tree(), "not an error");
    }
}
