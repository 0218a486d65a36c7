/*
 * Callbacks for the generation screen: guide actions and a loaded article on success, and
 * onTaskCreated, which per its own comment reports only a failed task creation.
 */
package contract;

import com.dortanor.base.bean.ArticleData;
import com.dortanor.base.bean.GuideActionData;

import java.util.List;

import mvp.BaseView;

public interface GenerationView extends BaseView {

    void onGuideActionsLoaded(List<GuideActionData> list);

    void onArticleLoaded(ArticleData articleData);

    /**
     * Called only for a task that was not created: taskCreat carries the prohibited words and
     * labels, or is null and errorMsg says why.
     */
    void onTaskCreated(ArticleData taskCreat, String errorMsg);
}
