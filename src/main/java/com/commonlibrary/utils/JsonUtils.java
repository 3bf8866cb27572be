/*
 * Turns a JSON array into an ArrayList of the given bean class using Gson.
 */
package com.commonlibrary.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * JSON to beans with Gson.
 */
public class JsonUtils {

    /** A JSON array as a list of beans of the class. */
    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        // Builds ArrayList<clazz> at runtime so that Gson creates beans, not maps, for the
        // elements.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }
}
