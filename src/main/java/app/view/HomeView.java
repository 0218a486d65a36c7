package app.view;

import app.base.BaseView;

import com.dortanor.base.bean.ConfigData;
import com.dortanor.base.bean.MaterialData;

import java.util.List;

public interface HomeView extends BaseView {
    /**
     * scenesId repeats the id that was passed to loadMaterials.
     */
    void showMaterials(List<MaterialData> data, int scenesId);
    void showConfig(ConfigData data);
    void showLoading();
}
