/*
 * Fixed catalogue of material scenes, each pairing a numeric scene id, a display title read from
 * string resources and a short abbreviation. The static helpers scan all constants in order to
 * translate between id, title and abbreviation, returning "" or 0 when nothing matches. Titles are
 * read through App.getInstance() when the enum class is first initialised, so the App instance
 * must exist by then. They keep the text resolved at that moment.
 */
package com.dortanor.copywriting.material;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.StringUtils;
import com.dortanor.copywriting.App;
import com.dortanor.copywriting.R;

/**
 * @Description: 素材场景枚举
 */
@Keep
public enum MaterialScene {
    /**
     * Ids run from 646 to 654 with 652 absent, so 652 or any other unlisted id finds no constant.
     */
    SCENE_DAILY(646, App.getInstance().getString(R.string.material_category_daily), "rczf"),
    SCENE_SOUL(647, App.getInstance().getString(R.string.material_category_soul), "qgwa"),
    SCENE_INSPIRATIONAL(648, App.getInstance().getString(R.string.material_category_inspirational), "lzwa"),
    SCENE_TRAVEL(649, App.getInstance().getString(R.string.material_category_travel), "lxwa"),
    SCENE_MOUTH(650, App.getInstance().getString(R.string.material_category_mouth), "yfwa"),
    SCENE_FESTIVAL(651, App.getInstance().getString(R.string.material_category_festival), "jrwa"),
    SCENE_WX(653, App.getInstance().getString(R.string.material_category_wx), "pyqwa"),
    SCENE_FUNNY(654, App.getInstance().getString(R.string.material_category_funny), "yqwa"),
    ;

    private int scenesId;
    private String materialTitle;
    private String scenesAbbreviation;

    MaterialScene(int scenesId, String materialTitle, String scenesAbbreviation) {
        this.scenesId = scenesId;
        this.materialTitle = materialTitle;
        this.scenesAbbreviation = scenesAbbreviation;
    }

    /**
     * For example, 649 returns SCENE_TRAVEL's title, while an unlisted id returns an empty string.
     */
    public static String getMaterialTitleById(int id) {
        for (MaterialScene materialScene : MaterialScene.values()) {
            if (materialScene.getScenesId() == id) {
                return materialScene.getMaterialTitle();
            }
        }
        return "";
    }

    /**
     * Compares through StringUtils.equals, so a null argument just matches no constant and yields
     * "".
     */
    public static String getMaterialTitleByScenes(String scenes) {
        for (MaterialScene materialScene : MaterialScene.values()) {
            if (StringUtils.equals(materialScene.getScenesAbbreviation(), scenes)) {
                return materialScene.getMaterialTitle();
            }
        }
        return "";
    }

    /**
     * Same scan as getMaterialTitleById but returns the abbreviation; 653, for example, gives
     * "pyqwa".
     */
    public static String getScenesAbbreviationById(int id) {
        for (MaterialScene materialScene : MaterialScene.values()) {
            if (materialScene.getScenesId() == id) {
                return materialScene.getScenesAbbreviation();
            }
        }
        return "";
    }

    public String getMaterialTitle() {
        return materialTitle;
    }

    public String getScenesAbbreviation() {
        return scenesAbbreviation;
    }

    public int getScenesId() {
        return scenesId;
    }

    /**
     * Matches on the title text loaded at class initialisation using equals; a null or unknown
     * title matches nothing and yields 0.
     */
    public static int getScenesId(String materialTitle) {
        for (MaterialScene materialScene : MaterialScene.values()) {
            if (materialScene.getMaterialTitle().equals(materialTitle)) {
                return materialScene.getScenesId();
            }
        }
        return 0;

    }
}
