/*
 * Describes one action of a guide with its id, name, length limit, type, required and enable
 * flags, parent guide id, example, code, list text and input. It can be built from JSON by
 * objectFromData or passed between components as a Parcelable. Parcel values carry no keys, so
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order and with
 * the same types. GuideData rebuilds its list of actions through CREATOR.
 */
package com.dortanor.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class GuideActionData implements Parcelable {

    public static GuideActionData objectFromData(String str) {

        return new Gson().fromJson(str, GuideActionData.class);
    }

    private int guideActionId;
    private String guideActionName;
    private int maxLength;
    private int actionType;
    /**
     * Kept as an int, so Gson expects a numeric JSON value here, and a JSON true or false would
     * fail to parse.
     */
    private int required;
    private int enableFlag;
    private int guideId;
    private String guideActionExample;
    private String guideActionCode;
    /**
     * Held as one String; this class does not split or parse it.
     */
    private String guideActionList;
    private String input;

    public GuideActionData() {
    }

    public int getGuideActionId() {
        return guideActionId;
    }

    public void setGuideActionId(int guideActionId) {
        this.guideActionId = guideActionId;
    }

    public String getGuideActionName() {
        return guideActionName;
    }

    public void setGuideActionName(String guideActionName) {
        this.guideActionName = guideActionName;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public int getGuideId() {
        return guideId;
    }

    public void setGuideId(int guideId) {
        this.guideId = guideId;
    }

    public String getGuideActionExample() {
        return guideActionExample;
    }

    public void setGuideActionExample(String guideActionExample) {
        this.guideActionExample = guideActionExample;
    }

    public String getGuideActionCode() {
        return guideActionCode;
    }

    public void setGuideActionCode(String guideActionCode) {
        this.guideActionCode = guideActionCode;
    }

    public String getGuideActionList() {
        return guideActionList;
    }

    public void setGuideActionList(String guideActionList) {
        this.guideActionList = guideActionList;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.guideActionId);
        dest.writeString(this.guideActionName);
        dest.writeInt(this.maxLength);
        dest.writeInt(this.actionType);
        // enableFlag is written before required even though it is declared after it. The Parcel
        // constructor reads them in the same swapped order, so the two must change together.
        dest.writeInt(this.enableFlag);
        dest.writeInt(this.required);
        dest.writeInt(this.guideId);
        dest.writeString(this.guideActionExample);
        dest.writeString(this.guideActionCode);
        dest.writeString(this.guideActionList);
        dest.writeString(this.input);
    }

    protected GuideActionData(Parcel in) {
        // Reads in the exact order that writeToParcel writes. A mismatch would shift every later
        // value into the wrong field, or read a String where an int was written.
        this.guideActionId = in.readInt();
        this.guideActionName = in.readString();
        this.maxLength = in.readInt();
        this.actionType = in.readInt();
        this.enableFlag = in.readInt();
        this.required = in.readInt();
        this.guideId = in.readInt();
        this.guideActionExample = in.readString();
        this.guideActionCode = in.readString();
        this.guideActionList = in.readString();
        this.input = in.readString();
    }

    /**
     * The Parcel framework, and GuideData through createTypedArrayList, use this static factory to
     * rebuild single instances and arrays.
     */
    public static final Creator<GuideActionData> CREATOR = new Creator<GuideActionData>() {
        @Override
        public GuideActionData createFromParcel(Parcel source) {
            return new GuideActionData(source);
        }

        @Override
        public GuideActionData[] newArray(int size) {
            return new GuideActionData[size];
        }
    };
}
