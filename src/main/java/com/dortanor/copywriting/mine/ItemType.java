/*
 * Lists the entries of the "mine" menu, each pairing a numeric id with a title taken from string
 * resources. The titles are read through App.getInstance() when the enum class is first
 * initialised. So App must already exist before ItemType is first touched, and the titles keep the
 * locale that was active at that moment. getByType maps a stored id back to its constant.
 */
package com.dortanor.copywriting.mine;

import androidx.annotation.Keep;

import com.dortanor.copywriting.App;
import com.dortanor.copywriting.R;

/**
 * 条目类型枚举
 */
@Keep
public enum ItemType {
    /**
     * 文案
     */
    ITEM_COPY_WRITING(1, App.getInstance().getString(R.string.title_copy_writing)),
    /**
     * 我的收藏
     */
    ITEM_FAVORITES(2, App.getInstance().getString(R.string.title_favorites)),
    /**
     * 我的点赞
     */
    ITEM_LIKES(3, App.getInstance().getString(R.string.title_upVote)),
    /**
     * 在线客服
     */
    ITEM_ONLINE_KEFU(4, App.getInstance().getString(R.string.title_feedback)),

    /**
     * Id 5 uses title_user_feedback, while id 4 uses title_feedback, so the two entries show
     * different titles.
     */
    ITEM_FEEDBACK(5, App.getInstance().getString(R.string.title_user_feedback)),
    /**
     * 隐私政策
     */
    ITEM_PRIVACY_POLICY(6, App.getInstance().getString(R.string.title_privacy_policy)),
    /**
     * 用户协议
     */
    ITEM_USER_AGREEMENT(7, App.getInstance().getString(R.string.title_user_agreement)),
    /**
     * 系统设置
     */
    ITEM_SETTING(8, App.getInstance().getString(R.string.title_setting));

    /**
     * 条目类型
     */
    private int typeId;
    /**
     * 标题
     */
    private String title;

    ItemType(int id, String title) {
        this.typeId = id;
        this.title = title;
    }

    /**
     * 通过类型查找条目，找不到时返回 ITEM_COPY_WRITING
     *
     * @param typeId 条目类型
     * @return 对应的条目
     */
    public static ItemType getByType(int typeId) {
        // Linear scan over all eight constants. Because an unknown id such as 0 or 9 also yields
        // ITEM_COPY_WRITING, callers cannot tell it apart from id 1.
        for (ItemType itemType : ItemType.values()) {
            if (itemType.getTypeId() == typeId)
                return itemType;
        }
        return ITEM_COPY_WRITING;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

}
