package org.json.encode;

/**
 * A value that writes itself as JSON text.
 */
public interface JsonSerializable {
    String toJsonString();
}
