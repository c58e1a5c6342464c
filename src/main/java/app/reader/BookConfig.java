/*
 * Loads config.json from a reader directory and fills chapter, font, font-size and theme lists
 * from it. The file is read line by line into one string. A read failure falls back to "{}", and
 * JSON that fails to parse leaves all four lists at their empty defaults. Each array that is
 * present is walked in order, and each element becomes a data record wrapped in its entry class.
 * The no-arg constructor leaves everything empty.
 */
package app.reader;

import pathutil.PathUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookConfig {
   public ArrayList<FontEntry> fontEntries = new ArrayList<>();
   public ArrayList<FontSizeEntry> fontSizeEntries = new ArrayList<>();
   public ArrayList<ThemeEntry> themeEntries = new ArrayList<>();
   public JSONArray chapters = new JSONArray();

   public BookConfig(String readerPath) {
      String content;
      String configFileName = "config.json";
      configFileName = PathUtils.join(readerPath, configFileName);
      FileInputStream stream = null;
      InputStreamReader inputStreamReader = null;
      BufferedReader bufferedReader = null;
      String line = null;
      try {
          stream = new FileInputStream(new File(configFileName));
          inputStreamReader = new InputStreamReader(stream);
          bufferedReader = new BufferedReader(inputStreamReader);
         StringBuilder builder = new StringBuilder();
         // readLine drops line terminators; JSON treats them only as whitespace between tokens, so
         // joining lines keeps the content parseable.
         while ((line = bufferedReader.readLine()) != null) {
            builder.append(line);
         }
         stream.close();
         inputStreamReader.close();

         content = builder.toString();
      } catch (IOException e) {
         e.printStackTrace();
         // "{}" parses without error, so a missing or unreadable file leads to empty lists instead
         // of the early return below.
         content = "{}";
      }

      JSONObject jsonObject = null;
      try {
         jsonObject = new JSONObject(content);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      // Reached only when content is not valid JSON; all lists keep their initial empty values.
      if (jsonObject == null) {
         return;
      }
      String name, style, file = "";
      // Read chapters
      if (jsonObject.has("chapters")) {
         // optJSONArray returns null when the value is not an array, and that null then replaces
         // the empty default.
         chapters = jsonObject.optJSONArray("chapters");
      }
      // Read fonts
      if (jsonObject.has("font")) {
         // Each array is expected to hold objects; a non-array value or a non-object element makes
         // the following calls on it fail.
         JSONArray array = jsonObject.optJSONArray("font");
         JSONObject fontObject;
         FontEntry.FontEntryData fontData;
         for (int i = 0; i < array.length(); i++) {
            fontObject = array.optJSONObject(i);

            // optString returns an empty string for a missing key, so absent fields become ""
            // rather than null.
            name = fontObject.optString("name");
            style = fontObject.optString("style");
            file = fontObject.optString("file");

             fontData = new FontEntry.FontEntryData();
            fontData.name = name;
            fontData.style = style;
            fontData.file = file;

            FontEntry fontEntry = new FontEntry(fontData, null);
            fontEntries.add(fontEntry);
         }
      }
      // Read font sizes
      if (jsonObject.has("font_size")) {
         JSONArray array = jsonObject.optJSONArray("font_size");

         for (int i = 0; i < array.length(); i++) {
            JSONObject fontSizeObject = array.optJSONObject(i);
            // optInt returns 0 when screen is missing or not convertible to a number.
            int screen = fontSizeObject.optInt("screen");
            name = fontSizeObject.optString("name");
            style = fontSizeObject.optString("style");
            file = fontSizeObject.optString("file");

            FontSizeEntry.FontSizeEntryData fontSizeData = new FontSizeEntry.FontSizeEntryData();
            fontSizeData.screen = screen;
            fontSizeData.name = name;
            fontSizeData.style = style;
            fontSizeData.file = file;

            FontSizeEntry fontSizeEntry = new FontSizeEntry(fontSizeData, null);
            fontSizeEntries.add(fontSizeEntry);
         }
      }
      // Read themes
      if (jsonObject.has("theme")) {
         JSONArray array = jsonObject.optJSONArray("theme");
         JSONObject themeObject;
         ThemeEntry.ThemeEntryData themeData;
         for (int i = 0; i < array.length(); i++) {
            themeObject = array.optJSONObject(i);

            name = themeObject.optString("name");
            style = themeObject.optString("style");
            // The JSON keys bg and text map to the background and text fields of the theme record.
            String bg = themeObject.optString("bg");
            String text = themeObject.optString("text");
            file = themeObject.optString("file");

             themeData = new ThemeEntry.ThemeEntryData();
            themeData.name = name;
            themeData.style = style;
            themeData.background = bg;
            themeData.text = text;
            themeData.file = file;

            ThemeEntry themeEntry = new ThemeEntry(themeData, null);
            themeEntries.add(themeEntry);
         }
      }

   }

   public BookConfig() {
   }
}
