/*
 * Models a parse error as a tree. Each node keeps a position, a short error code, a reference, the
 * bad data, an optional info string and condition, and two ordered lists of nested errors: child
 * errors and error details. Adding the first child switches the code to
 * ERR_ELEMENT_HAS_NESTED_ERRORS. getIData and setIData convert a node and its whole subtree to and
 * from an IData record under the IDATA_* keys, and getIData also turns the code into a resource
 * key and stores the text from Util.getMessage. toString renders the same tree as indented text,
 * and formatErrorMessage chains setIData and toString.
 */
package com.wm.excel.parse;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.util.coder.IDataCodable;

import java.util.ArrayList;
import java.util.Objects;

public class ParseError implements IDataCodable {
    /**
     * Resource keys for the text that toString builds. LINE1 takes the position and reference,
     * LINE1a the condition, LINE2 the bad data and LINE3 the code, while LINE4 and LINE5 head the
     * child and detail sections.
     */
    public final static String TO_STRING_LINE1 = "000011.000001";
    public final static String TO_STRING_LINE2 = "000011.000002";
    public final static String TO_STRING_LINE3 = "000011.000003";
    public final static String TO_STRING_LINE4 = "000011.000004";
    public final static String TO_STRING_LINE5 = "000011.000100";
    public final static String TO_STRING_LINE1a = "000011.000101";

    /**
     * Numeric codes kept in _errCode. NO_ERROR stays until a constructor, setErrorCode,
     * addChildError or setIData sets another value.
     */
    public final static short NO_ERROR = -1;
    public final static short ERR_MISSING_MANDITORY = 1;
    public final static short ERR_CONDITIONAL_ELEMENT_MISSING = 2;
    public final static short ERR_UNEXPECTED_ELEMENT = 3;
    public final static short ERR_ELEMENT_TOO_LONG = 4;
    public final static short ERR_ELEMENT_TOO_SHORT = 5;
    public final static short ERR_INVALID_CHARACTER = 6;
    public final static short ERR_INVALID_CODE = 7;
    public final static short ERR_INVALID_DATE = 8;
    public final static short ERR_INVALID_TIME = 9;
    public final static short ERR_EXCLUSION_CONDITION = 10;
    public final static short ERR_UNRECOGNIZED_ELEMENT = 11;
    public final static short ERR_UNEXPECTED_SEGMENT = 12;
    public final static short ERR_MAX_OCCURS_EXCEEDED = 14;
    public final static short ERR_MIN_OCCURS_NOT_REACHED = 15;
    public final static short ERR_ELEMENT_HAS_NESTED_ERRORS = 16;
    public final static short ERR_INVALID_FORMAT = 17;
    public final static short ERR_MISSING_CONDITIONAL_ELEMENT = 18;
    public final static short ERR_BAD_CONDITIONAL_ELEMENT = 19;
    /**
     * Has the value 10, the same as ERR_EXCLUSION_CONDITION, so getIData maps both codes to the
     * same key.
     */
    public final static short ERR_CONDITIONAL_RULE_VIOLATED = 10;

    public final static short ERR_OTHER = 99;

