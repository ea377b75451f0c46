package com.ixsario.housekeeping.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON to entities with Gson (fills private fields; classes need no empty constructor).
 */
public class UtilJSONHelper {

    private static final Gson gson = new Gson();

    public static <T> T getSingleBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * @param type e.g. new TypeToken&lt;ArrayList&lt;X&gt;&gt;(){}.getType()
     */
    public static <T> List<T> getList(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
