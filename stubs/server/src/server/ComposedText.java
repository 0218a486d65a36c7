/*
 * Stand-in for the language model behind the server's gpt endpoints, which can't be had here: it
 * composes its text from the prompt and the history it is sent, within maxTokens characters, and
 * checks prompts against the prohibited words in stubs/server/data/prohibited_words.txt and the
 * sensitive words in stubs/server/data/sensitive_words.txt.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class ComposedText {
    private ComposedText() {
    }

    /**
     * The prohibited words found in the prompt and their labels (prohibited_words.txt: a word and
     * its label a line), each joined by commas, or null.
     */
    static String[] prohibited(AppServer s, String prompt) throws IOException {
        if (prompt == null) return null;
        List<String> found = new ArrayList<>(), labels = new ArrayList<>();
        for (String line : s.text("prohibited_words.txt").split("\\R")) {
            String[] word = line.trim().split("\\s+");
            if (!word[0].isEmpty() && prompt.contains(word[0])) {
                found.add(word[0]);
                if (word.length > 1 && !labels.contains(word[1])) labels.add(word[1]);
            }
        }
        return found.isEmpty() ? null : new String[]{String.join(",", found), String.join(",", labels)};
    }

    /** Whether the prompt holds a word of sensitive_words.txt (one a line). */
    static boolean sensitive(AppServer s, String prompt) throws IOException {
        for (String word : s.text("sensitive_words.txt").split("\\R")) {
            if (prompt != null && !word.trim().isEmpty() && prompt.contains(word.trim())) return true;
        }
        return false;
    }

    /** Whether the whole text composed for this prompt and history fits in maxTokens characters. */
    static boolean fits(String prompt, String history, String maxTokens) {
        return compose(prompt, history, maxTokens).length() == compose(prompt, history, String.valueOf(Integer.MAX_VALUE)).length();
    }

    /** Text built from the prompt (and, for a continuation, the last answer in the history). */
    static String compose(String prompt, String history, String maxTokens) {
        String topic = prompt == null ? "" : prompt.trim();
        String previous = "";
        if (history != null && !history.isEmpty()) {
            JsonArray messages = JsonParser.parseString(history).getAsJsonArray();
            for (JsonElement m : messages) {
                if ("assistant".equals(m.getAsJsonObject().get("role").getAsString())) {
                    previous = m.getAsJsonObject().get("content").getAsString();
                }
            }
        }
        StringBuilder text = new StringBuilder();
        if (previous.isEmpty()) {
            text.append("【").append(topic).append("】\n");
            text.append("围绕“").append(topic).append("”，写给每一个认真生活的人。");
        } else {
            text.append("接着上文：").append(previous.length() > 20 ? previous.substring(previous.length() - 20) : previous).append("……");
        }
        text.append("愿你把平凡的日子过成诗，把每一次出发都当作新的开始。");
        int max = 500;
        try {
            max = Integer.parseInt(maxTokens);
        } catch (NumberFormatException ignored) {
        }
        return text.length() > max ? text.substring(0, Math.max(0, max)) : text.toString();
    }

    /** The text cut into the small pieces a stream sends. */
    static List<String> chunks(String text) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < text.length(); i += 8) out.add(text.substring(i, Math.min(text.length(), i + 8)));
        return out;
    }
}
