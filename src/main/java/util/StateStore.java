package util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept for the life of the process.
 */
public class StateStore {

    private static final Map<String, String> values = new HashMap<>();

    public static void put(String key, String value) {
        values.put(key, value);
    }
}
