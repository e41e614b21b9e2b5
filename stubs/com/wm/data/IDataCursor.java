// Stand-in for the host's data API, written for this project from its callers.
package com.wm.data;

/**
 * A position in an IData. A new cursor stands before the first pair.
 */
public interface IDataCursor {
    /** Moves onto the first pair with this key; false, and no move, if there is none. */
    boolean first(String key);

    /** The value under the cursor, or null when it stands on no pair. */
    Object getValue();

    void setValue(Object value);

    /** Moves onto the last pair; false if there is none. */
    boolean last();

    /** Inserts the pair just after the cursor and moves onto it. */
    void insertAfter(String key, Object value);

    void destroy();
}
