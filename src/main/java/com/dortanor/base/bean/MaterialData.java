/*
 * Serializable record of a text item with its keywords, user id, text, time, generation type,
 * three boolean flags, linked article details, cover, three counters and a sort number. It is
 * filled by the full constructor, by setters after the empty constructor, or by Gson through
 * objectFromData. The fields are package-private, so classes in this package can read and write
 * them without the accessors.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;

@Keep
public class MaterialData implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID = 4590400513850083610L;

    /**
     * Numeric values use the boxed Long, so they stay null when unset or absent from the JSON, and
     * unboxing one into a long then throws NullPointerException.
     */
    Long id;
    String keyWords;
    String userId;
    String copyWriting;
    Long time;
    /**
     * The int fields default to 0 and the booleans to false when missing from the JSON or after
     * the no-argument constructor.
     */
    int genTypeId;
    String genType;
    /**
     * Gson maps these to the JSON keys isMaterial, isFavorites and isUpVote by field name; the
     * getIs and setIs accessor names play no part in that mapping.
     */
    boolean isMaterial;
    boolean isFavorites;
    boolean isUpVote;
    Long articleId;
    String appCode;
    int scenesId;
    String articleTitle;
    String articleDescription;
    String materialCover;
    Long hit;
    Long upVote;
    Long favourite;
    String articlePreview;
    int sortNum;

    /**
     * Takes all twenty-one fields in declaration order. Adjacent parameters often share a type,
     * for example the Long counters hit, upVote and favourite, so a swapped argument still
     * compiles.
     */
    public MaterialData(Long id, String keyWords, String userId, String copyWriting, Long time, int genTypeId, String genType, boolean isMaterial, boolean isFavorites, boolean isUpVote, Long articleId, String appCode, int scenesId, String articleTitle, String articleDescription, String materialCover, Long hit, Long upVote, Long favourite, String articlePreview, int sortNum) {
        this.id = id;
        this.keyWords = keyWords;
        this.userId = userId;
        this.copyWriting = copyWriting;
        this.time = time;
        this.genTypeId = genTypeId;
        this.genType = genType;
        this.isMaterial = isMaterial;
        this.isFavorites = isFavorites;
        this.isUpVote = isUpVote;
        this.articleId = articleId;
        this.appCode = appCode;
        this.scenesId = scenesId;
        this.articleTitle = articleTitle;
        this.articleDescription = articleDescription;
        this.materialCover = materialCover;
        this.hit = hit;
        this.upVote = upVote;
        this.favourite = favourite;
        this.articlePreview = articlePreview;
        this.sortNum = sortNum;
    }

    public static MaterialData objectFromData(String str) {

        // Creates a new Gson on each call. Gson builds the object through the no-argument
        // constructor, so fields missing from the JSON keep their defaults, and a null input
        // returns null.
        return new Gson().fromJson(str, MaterialData.class);
    }
    // Getters
    public Long getId() {
        return id;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public String getUserId() {
        return userId;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public Long getTime() {
        return time;
    }

    public int getGenTypeId() {
        return genTypeId;
    }

    public String getGenType() {
        return genType;
    }

    /**
     * Returns a primitive, so it is never null, unlike the Long getters.
     */
    public boolean getIsMaterial() {
        return isMaterial;
    }

    public boolean getIsFavorites() {
        return isFavorites;
    }

    public boolean getIsUpVote() {
        return isUpVote;
    }

    public Long getArticleId() {
        return articleId;
    }

    public String getAppCode() {
        return appCode;
    }

    public int getScenesId() {
        return scenesId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleDescription() {
        return articleDescription;
    }

    public String getMaterialCover() {
        return materialCover;
    }

    public Long getHit() {
        // May return null, so check the value before unboxing it for arithmetic.
        return hit;
    }

    public Long getUpVote() {
        return upVote;
    }

    public Long getFavourite() {
        return favourite;
    }

    public String getArticlePreview() {
        return articlePreview;
    }

    public int getSortNum() {
        return sortNum;
    }

    // Setters
    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setGenTypeId(int genTypeId) {
        this.genTypeId = genTypeId;
    }

    public void setGenType(String genType) {
        this.genType = genType;
    }

    public void setIsMaterial(boolean isMaterial) {
        this.isMaterial = isMaterial;
    }

    public void setIsFavorites(boolean isFavorites) {
        this.isFavorites = isFavorites;
    }

    public void setIsUpVote(boolean isUpVote) {
        this.isUpVote = isUpVote;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setScenesId(int scenesId) {
        this.scenesId = scenesId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setArticleDescription(String articleDescription) {
        this.articleDescription = articleDescription;
    }

    public void setMaterialCover(String materialCover) {
        this.materialCover = materialCover;
    }

    public void setHit(Long hit) {
        this.hit = hit;
    }

    public void setUpVote(Long upVote) {
        this.upVote = upVote;
    }

    public void setFavourite(Long favourite) {
        this.favourite = favourite;
    }

    public void setArticlePreview(String articlePreview) {
        this.articlePreview = articlePreview;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Gson uses this constructor when it exists, and setter-based building starts here with every
     * field at its default.
     */
    public MaterialData() {
    }


}
