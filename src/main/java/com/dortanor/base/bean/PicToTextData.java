/*
 * Holds the decoded JSON reply of an image-to-text request: a list of recognized text entries,
 * each with its confidence statistics, plus error code and message fields. Each of the three
 * nested levels has its own Gson factory, so a whole reply or a single fragment can be parsed from
 * a string.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

/**
 * 图片转文字
 */
@Keep
public class PicToTextData {

    private int direction;
    /**
     * Both error fields stay null when the JSON omits them, and they are kept as strings, not
     * parsed into numbers.
     */
    private String error_code;
    private String error_msg;
    private long log_id;
    /**
     * This is null, not empty, when the key is missing, so iterating it without a null check fails
     * on such replies. Its size is not tied to words_result_num, which Gson fills separately from
     * its own key.
     */
    private List<WordsResultBean> words_result;
    private int words_result_num;

    public static PicToTextData objectFromData(String str) {
        return new Gson().fromJson(str, PicToTextData.class);
    }

    public int getDirection() {
        return direction;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public long getLog_id() {
        return log_id;
    }

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public void setWords_result(List<WordsResultBean> words_result) {
        this.words_result = words_result;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }

    @Keep
    public static class WordsResultBean {
        /**
         * Null when the entry has no probability object; otherwise each of its three doubles
         * defaults to 0.0 for a missing key.
         */
        private ProbabilityBean probability;
        private String words;

        public static WordsResultBean objectFromData(String str) {
            return new Gson().fromJson(str, WordsResultBean.class);
        }

        public ProbabilityBean getProbability() {
            return probability;
        }

        public String getWords() {
            return words;
        }

        public void setProbability(ProbabilityBean probability) {
            this.probability = probability;
        }

        public void setWords(String words) {
            this.words = words;
        }

        @Keep
        public static class ProbabilityBean {
            private double average;
            private double min;
            private double variance;

            public static ProbabilityBean objectFromData(String str) {
                return new Gson().fromJson(str, ProbabilityBean.class);
            }

            public double getAverage() {
                return average;
            }

            public double getMin() {
                return min;
            }

            public double getVariance() {
                return variance;
            }

            public void setAverage(double average) {
                this.average = average;
            }

            public void setMin(double min) {
                this.min = min;
            }

            public void setVariance(double variance) {
                this.variance = variance;
            }
        }
    }
}
