/*
 * Enumerates the generation kinds. Each kind has a numeric id, a type code string passed to the
 * generator, three string resource ids (keyword template, input hint, text case), a display title
 * and a word range. Titles are resolved through App's instance when the enum class is first
 * loaded, so the App singleton must exist by then, and each title keeps the text it had at that
 * moment. The static lookups scan values() by id, or by title in getId, and return fixed defaults
 * when nothing matches.
 */
package com.dortanor.copywriting.tool;

import androidx.annotation.Keep;

import com.dortanor.copywriting.App;

@Keep
public enum GenType {

    TYPE_WX(
            1,
            "B1",
            2131755171,
            2131755442,
            2131755425, App.getInstance().getString(2131755402), 1, 400)
    ,


    TYPE_XHS(2,
            "B2",
            2131755172,
            2131755443,
            2131755426, App.getInstance().getString(2131755464), 100, 1100),


    TYPE_WEIBO(3, "B3", 2131755170,
            2131755441,
            2131755424, App.getInstance().getString(2131755461), 10, 250),


    TYPE_ZHIHU(4, "B4", 2131755173,
            2131755444,
            2131755427, App.getInstance().getString(2131755465), 100, 1100),


    TYPE_UNIVERSAL(5, "B5", 2131755169,
            2131755440,
            2131755423, App.getInstance().getString(2131755460), 1, 1500),

    /**
     * TYPE_PIC and TYPE_VIDEO have an empty type code, zero word bounds and the same resource id
     * in all three resource slots; that id is also the fallback the resource lookups below return.
     */
    TYPE_PIC(1001, "", 2131755434, 2131755434, 2131755434,
            App.getInstance().getString(2131755294), 0, 0),

    TYPE_VIDEO(1002, "", 2131755434, 2131755434, 2131755434,
            App.getInstance().getString(2131755592), 0, 0);


    private int funId;

    private String gptType;


    private int textCaseRes;
    private int keywordParamsRes;

    private int textHintRes;

    private String title;
    private int minWords;
    private int maxWords;

     /**
      * Parameter order differs from field order: keywordParamsRes comes before textHintRes and
      * textCaseRes, matching the positional values in each constant above.
      */
     GenType(int id, String gptType, int keywordParamsRes, int textHintRes,
                    int textCaseRes, String title, int minWords, int maxWords) {

        this.funId = id;
        this.gptType = gptType;
        this.keywordParamsRes = keywordParamsRes;
        this.textHintRes = textHintRes;
        this.textCaseRes = textCaseRes;
        this.title = title;
        this.minWords = minWords;
        this.maxWords = maxWords;
    }

    public int getId() {
        return funId;
    }

    public int getKeywordParams() {
        return keywordParamsRes;
    }
    public String getGptType(){
         return gptType;
    }

    public int getTextHintRes() {
        return textHintRes;
    }

    public int getTextCaseRes() {
        return textCaseRes;
    }

    public String getTitle() {
        return title;
    }

    public int getMinWords() {
        return minWords;
    }

    public int getMaxWords() {
        return maxWords;
    }

    /**
     * Matches on the resolved title text; no match returns 0, which no constant uses as its id.
     */
    public static int getId(String type) {

        for (GenType genType : GenType.values()) {

            if (genType.getTitle().equals(type)) {
                return genType.getId();
            }
        }
        return 0;
    }

    /**
     * An unknown id gives an empty string, which ResultActivity would show as an empty title.
     */
    public static String getTitle(int typeId) {

        for (GenType genType : GenType.values()) {

            if (genType.getId() == typeId) {
                return genType.getTitle();
            }
        }
        return "";
    }

    /**
     * The fallback for an unknown id is the resource shared by the picture and video types.
     */
    public static int getKeywordParamsById(int typeId) {

        for (GenType genType : GenType.values()) {

            if (genType.getId() == typeId) {
                return genType.getKeywordParams();
            }
        }
        return 2131755434;
    }

    /**
     * Unknown ids and the picture and video types both yield an empty type code.
     */
    public static String getGptTypeById(int typeId){
         for (GenType genType:GenType.values()){
             if (genType.getId() == typeId){
                 return genType.getGptType();
             }
         }
         return "";
    }

    public static int getTextHintById(int typeId) {

        for (GenType genType : GenType.values()) {

            if (genType.getId() == typeId) {
                return genType.getTextHintRes();
            }
        }
        return 2131755434;
    }

    public static int getTextCaseById(int typeId) {

        for (GenType genType : GenType.values()) {

            if (genType.getId() == typeId) {
                return genType.getTextCaseRes();
            }
        }
        return 2131755434;
    }

    /**
     * The defaults for unknown ids, 1 here and 1500 in getMaxWords, equal TYPE_UNIVERSAL's range.
     */
    public static int getMinWords(int typeId) {

        for (GenType genType : GenType.values()) {

            if (genType.getId() == typeId) {
                return genType.getMinWords();
            }
        }
        return 1;
    }

    public static int getMaxWords(int typeId) {

        for (GenType genType : GenType.values()) {

            if (genType.getId() == typeId) {
                return genType.getMaxWords();
            }
        }
        return 1500;
    }
}
