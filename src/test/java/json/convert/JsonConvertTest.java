package json.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class JsonConvertTest {
    public static class Plan {
        /**
         * A static final field must not be written (checked below).
         */
        public static final long serialVersionUID = 1L;
        public String name;
        public int price;
        public List<String> tags;
        public Map<String, Integer> counts;
    }

    @Test
    public void beanWithMapSurvivesJsonRoundTrip() {
        Plan plan = new Plan();
        plan.name = "year";
        plan.price = 128;
        plan.tags = List.of("vip", "renew");
        // Inserted b then a, yet the JSON below lists a first, so the writer sorts map keys.
        plan.counts = new LinkedHashMap<>();
        plan.counts.put("b", 2);
        plan.counts.put("a", 1);

        String json = JsonSupport.toJson(plan);
        assertTrue(json, json.contains("\"counts\":{\"a\":1,\"b\":2}"));
        assertFalse(json, json.contains("serialVersionUID"));

        Plan back = (Plan) JsonReader.parse(json, Plan.class);
        assertEquals("year", back.name);
        assertEquals(128, back.price);
        assertEquals(List.of("vip", "renew"), back.tags);
        assertEquals(Map.of("a", 1, "b", 2), back.counts);
    }

    @Test
    public void primitiveArraysAreWrittenAsLists() {
        // Primitive arrays are written as JSON lists.
        assertEquals("[1,2,3]", JsonSupport.toJson(new int[]{1, 2, 3}));
    }

    @Test
    public void mapTargetsKeepTheirClassAndRejectNonStringKeys() {
        // The converter builds the requested TreeMap, so the keys come back sorted, with y first.
        TreeMap<String, Integer> sorted = JsonReader.convert(new org.json.alipay.b("{\"z\":1,\"y\":2}"),
                new com.google.gson.reflect.TypeToken<TreeMap<String, Integer>>() {}.getType());
        assertEquals("y", sorted.firstKey());
        try {
            // A map whose keys are not Strings is refused with IllegalArgumentException.
            JsonSupport.toJson(Map.of(1, "x"));
            throw new AssertionError("non-String key accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("Map key must be String!", expected.getMessage());
        }
    }
}
