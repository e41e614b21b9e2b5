// Stand-in for the host's data API, written for this project from its callers.
package com.wm.util;

public class Base64 {
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    /** Skips characters outside the Base64 alphabet, such as line breaks. */
    public static byte[] decode(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
