/*
 * Wraps a private SharedPreferences file. Each write uses commit(), which is synchronous and
 * returns whether the write succeeded. Integer lists are stored as JSON text and read back into
 * lists, while strings and ints are stored directly.
 */
package cn.com.teltator.livesdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceStore
{
    private SharedPreferences prefs;

    public PreferenceStore(Context context)
    {
        System.out.println("Context<>" + context);
        prefs = context.getSharedPreferences("cbsrpreference.db",
                Context.MODE_PRIVATE);
    }

    public boolean remove2(String key){
        // Returns false if the write did not reach storage.
        return prefs.edit().remove(key).commit();
    }
    
    public boolean putString2(String key, String value)
    {
        return prefs.edit().putString(key, value).commit();
    }

    /**
     * 获取存储的字符串value
     * 
     * @param key
     *            字符串键值
     * @return 字符串value
     */
    public String getString(String key, String defaultValue)
    {
        return prefs.getString(key, defaultValue);
    }

    public boolean putIntList(String key, List<Integer> value)
    {
        // The list is wrapped in an object under the same key as the preference. For example, key
        // "orderParams" with [115, 116] stores the string {"orderParams":[115,116]}. A null list
        // throws NullPointerException at value.size().
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        for (int i = 0; i < value.size(); i++)
        {
            array.put(value.get(i));
        }

        try
        {
            object.put(key, array);
        } catch (JSONException e)
        {
            // The exception is only printed, and the object is still written.
            e.printStackTrace();
        }
        return prefs.edit().putString(key, object.toString()).commit();
    }

    /**
     * 存储整型value
     */

    public boolean putInt2(String key, int value)
    {
        return prefs.edit().putInt(key, value).commit();
    }

    /**
     * 获取存储的整型value
     * 
     * @param key
     *            键值
     * @return 整型value
     */
    public int getInt(String key, int defaultValue)
    {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Reverses putIntList and always returns a list, which is empty when nothing can be read.
     */
    public List<Integer> getIntList(String key)
    {
        List<Integer> values = new ArrayList<Integer>();
        // A missing key yields "", which JSONObject cannot parse, so the catch below leaves the
        // list empty.
        String array = prefs.getString(key, "");
        if (array != null)
        {
            JSONObject object;
            try
            {
                object = new JSONObject(array);
                JSONArray jsonArray = object.getJSONArray(key);
                if (jsonArray != null)
                {
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        values.add(jsonArray.getInt(i));
                    }
                }
            } catch (JSONException e)
            {
                // If an element is not numeric, the values read before it are kept and the rest
                // are dropped.
                e.printStackTrace();
            }
        }
        return values;
    }
    
    /**
     * 获取字符串value，如果无则返回""
     * 
     * @param key
     *            字符串键值
     * @return 字符串value
     */
    public String getStringOrEmpty(String key)
    {
        return getString(key, "");
    }

}
