/*
 * Callbacks for the extraction screen. Member info, a completed word deduction and a failure code
 * each arrive through their own method.
 */
package contract;

import com.dortanor.base.bean.MemberInfo;

import mvp.BaseView;

public interface ExtractView extends BaseView {

    /**
     * selectedMimeType repeats the mime type passed to requestMemberInfo.
     */
    void onMemberInfoLoaded(MemberInfo memberInfo, int selectedMimeType);

    /**
     * countFromStatus is the word count that was deducted.
     */
    void onWordsDeducted(long countFromStatus);

    void onRequestFailed(int resCode);
}