    /**
     * For codes 1 to 17, the last two digits of each key equal the code. getIData relies on this
     * when it builds a key from the number instead of reading these constants.
     */
    public final static String ERR_MISSING_MANDITORY_S = "000011.900001";
    public final static String ERR_CONDITIONAL_ELEMENT_MISSING_S = "000011.900002";
    public final static String ERR_UNEXPECTED_ELEMENT_S = "000011.900003";
    public final static String ERR_ELEMENT_TOO_LONG_S = "000011.900004";
    public final static String ERR_ELEMENT_TOO_SHORT_S = "000011.900005";
    public final static String ERR_INVALID_CHARACTER_S = "000011.900006";
    public final static String ERR_INVALID_CODE_S = "000011.900007";
    public final static String ERR_INVALID_DATE_S = "000011.900008";
    public final static String ERR_INVALID_TIME_S = "000011.900009";
    public final static String ERR_EXCLUSION_CONDITION_S = "000011.900010";
    public final static String ERR_UNRECOGNIZED_ELEMENT_S = "000011.900011";
    public final static String ERR_UNEXPECTED_SEGMENT_S = "000011.900012";
    public final static String ERR_MAX_OCCURS_EXCEEDED_S = "000011.900014";
    public final static String ERR_MIN_OCCURS_NOT_REACHED_S = "000011.900015";
    public final static String ERR_ELEMENT_HAS_NESTED_ERRORS_S = "000011.900016";
    public final static String ERR_INVALID_FORMAT_S = "000011.900017";
    /**
     * Used for ERR_INVALID_FORMAT when the info text is null or blank. Because this key takes the
     * 18 slot, the keys for codes 18 and 19 end one higher.
     */
    public final static String ERR_INVALID_FORMAT_S_V2 = "000011.900018";
    public final static String ERR_MISSING_CONDITIONAL_ELEMENT_S = "000011.900019";
    public final static String ERR_BAD_CONDITIONAL_ELEMENT_S = "000011.900020";


    /**
     * Same key as ERR_EXCLUSION_CONDITION_S. For code 10 with a null _info, getIData uses
     * ERR_EXCLUSION_CONDITION_NO_INFO_S (ending in 98) instead.
     */
    public final static String ERR_CONDITIONAL_RULE_VIOLATED_S = ERR_EXCLUSION_CONDITION_S;
    public final static String ERR_EXCLUSION_CONDITION_NO_INFO_S = "000011.900098";

    public final static String ERR_OTHER_S = "000011.900099";

    /**
     * Record keys that getIData writes and setIData reads. errorMessage is only written, never
     * read back.
     */
    public final static String IDATA_POSITION_KEY = "errorPosition";
    public final static String IDATA_ERROR_CODE_KEY = "errorCode";
    public final static String IDATA_REFERENCE_KEY = "reference";
    public final static String IDATA_BAD_DATA_KEY = "badData";
    public final static String IDATA_CHILD_ERROR_KEY = "childErrors";
    public final static String IDATA_ERROR_MESSAGE_KEY = "errorMessage";
    public final static String IDATA_CONDITION_KEY = "condition";
    public final static String IDATA_DETAILS_KEY = "errorDetails";

    /**
     * Position of the error, 0 unless set.
     */
    int _pos;
    short _errCode = NO_ERROR; // defaults to no error
    String _ref;
    String _badData;
    /**
     * Untyped lists of ParseError. Each stays null until the first add, so a non-null list always
     * holds at least one entry.
     */
    ArrayList _childErrors;
    ArrayList _errorDetails;
    String _info; // extra info passed to the error message
    String _condition;  // the violated condition, if any

    public ParseError() {
    }

    public ParseError(short errCode) {
        setErrorCode(errCode);
    }

    public ParseError(int pos, short errCode) {
        _pos = pos;
        setErrorCode(errCode);
    }

    public ParseError(short errCode, String info) {
        setErrorCode(errCode);
        _info = info;
    }

    /**
     * The code becomes ERR_ELEMENT_HAS_NESTED_ERRORS only if the array holds a non-null entry. An
     * empty or all-null array leaves NO_ERROR.
     */
    public ParseError(int pos, ParseError[] childErrors) {
        _pos = pos;
        addChildError(childErrors);
    }

    /**
     * Adds the entries in array order through the single-error overload, which drops null entries.
     */
    public void addChildError(ParseError[] childError) {
        if (childError == null || childError.length <= 0) return;

        for (int i = 0; i < childError.length; i++)
            addChildError(childError[i]);
    }


