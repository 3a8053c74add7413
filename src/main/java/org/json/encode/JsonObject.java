/*
 * Serializes a map to a JSON object string, with one quoted key and encoded value per entry,
 * separated by commas, in the map's entry iteration order.
 */
package org.json.encode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonObject extends HashMap implements Map, JsonSerializable {
    private static final long serialVersionUID = -503443796854799292L;

    /**
     * Appends to the shared buffer; serialize ignores the returned copy of the buffer.
     */
    private static String writePair(String key, Object value, StringBuffer sb) {
        sb.append('\"');
        if (key == null) {
            sb.append("null");
        } else {
            JsonEncoder.quote(key, sb);
        }

        sb.append('\"');
        sb.append(':');
        sb.append(JsonEncoder.valueToString(value));

        return sb.toString();
    }

    public static String serialize(Map map) {
        if (map == null) {
            return "null";
        }

        StringBuffer sb = new StringBuffer();
        boolean first = true;
        Iterator iter = map.entrySet().iterator();

        sb.append('{');
        while (iter.hasNext()) {
            if (first) {
                first = false;
            } else {
                sb.append(',');
            }

            Map.Entry entry = (Map.Entry) iter.next();
            // String.valueOf turns every key into text, so non-string keys are written by their
            // toString text and a null key reaches writePair as the string null.
            writePair(String.valueOf(entry.getKey()), entry.getValue(), sb);
        }
        sb.append('}');
        return sb.toString();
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
