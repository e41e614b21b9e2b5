// Stand-in for the host's data API, written for this project from its callers.
package com.wm.data;

/**
 * An ordered list of key/value pairs; a key may repeat.
 */
public interface IData {
    IDataCursor getCursor();
}
