/*
 * Wraps Gson to turn objects into JSON text, parse JSON text into a given class, and read a named
 * member of a JSON object as an element or an array. The member readers return null when the
 * parent element or the member is absent.
 */
package com.android.dahua.dhcommon.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class JSONUtils {


    /**
     * A new Gson is created on every call, and a null object serialises to "null".
     */
    public static String toJSON(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        return json;
    }


    public static <T> T parseT(String str, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(str, clazz);
    }


    public static <T> T parseT(String str) {
        return new Gson().fromJson(str, new TypeToken<T>() {
        }.getType());
    }


    public static JsonElement getJsonSubObject(JsonElement elelement,
                                               String subName) {
        if (elelement == null) {
            return null;
        } else {
            // getAsJsonObject throws IllegalStateException when the element is not an object, such
            // as an array, so callers must pass an object.
            JsonObject obj = elelement.getAsJsonObject();
            if (obj == null) {
                return null;
            } else {
                JsonElement subEle = obj.get(subName);
                if (subEle == null) {
                    return null;
                } else {
                    return subEle;
                }
            }
        }
    }

    /**
     * get json array by name
     *
     * @param elelement
     * @param subName
     * @return
     */

    public static JsonArray getJsonSubArray(JsonElement elelement, String subName) {
        if (elelement != null) {
            JsonObject obj = elelement.getAsJsonObject();
            if (obj != null) {
                JsonElement subEle = obj.get(subName);
                if (subEle != null) {
                    // A member that exists but is not an array, including an explicit JSON null,
                    // makes getAsJsonArray throw rather than return null.
                    return subEle.getAsJsonArray();
                }
            }
        }
        return null;
    }


}
