// Stand-in for the host's data API, written for this project from its callers.
package com.wm.util;

import java.nio.charset.StandardCharsets;

public class Strings {
    public static String getStringUTF8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    public static byte[] getBytesUTF8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
