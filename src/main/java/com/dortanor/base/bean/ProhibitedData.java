/*
 * Holds a labels string and a words string parsed from JSON by Gson, with getters and setters.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class ProhibitedData {

    private String labels;
    private String words;

    /**
     * Returns null for a null argument and throws JsonSyntaxException on malformed JSON.
     */
    public static ProhibitedData objectFromData(String str) {

        return new Gson().fromJson(str, ProhibitedData.class);
    }

    public String getLabels() {
        return labels;
    }

    public String getWords() {
        return words;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