    public void addChildError(ParseError childError) {
        if (childError == null) return;

        // Only the first child creates the list and sets the nested-errors code, overwriting any
        // earlier code. A later setErrorCode call replaces it again.
        if (_childErrors == null) {
            _childErrors = new ArrayList();
            setErrorCode(ERR_ELEMENT_HAS_NESTED_ERRORS);
        }

        _childErrors.add(childError);
    }

    /**
     * Unlike addChildError, a detail leaves the error code unchanged.
     */
    public void addErrorDetail(ParseError errorDetail) {
        if (_errorDetails == null) {
            _errorDetails = new ArrayList();
        }

        _errorDetails.add(errorDetail);
    }

    /**
     * Copies the list into a fresh array on each call, so editing the array doesn't change this
     * error. Returns null, never an empty array, when nothing was added.
     */
    public ParseError[] getChildErrors() {
        ParseError[] retval = null;
        if (_childErrors != null) {
            retval = new ParseError[_childErrors.size()];
            _childErrors.toArray(retval);
        }

        return retval;
    }

    public ParseError[] getErrorDetails() {
        ParseError[] retval = null;
        if (_errorDetails != null) {
            retval = new ParseError[_errorDetails.size()];
            _errorDetails.toArray(retval);
        }

        return retval;
    }


    /**
     * Accepts any short, not just the constants. getIData builds its message key from whatever
     * value is set.
     */
    public void setErrorCode(short errCode) {
        _errCode = errCode;
    }

    public void setConditionString(String condition) {
        _condition = condition;
    }

    public String getConditionString() {
        return _condition;
    }

    public short getErrorCode() {
        return _errCode;
    }

    public void setBadData(String badData) {
        _badData = badData;
    }

    public String getBadData() {
        return _badData;
    }

    public void setRef(String ref) {
        _ref = ref;
    }

    public String getRef() {
        return _ref;
    }

    /**
     * Builds the text from resource messages in this order: position and reference, the condition
     * (only when set), bad data and code, then each child and each detail. Children and details
     * are rendered recursively with one more tab of indent and a trailing newline.
     */
    public String toString(String indent) {
        boolean started = false;
        StringBuffer buf = new StringBuffer();


        // String.valueOf turns a null reference into the text null, and MessageFormat does the
        // same for a null _badData.
        Object[] l1 = {String.valueOf(_pos), String.valueOf(_ref)};
        Object[] l2 = {_badData};
        Object[] l3 = {String.valueOf(_errCode)};

        buf.append(indent);
        buf.append(Util.getMessage(TO_STRING_LINE1, l1));

        if (_condition != null) {
            buf.append("\n" + indent);
            buf.append(Util.getMessage(TO_STRING_LINE1a, _condition));
        }

        buf.append("\n" + indent);
        buf.append(Util.getMessage(TO_STRING_LINE2, l2));

        buf.append("\n" + indent);
        buf.append(Util.getMessage(TO_STRING_LINE3, l3));

        ParseError[] kids = getChildErrors();
        if (kids != null) {
            buf.append("\n" + indent);
            buf.append(Util.getMessage(TO_STRING_LINE4));

            for (int i = 0; i < kids.length; i++) {
                buf.append(kids[i].toString(indent + "\t") + "\n");
            }
        }

        kids = getErrorDetails();
        if (kids != null) {
            buf.append("\n" + indent);
            buf.append(Util.getMessage(TO_STRING_LINE5));

            for (int i = 0; i < kids.length; i++) {
                buf.append(kids[i].toString(indent + "\t") + "\n");
            }
        }

        return buf.toString();
    }

    public String toString() {
        return toString("");
    }

    public void setPosition(int pos) {
        _pos = pos;
    }

    public int getPosition() {
        return _pos;
    }

