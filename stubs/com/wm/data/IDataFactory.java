// Stand-in for the host's data API, written for this project from its callers.
package com.wm.data;

import java.io.Serializable;
import java.util.ArrayList;

public class IDataFactory {
    /** A new empty IData held in memory. */
    public static IData create() {
        return new MemoryIData();
    }

    static class MemoryIData implements IData, Serializable {
        // each pair is {key, value}
        ArrayList pairs = new ArrayList();

        public IDataCursor getCursor() {
            return new Cursor();
        }

        class Cursor implements IDataCursor {
            int pos = -1;

            public boolean first(String key) {
                for (int i = 0; i < pairs.size(); i++) {
                    if (key.equals(((Object[]) pairs.get(i))[0])) {
                        pos = i;
                        return true;
                    }
                }
                return false;
            }

            public Object getValue() {
                return pos >= 0 && pos < pairs.size() ? ((Object[]) pairs.get(pos))[1] : null;
            }

            public void setValue(Object value) {
                ((Object[]) pairs.get(pos))[1] = value;
            }

            public boolean last() {
                pos = pairs.size() - 1;
                return pos >= 0;
            }

            public void insertAfter(String key, Object value) {
                pairs.add(++pos, new Object[]{key, value});
            }

            /**
             * This stub's destroy does nothing, so the cursor stays usable, whereas the host API's
             * destroy releases the cursor.
             */
            public void destroy() {
            }
        }
    }
}
