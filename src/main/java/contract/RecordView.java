/*
 * The callback the record screen implements to receive the list of guide types.
 */
package contract;

import com.dortanor.base.bean.GuideTypeData;

import java.util.List;

import mvp.BaseView;

public interface RecordView extends BaseView {

    void showTypes(List<GuideTypeData> dataList);
}
