import com.wm.data.IData;
import com.wm.excel.parse.ParseError;
import com.wm.excel.parse.Util;

/**
 * Builds an error with two child errors, prints it, sends it through the IData transport and
 * prints what came back.
 */
public class ParseErrorExample {
    public static void main(String[] args) {
        ParseError error = new ParseError(12, new ParseError[]{
                new ParseError(13, ParseError.ERR_ELEMENT_TOO_LONG),
                new ParseError(14, ParseError.ERR_INVALID_DATE)});
        error.setRef("N1_01");
        error.setBadData("20261345");
        System.out.println(error);

        String encoded = Util.encodeIData(error.getIData());
        IData decoded = Util.decodeString(encoded);
        System.out.println(ParseError.formatErrorMessage(decoded));
    }
}
