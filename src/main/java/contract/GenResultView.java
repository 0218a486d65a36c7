/*
 * Callbacks for the generation result screen: guide actions, a finished article, or a refusal for
 * prohibited content that may carry no data.
 */
package contract;

import com.dortanor.base.bean.ArticleData;
import com.dortanor.base.bean.GuideActionData;

import java.util.List;

import mvp.BaseView;

public interface GenResultView extends BaseView {

    void onGuideActions(List<GuideActionData> list);

    /**
     * data carries the prohibited words and labels, or is null when the failure has only a message.
     */
    void onProhibitedContent(ArticleData data, String message);

    void onArticleResult(ArticleData data);
}
