package org.json.encode.parser;

/**
 * One token of JSON text. type is 0 for a value (held in value), 1 "{", 2 "}", 3 "[", 4 "]",
 * 5 ",", 6 ":" and -1 for end of input.
 */
public class JsonToken {
    public int type;
    public Object value;

    public JsonToken(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return "token " + type + " (" + value + ")";
    }
}
