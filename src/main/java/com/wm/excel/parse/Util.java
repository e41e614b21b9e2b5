/*
 * Static helpers for the parse package, chiefly message lookup in the bundle
 * com.wm.excel.parse.resources.Resources. Each getMessage overload funnels into getMessage(key,
 * locale), which prefixes the bundle text with a shortened key, after which MessageFormat fills
 * any arguments. Other helpers copy IDataCodable arrays into a typed array, encode an IData to
 * Base64 text through IDataBinCoder and back, test for a CRLF marker, dump character codes in hex,
 * and set or append a cursor key. A static initializer also loads the bundle into the public
 * resources field when the class is first used.
 */
package com.wm.excel.parse;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.util.Base64;
import com.wm.util.Strings;
import com.wm.util.coder.IDataBinCoder;
import com.wm.util.coder.IDataCodable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class Util {
    /**
     * Creates an array whose component type is aClass and copies the elements in. System.arraycopy
     * throws ArrayStoreException if an element is not an instance of aClass, and null or empty
     * input gives null.
     */
    public static Object[] convertArray(IDataCodable[] src, Class aClass) throws RuntimeException {
        Object[] retval = null;

        if (src != null && src.length > 0) {
            retval = (Object[]) Array.newInstance(aClass, src.length);
            System.arraycopy(src, 0, retval, 0, retval.length);
        }

        return retval;
    }

    // prefix of every formatted message
    public final static String MSG_PREFIX = "[FFP.";

    /**
     * The Locale overloads pass nothing of the locale on, so their text comes from the default
     * locale.
     */
    static public String getMessage(String key, Object[] values, Locale locale) {
        return getMessage(key, values);
    }

    /**
     * The prefix is added before formatting, so the whole string goes through MessageFormat.
     * Placeholders such as {0} take the values in array order.
     */
    static public String getMessage(String key, Object[] values) {
        String msg = getMessage(key);

        return MessageFormat.format(msg, values);
    }

    /**
     * Same as getMessage but without the key prefix.
     */
    static public String getBasicMessage(String key, Object[] values) {
        String msg = getBasicMessage(key);

        return MessageFormat.format(msg, values);
    }

    static public String getMessage(String key, String value, Locale locale) {
        return getMessage(key, value);
    }

    static public String getMessage(String key, String value) {
        return getMessage(key, new Object[]{value});
    }

    static public String getMessage(String key, Object value1, Object value2, Locale locale) {
        return getMessage(key, value1, value2);
    }

    static public String getMessage(String key, Object value1, Object value2) {
        return getMessage(key, new Object[]{value1, value2});
    }

    static public String getMessage(String key, Object value1, Object value2, Object value3, Locale locale) {
        return getMessage(key, value1, value2, value3);
    }

    static public String getMessage(String key, Object value1, Object value2, Object value3) {
        return getMessage(key, new Object[]{value1, value2, value3});
    }

    static public String getMessage(String key) {
        Locale locale = Locale.getDefault();

        return getMessage(key, locale);
    }

    static public String getBasicMessage(String key) {
        Locale locale = Locale.getDefault();

        return getBasicMessage(key, locale);
    }

    /**
     * The result looks like [FFP.0011.0001] followed by the text, where the key 000011.900001 is
     * shortened to 0011.0001 by reformatKey.
     */
    static public String getMessage(String key, Locale locale) {
        String msg = getBasicMessage(key, locale);
        String formattedKey = reformatKey(key);

        if (msg == null) {
            msg = MSG_PREFIX + formattedKey + "]";
        } else {
            msg = MSG_PREFIX + formattedKey + "] " + msg;
        }

        return msg;
    }

    /**
     * Shortens a fixed length message key.
     *
     * @param key message key, e.g. 000008.000020
     * @return shortened key, e.g. 0008.0020
     */
    static protected String reformatKey(String key) {
        // The key needs at least nine characters, or substring throws
        // StringIndexOutOfBoundsException. The characters at indexes 0, 1, 7 and 8 are dropped.
        return key.substring(2, 7) + key.substring(9);
    }

    /**
     * Looks up the bundle on every call. getBundle throws MissingResourceException when the bundle
     * is missing, and getString does the same for an unknown key, so such failures reach the
     * caller.
     */
    static public String getBasicMessage(String key, Locale locale) {
        String retval = null;
        final String BUNDLE_NAME = "com.wm.excel.parse.resources.Resources";

        ResourceBundle resources = ResourceBundle.getBundle(BUNDLE_NAME, locale);
        if (resources != null) {
            retval = resources.getString(key);
        } else {
            retval = null;
        }

        return retval;
    }

    /**
     * Encodes with IDataBinCoder, then Base64, then reads the Base64 bytes as UTF-8 text. Returns
     * null if encoding throws IOException.
     */
    public static String encodeIData(IData data) {
        String retval = null;

        try {
            IDataBinCoder coder = new IDataBinCoder();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            coder.encode(bout, data);
            byte[] b1 = bout.toByteArray();

            byte[] b2 = Base64.encode(b1);
            retval = Strings.getStringUTF8(b2);
        } catch (IOException e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
        }

        return retval;
    }

    /**
     * Reverses encodeIData step by step, and returns null on IOException.
     */
    public static IData decodeString(String enc) {
        IData retval = null;

        try {
            byte[] b1 = Strings.getBytesUTF8(enc);
            byte[] b2 = Base64.decode(b1);
            ByteArrayInputStream bin = new ByteArrayInputStream(b2);
            IDataBinCoder coder = new IDataBinCoder();
            retval = coder.decode(bin);
        } catch (IOException e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
        }

        return retval;
    }


    /**
     * True for a real carriage return plus line feed, or for the four typed characters backslash r
     * backslash n.
     */
    public static boolean isCRLFString(String s) {
        boolean retval = false;

        if ("\r\n".equals(s) || "\\r\\n".equals(s))
            retval = true;

        return retval;
    }

    /**
     * Lists each UTF-16 char in hex, not encoded bytes. For A followed by a line feed, the tail is
     * 41 a. Null gives an empty string.
     */
    public static String getBytes(String string) {
        String retval = "";
        if (string != null) {
            StringBuffer buf = new StringBuffer();
            buf.append("Original: ");
            buf.append("`" + string + "` bytes: ");
            for (int i = 0; i < string.length(); i++)
                buf.append(Integer.toHexString(string.charAt(i)) + " ");

            retval = buf.toString();
        }

        return retval;
    }

    /**
     * Pairs a character with an optional message. getException builds a new Exception on each call
     * and returns null when there is no message.
     */
    static class CharInfo {
        char c = ' ';
        String msg = null;

        public char getChar() {
            return c;
        }

        public Exception getException() {
            Exception retval = null;
            if (msg != null)
                retval = new Exception(msg);
            return retval;
        }

        public CharInfo(char toSet, String msg) {
            c = toSet;
            this.msg = msg;
        }
    }

    /**
     * Replaces the value at the first occurrence of the key, or appends the key at the end of the
     * record when it is absent. Repeated calls therefore never add a second entry for the key.
     */
    public static void setValue(IDataCursor cur, String key, Object value) {
        if (cur.first(key)) {
            cur.setValue(value);
        } else {
            cur.last();
            cur.insertAfter(key, value);
        }
    }

    // message keys
    public static String CANT_BE_NULL = "000020.000000";
    public static String INVALID_STRING = "000020.000001";
    public static String INVALID_NUM_FORMAT = "000020.000002";
    public static String STRING_TOO_LONG = "000020.000003";
    public static String INVALID_UNICODE = "000020.000004";
    public static String UNKNOWN_ESCAPE_TYPE = "000020.000005";
    public static String INVALID_HEX = "000020.000006";
    public static String INVALID_OCT = "000020.000007";

    public static ResourceBundle resources;

    static {
        try {
            resources = ResourceBundle.getBundle("com.wm.excel.parse.resources.Resources");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
