package com.jalvitec.app.common.fragments;

/**
 * The user's private questions (Constants.Fragment.Questions): the forum screen listing the
 * questions that are not public, which are shown to their author and to doctors. A question posted
 * from here is private.
 */
public class QuestionsFragment extends ForumFragment {

    /**
     * A constant, so this screen always lists and posts private questions.
     */
    @Override
    protected boolean isPublic() {
        return false;
    }

    @Override
    public String getName() {
        return "QuestionsFragment";
    }

    @Override
    public String getTitle() {
        return "Questions";
    }
}
