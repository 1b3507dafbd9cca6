/*
 * Reads JSON objects from app assets and plain files, writes them to files, and looks up values by
 * dot-separated key paths. A read that fails in any way yields null instead of throwing.
 * writeJsonFile passes I/O and JSON errors on and creates its file through FileUtils.touchFile.
 */
package app.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * Walks every name but the last with getJSONObject and reads the last with get, so "a.b.c"
	 * returns node.a.b.c. A missing key, or a value on the way that is not an object, throws, and
	 * the result is null. A selector without dots reads a top-level key.
	 */
	public static Object getJsonValue(JSONObject node, String selector)
	{
		Object value = null;
        try
        {
            String[] names = selector.split("\\.");
            int len = names.length - 1;
            for (int i = 0; i < len; i++)
                node = node.getJSONObject(names[i]);
            value = node.get(names[len]);
        }
        catch (Exception ex)
        {
        }

        return value;
	}

	/**
	 * Returns defVal for values that are not strings as well as for missing ones; numbers and
	 * booleans are not converted.
	 */
	public static String getJsonString(JSONObject node, String selector, String defVal)
	{
		Object value = getJsonValue(node, selector);
		if (value instanceof String)
			return (String)value;
		return defVal;
	}

	public static JSONObject readJsonAsset(Context context, String fileName)
    {
    	BufferedReader r = null;
    	JSONObject o = null;
        try
        {
            InputStream in = (AssetManager.AssetInputStream)(context.getResources().getAssets().open(fileName));
			r = new BufferedReader(new InputStreamReader(in));
            StringBuilder buf = new StringBuilder();
            String line;
            // Lines are joined again with newlines before parsing, so only the line endings of the
            // text change.
            while ((line=r.readLine())!=null)
                buf.append(line+"\n");
            o = new JSONObject(buf.toString());
        }
        catch (Exception ex) {
        }
        finally {
            try
            {
                if(r!=null)
                    r.close();
            }
            catch(Exception ex)
            {
            }
        }
        return o;
    }

    public static JSONObject readJsonFile(String fileName)
    {
    	BufferedReader r = null;
    	JSONObject o = null;
        try
        {
			r = new BufferedReader(new FileReader(fileName));
            StringBuilder buf = new StringBuilder();
            String line;
            while ((line=r.readLine())!=null)
                buf.append(line+"\n");
            o = new JSONObject(buf.toString());
        }
        catch (Exception ex) {
        }
        finally {
            try
            {
                if(r!=null)
                    r.close();
            }
            catch(Exception ex)
            {
            }
        }
        return o;
    }

    public static void writeJsonFile(String fileName, JSONObject obj) throws IOException, JSONException
    {
        File f = FileUtils.touchFile(fileName);
        BufferedWriter w = new BufferedWriter(new FileWriter(f));
        // Written with two-space indentation.
        w.write(obj.toString(2));
        w.close();
    }
}
