/*
 * Thin wrapper over one Gson instance per mapper; note that fromJson takes the target class first.
 */
package json;

import com.google.gson.Gson;

/**
 * JSON mapping through Gson.
 */
public class JsonMapper {
    private final Gson gson = new Gson();

    public Object fromJson(Class<?> type, String json) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
