/*
 * Top of a three-level tree: a guide type with an id, name, app code and description that holds a
 * list of GuideData, each of which holds GuideActionData. objectFromData parses the whole tree
 * from one JSON string through Gson. The Parcelable methods write and read it recursively, each
 * level handing its children to their own CREATOR.
 */
package com.dortanor.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

@Keep
public class GuideTypeData implements Parcelable {

    public static GuideTypeData objectFromData(String str) {

        return new Gson().fromJson(str, GuideTypeData.class);
    }

    private int guideTypeId;
    private String guideTypeName;
    private String appCode;
    private String guideTypeDesc;
    /**
     * Null when absent from the JSON; the typed-list parcel calls keep that null across a round
     * trip.
     */
    private List<GuideData> guides;

    public GuideTypeData() {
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

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getGuideTypeDesc() {
        return guideTypeDesc;
    }

    public void setGuideTypeDesc(String guideTypeDesc) {
        this.guideTypeDesc = guideTypeDesc;
    }

    public List<GuideData> getGuides() {
        return guides;
    }

    public void setGuides(List<GuideData> guides) {
        this.guides = guides;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in declaration order: one int, three Strings, then the typed list. The Parcel
        // constructor must read the same sequence.
        dest.writeInt(this.guideTypeId);
        dest.writeString(this.guideTypeName);
        dest.writeString(this.appCode);
        dest.writeString(this.guideTypeDesc);
        dest.writeTypedList(this.guides);
    }

    protected GuideTypeData(Parcel in) {
        this.guideTypeId = in.readInt();
        this.guideTypeName = in.readString();
        this.appCode = in.readString();
        this.guideTypeDesc = in.readString();
        // Returns an ArrayList built by GuideData.CREATOR, which in turn rebuilds each guide's
        // actions.
        this.guides = in.createTypedArrayList(GuideData.CREATOR);
    }

    public static final Creator<GuideTypeData> CREATOR = new Creator<GuideTypeData>() {
        @Override
        public GuideTypeData createFromParcel(Parcel source) {
            return new GuideTypeData(source);
        }

        @Override
        public GuideTypeData[] newArray(int size) {
            return new GuideTypeData[size];
        }
    };
}
