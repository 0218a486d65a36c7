/*
 * The callback the feedback screen implements; its one method reports that the submission
 * succeeded.
 */
package contract;

import mvp.BaseView;

public interface FeedbackView extends BaseView {

    void onSubmitSuccess();
}
