package app.view;

import mvp.BaseView;

import com.dortanor.base.bean.ConfigData;
import com.dortanor.base.bean.GuideData;
import com.dortanor.base.bean.GuideTypeData;
import com.dortanor.base.bean.MaterialData;

import java.util.List;

public interface HomeView extends BaseView {
    /**
     * scenesId repeats the id that was passed to loadMaterials.
     */
    void showMaterials(List<MaterialData> data, int scenesId);
    void showConfig(ConfigData data);
    void hideLoading();

    /**
     * The guide callbacks are taken only by the screen that loads guides (HomeFragment); the
     * material screens keep these empty defaults.
     */
    default void showGuideTypes(List<GuideTypeData> data) {
    }

    /**
     * guideTypeId repeats the id that was passed to loadGuides.
     */
    default void showGuides(List<GuideData> data, int guideTypeId) {
    }
}
