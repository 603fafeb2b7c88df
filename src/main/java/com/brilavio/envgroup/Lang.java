package com.brilavio.envgroup;

/**
 * The app's language, "th" or "en". MainActivity sets it from the THAI/ENG spinner and every
 * screen reads it for its titles and requests.
 */
public class Lang {
    private static Lang ourInstance = new Lang();
    private String lang = "th";

    public static Lang getInstance() {
        return ourInstance;
    }

    private Lang() {
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
