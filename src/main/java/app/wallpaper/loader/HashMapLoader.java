/*
 * Fills the shared MainActivity.wallpapersMap and MainActivity.referencesList on a background
 * thread, then starts a StorageCleanupThread. The map is first read back as JSON from
 * MainActivity.preferences. Only when that gives nothing or an empty map is the raw text resource
 * parsed into key/value pairs, saved back as JSON, and the key list rebuilt and saved. Otherwise
 * the saved reference list is read, and rebuilt from the map's keys only if it comes back empty.
 * MainActivity.preferences is read with no check, so it must be set before start() is called.
 */
package app.wallpaper.loader;

import android.content.SharedPreferences;
import android.util.Log;

import com.cyvorio.new_pubg_wallpapers.MainActivity;
import com.cyvorio.new_pubg_wallpapers.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashMapLoader extends Thread{
    public final MainActivity activity;

    public HashMapLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {


        //=================== Read data from txt file  and store it in a hashmap ==========================================================================================



        final HashMap<String, String> hashMap = new Gson().fromJson(MainActivity.preferences.getString("pubg_1.0.5_hash_map", null), new StringMapTypeToken().getType());
        // With no saved preference, fromJson gets a null string and returns null. An empty map
        // takes its place, so the size check below runs instead of throwing.
        if (hashMap == null) MainActivity.wallpapersMap = new HashMap<>();
        else MainActivity.wallpapersMap = hashMap;
        BufferedReader reader;
        if (MainActivity.wallpapersMap.size() < 1) {
            Log.d("MainActivity", "readUrlsFile: yes");
            // The lines are joined with no separator, so an entry cannot depend on line breaks. An
            // IOException keeps whatever was read before it.
            InputStream stream = activity.getResources().openRawResource(R.raw.pubg_wallpapers_hash);
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(stream));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // each entry looks like key:>"name",value:>"url":end
            Matcher entryMatcher = Pattern.compile("key:(.*?):end").matcher(builder);
            // The entry pattern's group(1) is the text between key: and :end. For
            // key:>"name",value:>"url":end that is >"name",value:>"url", and from it the key
            // pattern takes name and the value pattern takes url.
            Pattern keyPattern = Pattern.compile(">\"(.*?)\",");
            Pattern valuePattern = Pattern.compile("value:>\"(.*?)\"");
            while (entryMatcher.find()) {
                String entry = entryMatcher.group(1);
                if (entry != null) {
                    Matcher keyMatcher = keyPattern.matcher(entry);
                    Matcher valueMatcher = valuePattern.matcher(entry);
                    String key = keyMatcher.find() ? keyMatcher.group(1) : "";
                    String value = valueMatcher.find() ? valueMatcher.group(1) : "";
                    // An entry with a missing or empty part prints a stack trace and hits the
                    // break. Later entries are dropped, but earlier ones stay in the map and are
                    // still saved below.
                    if (key != null && value != null && key.length() >= 1 && value.length() >= 1) {
                        MainActivity.wallpapersMap.put(key, value);
                        continue;
                    }
                }
                try {
                    throw new Exception("Something wrong with txt file pubg_wallpapers_hash");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // The map is saved even when parsing stopped early or found nothing. An empty saved
            // map reads back as empty, so the resource is parsed again on the next run.
            SharedPreferences.Editor editor = MainActivity.preferences.edit();
            String json = new Gson().toJson(MainActivity.wallpapersMap);
            editor.putString("pubg_1.0.5_hash_map", json);
            editor.apply();
            // The reference list takes the key order of the HashMap, which that class does not
            // define.
            MainActivity.referencesList = new LinkedList<>();
            MainActivity.referencesList.addAll(MainActivity.wallpapersMap.keySet());
            MainActivity.saveList(MainActivity.referencesList, "referencesLinkedList");
        } else {
            // An empty saved list is rebuilt from the map's keys and saved again, so the list
            // follows the map.
            MainActivity.referencesList = MainActivity.readLinkedList("referencesLinkedList");
            if (MainActivity.referencesList.size() < 1) {
                MainActivity.referencesList.addAll(MainActivity.wallpapersMap.keySet());
                MainActivity.saveList(MainActivity.referencesList, "referencesLinkedList");
            }
        }


        Log.i("MainActivity", "Size :>" + MainActivity.referencesList.size());
        // Cleanup starts only after the map and list are in place, on its own thread.
        new StorageCleanupThread(activity).start();
    }
}
