package com.cyronex.rubaobao.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson round trip used to turn the loosely typed area list of getCity into CityArrEntity objects.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String listToJson(List<?> list) {
        return gson.toJson(list);
    }

    /**
     * Parses a JSON array, converting each element to the given class.
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        JsonArray array = gson.fromJson(json, JsonArray.class);
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
