/*
 * The callback for the result screen; a single method covers both outcomes and signals failure
 * with a null result.
 */
package contract;

import com.dortanor.base.bean.ArticleData;

import mvp.BaseView;

public interface ResultView extends BaseView {

    /**
     * input repeats the input passed to generate; result is null when generation failed.
     */
    void onGenerated(ArticleData result, String input);
}
