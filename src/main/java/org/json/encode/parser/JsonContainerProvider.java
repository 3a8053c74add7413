package org.json.encode.parser;

import java.util.List;
import java.util.Map;

/**
 * Supplies the containers JsonParser fills in place of JsonObject and JsonArray.
 */
public interface JsonContainerProvider {
    Map getMap();

    List getList();
}
