package org.json.encode;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.encode.parser.JsonContainerProvider;
import org.json.encode.parser.JsonParseException;
import org.json.encode.parser.JsonParser;
import org.junit.Test;

public class JsonParserTest {

    @Test
    public void parsesAnAdConfiguration() throws Exception {
        JsonObject json = (JsonObject) new JsonParser().parse("{\"strategy\":\"TopFirst\",\"param\":[{\"adName\":\"AdMob\",\"adType\":\"interstitial\","
                + "\"appID\":\"app\",\"adKey\":\"key\",\"placementID\":\"unit\"}],\"callback\":\"Canvas.AdNode@AdManager.onAdResult\"}");
        assertEquals("TopFirst", json.get("strategy"));
        assertEquals("Canvas.AdNode@AdManager.onAdResult", json.get("callback"));
        JsonObject ad = (JsonObject) ((JsonArray) json.get("param")).get(0);
        assertEquals("AdMob", ad.get("adName"));
        assertEquals("unit", ad.get("placementID"));
    }

    @Test
    public void printedJsonParsesBackToAnEqualValue() throws Exception {
        JsonObject nested = new JsonObject();
        nested.put("n", null);
        nested.put("whole", Long.valueOf(-12));
        nested.put("fraction", Double.valueOf(2.5e-3));
        JsonArray list = new JsonArray();
        list.add(Boolean.TRUE);
        list.add(Boolean.FALSE);
        list.add(nested);
        JsonObject json = new JsonObject();
        json.put("list", list);
        json.put("text", "say \"hi\" \\ a/b\nnext\t\u00e9\u4e2d\u0001");

        assertEquals(json, new JsonParser().parse(json.toJsonString()));
        assertEquals("[null,\"a\\\"\"]", JsonArray.serialize(asList(null, "a\"")));
        assertEquals("null", JsonEncoder.valueToString(Double.NaN));
    }

    @Test
    public void badInputThrows() {
        String[] bad = {"{} 1", "{\"a\":1", "{1:2}", "[1,#]", "\"open", "[tru]"};
        for (String text : bad) {
            try {
                new JsonParser().parse(text);
                fail(text);
            } catch (JsonParseException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("position"));
            }
        }
    }

    @Test
    public void providerContainersAreFilled() throws Exception {
        JsonContainerProvider provider = new JsonContainerProvider() {
            public Map getMap() {
                return new LinkedHashMap();
            }

            public List getList() {
                return new LinkedList();
            }
        };
        Map json = (Map) new JsonParser().parse("{\"b\":[1,{\"c\":2}],\"a\":3}", provider);
        assertSame(LinkedHashMap.class, json.getClass());
        assertEquals(asList("b", "a"), new LinkedList(json.keySet()));
        assertSame(LinkedList.class, json.get("b").getClass());
        assertSame(LinkedHashMap.class, ((List) json.get("b")).get(1).getClass());
    }
}