    /**
     * Stores position and code as decimal strings so setIData can parse them back. reference and
     * badData are inserted even when null, while condition, childErrors and errorDetails are added
     * only when present.
     */
    public IData getIData() {
        IData retval = IDataFactory.create();
        IDataCursor cur = retval.getCursor();

        cur.insertAfter(IDATA_POSITION_KEY, String.valueOf(_pos));
        String key = null;
        // A null or blank info selects the V2 key. A blank but non-null info is still passed below
        // as the message argument.
        if (_errCode == ERR_INVALID_FORMAT && (_info == null || _info.trim().length() == 0)) {
            key = ERR_INVALID_FORMAT_S_V2;
        } else {
            int tmpErrCode = _errCode;
            // Key 900018 belongs to ERR_INVALID_FORMAT_S_V2, so codes from 18 up to, not including,
            // ERR_OTHER move up by one: 18 gives 000011.900019 and 19 gives 000011.900020. The shift
            // runs before the 98 check, so codes 10 and below are unaffected.
            if (tmpErrCode >= ERR_MISSING_CONDITIONAL_ELEMENT && tmpErrCode < ERR_OTHER) tmpErrCode++;
            // Code 10 (ERR_EXCLUSION_CONDITION or ERR_CONDITIONAL_RULE_VIOLATED) with a null _info
            // becomes 98, giving ERR_EXCLUSION_CONDITION_NO_INFO_S.
            if (tmpErrCode == ERR_CONDITIONAL_RULE_VIOLATED && _info == null)
                tmpErrCode = 98;
            // Pads the code to two digits. For example, 4 gives 000011.900004, 16 gives
            // 000011.900016 and 99 gives 000011.900099, which is ERR_OTHER_S.
            key = "000011.9000" + (tmpErrCode >= 10 ? "" : "0") + String.valueOf(tmpErrCode);
        }
        // A non-null _info fills the first placeholder. If the built key is absent from the
        // bundle, ResourceBundle.getString throws MissingResourceException.
        if (_info != null) {
            cur.insertAfter(IDATA_ERROR_MESSAGE_KEY, Util.getMessage(key, _info));
        } else cur.insertAfter(IDATA_ERROR_MESSAGE_KEY, Util.getMessage(key));
        cur.insertAfter(IDATA_ERROR_CODE_KEY, String.valueOf(_errCode));
        cur.insertAfter(IDATA_REFERENCE_KEY, _ref);
        cur.insertAfter(IDATA_BAD_DATA_KEY, _badData);

        if (_condition != null) {
            cur.insertAfter(IDATA_CONDITION_KEY, _condition);
        }

        // Children and details are converted recursively, so the record mirrors the whole tree.
        ParseError[] childErrors = getChildErrors();

        if (childErrors != null && childErrors.length > 0) {
            IData[] idataErrors = convertToIDataArray(childErrors);
            cur.insertAfter(IDATA_CHILD_ERROR_KEY, idataErrors);
        }

        ParseError[] errorDetails = getErrorDetails();
        if (errorDetails != null) {
            IData[] idataErrors = convertToIDataArray(errorDetails);
            cur.insertAfter(IDATA_DETAILS_KEY, idataErrors);
        }

        cur.destroy();

        return retval;
    }

