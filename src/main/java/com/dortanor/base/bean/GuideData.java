/*
 * Describes one guide with its id, name, icon, description, three length ints, enable flag, type
 * id and name, a template text and a list of GuideActionData actions. objectFromData parses it
 * from JSON, where Gson fills guideActions from a nested array. As a Parcelable it writes the
 * action list with writeTypedList, so each action is flattened by its own writeToParcel and
 * rebuilt through GuideActionData.CREATOR. GuideTypeData in turn nests a list of these.
 */
package com.dortanor.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

@Keep
public class GuideData implements Parcelable {

    public static GuideData objectFromData(String str) {

        return new Gson().fromJson(str, GuideData.class);
    }

    private int guideId;
    private String guideName;
    private String guideIcon;
    private String guideDesc;
    private int maxLength;
    private int minLength;
    private int defaultLength;
    private int enableFlag;
    private int guideTypeId;
    private String guideTypeName;
    private String gptTemplateContent;
    /**
     * Null when the JSON has no such key. writeTypedList then writes a null marker and
     * createTypedArrayList returns null, so the null survives a parcel round trip.
     */
    private List<GuideActionData> guideActions;

    public GuideData() {
    }

    public String getGuideIcon() {
        return guideIcon;
    }

    public void setGuideIcon(String guideIcon) {
        this.guideIcon = guideIcon;
    }

    public String getGuideDesc() {
        return guideDesc;
    }

    public void setGuideDesc(String guideDesc) {
        this.guideDesc = guideDesc;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public int getDefaultLength() {
        return defaultLength;
    }

    public void setDefaultLength(int defaultLength) {
        this.defaultLength = defaultLength;
    }

    public int getGuideId() {
        return guideId;
    }

    public void setGuideId(int guideId) {
        this.guideId = guideId;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    public int getGuideTypeId() {
        return guideTypeId;
    }

    public void setGuideTypeId(int guideTypeId) {
        this.guideTypeId = guideTypeId;
    }

    public String getGuideTypeName() {
        return guideTypeName;
    }

    public void setGuideTypeName(String guideTypeName) {
        this.guideTypeName = guideTypeName;
    }

    public String getGptTemplateContent() {
        return gptTemplateContent;
    }

    public void setGptTemplateContent(String gptTemplateContent) {
        this.gptTemplateContent = gptTemplateContent;
    }

    public List<GuideActionData> getGuideActions() {
        return guideActions;
    }

    public void setGuideActions(List<GuideActionData> guideActions) {
        this.guideActions = guideActions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.guideId);
        dest.writeString(this.guideName);
        dest.writeString(this.guideIcon);
        dest.writeString(this.guideDesc);
        // The write order differs from the declaration order, with enableFlag placed before the
        // three lengths. The Parcel constructor mirrors it exactly, and both must change together.
        dest.writeInt(this.enableFlag);
        dest.writeInt(this.maxLength);
        dest.writeInt(this.minLength);
        dest.writeInt(this.defaultLength);
        dest.writeInt(this.guideTypeId);
        dest.writeString(this.guideTypeName);
        dest.writeString(this.gptTemplateContent);
        // Writes the size and then a presence marker for each element. Non-null actions go through
        // their own writeToParcel, null elements come back as null, and an empty list comes back
        // as an empty list.
        dest.writeTypedList(this.guideActions);
    }

    protected GuideData(Parcel in) {
        this.guideId = in.readInt();
        this.guideName = in.readString();
        this.guideIcon = in.readString();
        this.guideDesc = in.readString();
        this.enableFlag = in.readInt();
        this.maxLength = in.readInt();
        this.minLength = in.readInt();
        this.defaultLength = in.readInt();
        this.guideTypeId = in.readInt();
        this.guideTypeName = in.readString();
        this.gptTemplateContent = in.readString();
        // GuideActionData's read order governs the nested values. The result is always an
        // ArrayList, even if a different List type was set before parceling.
        this.guideActions = in.createTypedArrayList(GuideActionData.CREATOR);
    }

    /**
     * The Parcel framework, and GuideTypeData through createTypedArrayList, use this static
     * factory to rebuild guides.
     */
    public static final Creator<GuideData> CREATOR = new Creator<GuideData>() {
        @Override
        public GuideData createFromParcel(Parcel source) {
            return new GuideData(source);
        }

        @Override
        public GuideData[] newArray(int size) {
            return new GuideData[size];
        }
    };
}
