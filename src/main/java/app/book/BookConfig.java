/*
 * Loads a book's settings from the config.json file inside the given book folder and turns its
 * arrays into typed lists. The constructor reads the whole file into one string and parses it as a
 * JSON object. It then fills the public chapters, fonts, fontSizes and themes fields from the
 * "chapters", "font", "font_size" and "theme" keys. If the file can't be read, the text stays
 * "{}", so all four fields keep their empty defaults. If parsing fails, the constructor returns
 * early with the same result. The no-argument constructor also leaves all four empty.
 */
package app.book;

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
    /**
     * The four fields start empty, so callers get empty collections rather than null when a key is
     * absent or loading fails.
     */
    public ArrayList<FontFace> fonts = new ArrayList<>();
    public ArrayList<FontSizeConfig> fontSizes = new ArrayList<>();
    public ArrayList<ThemeConfig> themes = new ArrayList<>();
    public JSONArray chapters = new JSONArray();


    public BookConfig(String bookPath) {
        // Fallback text: a missing or unreadable file parses as an empty object, so none of the
        // key checks below match.
        String text = "{}";
        File configFile = new File(PathUtils.join(bookPath, "config.json"));
        try {
            FileInputStream fileInputStream = new FileInputStream(configFile);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are appended with no separator because readLine strips line ends, so the file
            // is parsed as one joined line of JSON.
            while (true) {
                String strCurrentLine = bufferedReader.readLine();
                if (strCurrentLine != null) {
                    stringBuilder.append(strCurrentLine);
                    continue;
                }
                break;
            }
            fileInputStream.close();
            inputStreamReader.close();
            // Assigned only after the whole file is read, so an IOException part way through
            // leaves text as "{}" rather than a partial document.
            text = stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // json is null only when parsing threw; returning here keeps the empty defaults.
        if (json == null)
            return;
        if (json.has("chapters")) {
            // Replaces the default empty array with the file's own chapters array.
            chapters = json.optJSONArray("chapters");
        }

        if (json.has("font")) {
            JSONArray jsonArray;
            jsonArray = json.optJSONArray("font");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.optJSONObject(i);
                // optString gives "" for a missing key, so a font entry without "name", "style" or
                // "file" yields empty strings rather than null.
                String name = data.optString("name");
                String style = data.optString("style");
                String file = data.optString("file");
                FontFace.FontFaceSpec font = new FontFace.FontFaceSpec();
                font.family = name;
                font.style = style;
                font.file = file;

                FontFace fontFace = new FontFace(font, null);
                fonts.add(fontFace);
            }
        }

        if (json.has("font_size")) {
            JSONArray jsonArray;
            jsonArray = json.optJSONArray("font_size");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.optJSONObject(i);
                // optInt gives 0 when "screen" is missing or not a number.
                int screen = data.optInt("screen");
                String name = data.optString("name");
                String style = data.optString("style");
                String file = data.optString("file");
                FontSizeConfig.FontSizeSpec fontSize = new FontSizeConfig.FontSizeSpec();
                fontSize.screen = screen;
                fontSize.family = name;
                fontSize.style = style;
                fontSize.file = file;

                FontSizeConfig fontSizeConfig = new FontSizeConfig(fontSize, null);
                fontSizes.add(fontSizeConfig);
            }
        }

        if (json.has("theme")) {
            JSONArray jsonArray;
            jsonArray = json.optJSONArray("theme");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.optJSONObject(i);
                String name = data.optString("name");
                String style = data.optString("style");
                // The "bg" and "text" keys map to the spec's background and text fields; "name"
                // becomes family, as with fonts.
                String bg = data.optString("bg");
                String textColor = data.optString("text");
                String file = data.optString("file");
                ThemeConfig.ThemeSpec theme = new ThemeConfig.ThemeSpec();
                theme.family = name;
                theme.style = style;
                theme.background = bg;
                theme.text = textColor;
                theme.file = file;

                ThemeConfig themeConfig = new ThemeConfig(theme, null);
                themes.add(themeConfig);
            }
        }
    }

    /**
     * Creates a config with all four fields empty, without reading any file.
     */
    public BookConfig() {
    }
}