    /**
     * Keys absent from the record leave their fields as they are. Position and code must be
     * decimal strings, or parsing throws NumberFormatException. errorMessage is never read, so
     * _info is not restored.
     */
    public void setIData(IData data) {
        if (data == null) return;

        IDataCursor cur = data.getCursor();

        if (cur.first(IDATA_POSITION_KEY)) {
            _pos = Integer.parseInt((String) cur.getValue());
        }

        if (cur.first(IDATA_REFERENCE_KEY))
            _ref = (String) cur.getValue();

        if (cur.first(IDATA_BAD_DATA_KEY))
            _badData = (String) cur.getValue();

        if (cur.first(IDATA_CHILD_ERROR_KEY)) {
            // The value may be an IData[] as written by getIData, which is converted record by
            // record. It may also be an IDataCodable[] such as a ParseError[], whose elements are
            // reused as they are. Any other array type is skipped.
            Object[] obj = (Object[]) cur.getValue();

            if (obj instanceof IData[]) {
                IData[] tmp = (IData[]) obj;
                ParseError[] childErrors = new ParseError[tmp.length];

                for (int i = 0; i < childErrors.length; i++) {
                    childErrors[i] = new ParseError();
                    childErrors[i].setIData(tmp[i]);
                }

                addChildError(childErrors);
            } else if (obj instanceof IDataCodable[]) {
                IDataCodable[] codables = (IDataCodable[]) obj;
                // convertArray throws ArrayStoreException if an element is not a ParseError.
                ParseError[] childErrors = (ParseError[]) Util.convertArray(codables, ParseError.class);
                addChildError(childErrors);
            }
        }

        // Read after the children, as addChildError sets the nested-errors code.
        if (cur.first(IDATA_ERROR_CODE_KEY)) {
            _errCode = Short.parseShort((String) cur.getValue());
        }

        if (cur.first(IDATA_CONDITION_KEY)) {
            _condition = (String) cur.getValue();
        }

        // Details are read in the same two ways as children, but are added one by one through
        // addErrorDetail, so the code read above stays unchanged.
        if (cur.first(IDATA_DETAILS_KEY)) {
            Object[] obj = (Object[]) cur.getValue();
            ParseError pe = null;

            if (obj instanceof IData[]) {
                IData[] tmp = (IData[]) obj;
                for (int i = 0; i < tmp.length; i++) {
                    pe = new ParseError();
                    pe.setIData(tmp[i]);
                    addErrorDetail(pe);
                }
            } else if (obj instanceof IDataCodable[]) {
                IDataCodable[] codables = (IDataCodable[]) obj;
                ParseError[] childErrors = (ParseError[]) Util.convertArray(codables, ParseError.class);
                // convertArray returns null for an empty array, hence the null check.
                for (int i = 0; childErrors != null && i < childErrors.length; i++)
                    addErrorDetail(childErrors[i]);
            }
        }
        cur.destroy();
    }

    /**
     * Returns null rather than an empty array for null or empty input. Every element must be
     * non-null.
     */
    public static IData[] convertToIDataArray(ParseError[] srcErrors) {
        IData[] retval = null;

        if (srcErrors != null && srcErrors.length > 0) {
            retval = new IData[srcErrors.length];

            for (int i = 0; i < srcErrors.length; i++)
                retval[i] = srcErrors[i].getIData();
        }

        return retval;
    }

    /**
     * A null record gives the text of a blank error: position 0, code -1, and null reference and
     * data.
     */
    public static String formatErrorMessage(IData data) {
        ParseError pe = new ParseError();
        pe.setIData(data);

        return pe.toString();
    }


    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    protected boolean objEquals(Object a, Object b) {
        boolean retval = false;
        if (a == null) {
            if (b == null)
                retval = true;
        } else retval = a.equals(b);
        return retval;
    }

    /**
     * Compares every field, including _info. The two lists use ArrayList.equals, which calls
     * equals on each nested error in order, so whole trees are compared recursively.
     */
    public boolean equals(Object obj) {
        boolean retval = false;
        if (obj instanceof ParseError) {
            ParseError pe = (ParseError) obj;

            if (this._pos == pe._pos &&
                    this._errCode == pe._errCode &&
                    objEquals(this._ref, pe._ref) &&
                    objEquals(this._badData, pe._badData) &&
                    objEquals(this._info, pe._info) &&
                    objEquals(this._condition, pe._condition) &&
                    objEquals(this._childErrors, pe._childErrors) &&
                    objEquals(this._errorDetails, pe._errorDetails))
                retval = true;
        }

        return retval;
    }

    /**
     * Hashes the same fields that equals compares, so equal errors hash alike.
     */
    public int hashCode() {
        return Objects.hash(_pos, _errCode, _ref, _badData, _info, _condition, _childErrors, _errorDetails);
    }
}
