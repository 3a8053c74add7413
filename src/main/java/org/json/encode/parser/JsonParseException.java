package org.json.encode.parser;

/**
 * Bad JSON input. errorType is 0 for an unexpected character, 1 for an unexpected token and 2
 * for an unexpected exception while reading.
 */
public class JsonParseException extends Exception {
    private static final long serialVersionUID = 1L;
    private static final String[] ERROR_TYPES = {"Unexpected character", "Unexpected token", "Unexpected exception"};

    public JsonParseException(int position, int errorType, Object unexpected) {
        super(ERROR_TYPES[errorType] + " (" + unexpected + ") at position " + position + ".");
    }
}
