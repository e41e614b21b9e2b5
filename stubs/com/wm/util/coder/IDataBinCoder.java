// Stand-in for the host's data API, written for this project from its callers.
package com.wm.util.coder;

import com.wm.data.IData;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Binary form of a whole IData tree (strings, nulls, nested IData and arrays of IData), through
 * Java's object serialization.
 */
public class IDataBinCoder {
    public void encode(OutputStream out, IData data) throws IOException {
        ObjectOutputStream oout = new ObjectOutputStream(out);
        oout.writeObject(data);
        oout.flush();
    }

    /** Bytes that are not such a form throw IOException. */
    public IData decode(InputStream in) throws IOException {
        try {
            return (IData) new ObjectInputStream(in).readObject();
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new IOException(e);
        }
    }
}
