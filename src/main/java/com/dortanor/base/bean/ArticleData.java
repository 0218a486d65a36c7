/*
 * Serializable holder for an article's text fields, all kept as Strings. It is filled either
 * through setters or from a JSON string by objectFromData. Gson matches JSON keys to field names,
 * so renaming a field changes which key it reads, and @Keep stops the shrinker from removing or
 * renaming the class.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;

@Keep
public class ArticleData implements Serializable {

    /**
     * A fixed serial version keeps serialized copies readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -4853952427071578010L;

    private String input;
    private String requestId;
    private String role;
    private String deductWords;
    private String words;
    private String labels;
    private String result;
    private String content;

    public static ArticleData objectFromData(String str) {

        // Creates a new Gson on each call. Fields missing from the JSON stay null, a null input
        // returns null, and malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(str, ArticleData.class);
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDeductWords() {
        return deductWords;
    }

    public void setDeductWords(String deductWords) {
        this.deductWords = deductWords;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
