/*
 * Serializes a list to a JSON array string, writing elements in iteration order separated by
 * commas, with each non-null element rendered by JsonEncoder.valueToString.
 */
package org.json.encode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsonArray extends ArrayList implements List, JsonSerializable {
    private static final long serialVersionUID = 3957988303675231981L;

    public static String serialize(List arr) {
        // A null list yields the text null, and an empty list yields [].
        if (arr == null) {
            return "null";
        }

        boolean first = true;
        StringBuffer stringbuffer = new StringBuffer();
        Iterator iter = arr.iterator();
        stringbuffer.append('[');
        while (iter.hasNext()) {
            if (first) {
                first = false;
            } else {
                stringbuffer.append(',');
            }

            Object o = iter.next();
            // Null elements are written as null without reaching the encoder.
            if (o == null) {
                stringbuffer.append("null");
            } else {
                stringbuffer.append(JsonEncoder.valueToString(o));
            }
        }
        stringbuffer.append(']');
        return stringbuffer.toString();
    }

    @Override
    public String toJsonString() {
        return serialize(this);
    }

    @Override
    public String toString() {
        return toJsonString();
    }

}
