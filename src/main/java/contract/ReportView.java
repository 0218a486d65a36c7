/*
 * Callbacks for the report screen: the selectable report types, and success of a submitted report.
 */
package contract;

import com.dortanor.base.bean.ReportType;

import java.util.List;

import mvp.BaseView;

public interface ReportView extends BaseView {

    void onReportTypesLoaded(List<ReportType> list);

    void onSubmitSuccess();
}
