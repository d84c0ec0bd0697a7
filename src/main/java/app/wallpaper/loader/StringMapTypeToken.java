package app.wallpaper.loader;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The type of the saved wallpaper map, which HashMapLoader reads back.
 */
public class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
