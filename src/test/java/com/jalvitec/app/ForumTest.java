/*
 * Runs the forum and Questions screens as Robolectric activities against the shared
 * BackendStandIn. Each test logs in fresh accounts by building SplashActivity, opens screens by
 * fragment ordinal in a SimpleFragmentActivity, and drives them by clicking views. It then checks
 * both what the lists show and what rows the backend stored. Backend replies arrive
 * asynchronously, so every step that waits on data polls with AppTestSupport.waitFor instead of
 * asserting at once. Before each test the SharedData singleton and the cached user are reset, so
 * lists, counts and logins do not carry over between tests.
 */
package com.jalvitec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvitec.app.auth.activities.SplashActivity;
import com.jalvitec.app.backend.BackendStandIn;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.QuestionsAdapter;
import com.jalvitec.app.common.fragments.ForumCommentsFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.ForumComment;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The forum: public questions, private questions (the Questions screen), posting a question and
 * commenting on one, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForumTest {
    /**
     * One backend for the whole class; find(table, column, value) returns the matching row as a
     * JsonObject, or null while no row matches.
     */
    private final BackendStandIn server = AppTestSupport.backend();

    @Before
    public void noSelectionsLeftFromAnotherTest() {
        // Sets the private static field named instance to null, so state held by an earlier test's
        // SharedData object is not reused here.
        ReflectionHelpers.setStaticField(SharedData.class, "instance", null);
        // Clears the cached logged-in user; each test then logs in its own accounts.
        CacheManager.getInstance().logoutUser();
    }

    // public questions list, post a question, comments
    @Test
    public void postedQuestionIsListedForTheNextReader() {
        logIn("patient", "Amaka");
        SimpleFragmentActivity forum = open(Constants.Fragment.Forum);
        assertEquals("Forum", text(forum, R.id.tv_header_title));

        post(forum, "Is a daily walk enough exercise?");
        // Right after posting, the latest dialog still shows the success message, and the progress
        // indicator has already been dismissed.
        assertEquals("Your question has been posted.", alertText());
        assertFalse(AlertUtils.isShowingProgress());
        // A question posted from the Forum screen is stored with IsPublic true.
        assertTrue(server.find("forumQuestions", "Question", "Is a daily walk enough exercise?").get("IsPublic").getAsBoolean());

        // A second account reads the list, so the question must come back from the server and not
        // from the poster's own session.
        logIn("patient", "Bola");
        assertTrue(questionsShown(open(Constants.Fragment.Forum)).contains("Is a daily walk enough exercise?"));
    }

    @Test
    public void privateQuestionIsListedForItsAuthorAndForDoctorsOnly() {
        logIn("patient", "Chika");
        SimpleFragmentActivity questions = open(Constants.Fragment.Questions);
        assertEquals("Questions", text(questions, R.id.tv_header_title));
        // Posting from the Questions screen rather than the Forum stores the question with
        // IsPublic false.
        post(questions, "Private: is my dose right?");
        assertFalse(server.find("forumQuestions", "Question", "Private: is my dose right?").get("IsPublic").getAsBoolean());

        assertTrue(questionsShown(open(Constants.Fragment.Questions)).contains("Private: is my dose right?"));
        // Even the author does not see a private question in the public Forum list.
        assertFalse(questionsShown(open(Constants.Fragment.Forum)).contains("Private: is my dose right?"));

        logIn("patient", "Dayo");
        // Another patient's Questions list leaves it out.
        assertFalse(questionsShown(open(Constants.Fragment.Questions)).contains("Private: is my dose right?"));

        logIn("doctor", "Eze");
        // A doctor's Questions list includes it.
        assertTrue(questionsShown(open(Constants.Fragment.Questions)).contains("Private: is my dose right?"));
    }

    @Test
    public void commentShowsUnderItsQuestionAndRaisesTheAskersCount() {
        // The asker is kept so the test can switch back to this account later without logging in
        // again.
        User asker = logIn("patient", "Fola");
        post(open(Constants.Fragment.Forum), "Which fruit helps with iron?");

        logIn("doctor", "Gbenga");
        SimpleFragmentActivity forum = open(Constants.Fragment.Forum);
        openQuestion(forum, "Which fruit helps with iron?");
        // Clicking a question row starts a new SimpleFragmentActivity holding the comments.
        SimpleFragmentActivity comments = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        assertEquals("Which fruit helps with iron?", text(comments, R.id.tv_question));
        // the comments load first (a list loaded after the comment is sent would hide it)
        AppTestSupport.waitFor("no comments yet", () -> comments.findViewById(R.id.tv_no_records).getVisibility() == View.VISIBLE);
        ((EditText) comments.findViewById(R.id.et_comment)).setText("Oranges, with iron-rich food.");
        comments.findViewById(R.id.btn_send).performClick();
        RecyclerView list = comments.findViewById(R.id.rv_messages);
        AppTestSupport.waitFor("the comment", () -> list.getAdapter().getItemCount() == 1);
        // Once the comment is sent, the input field is emptied.
        assertEquals("", ((EditText) comments.findViewById(R.id.et_comment)).getText().toString());

        // the asker's dashboard counts the comment; opening the forum marks it seen
        CacheManager.getInstance().setLoggedInUser(asker);
        // The dashboard loads the unseen-comment count for the asker, who was set as cached user
        // just above.
        AppTestSupport.startApp(PatientDashboardActivity.class);
        AppTestSupport.waitFor("the count", () -> SharedData.getInstance().getUnSeenForumComments() == 1);
        // Sending the comment also stored a notification row keyed by the asker's profile id.
        JsonObject notification = server.find("notifications", "ProfileId", asker.getUserId());
        assertEquals("DoctorForumComments", notification.get("NotificationType").getAsString());

        SimpleFragmentActivity askersForum = open(Constants.Fragment.Forum);
        // The row object found above is polled, so this relies on the backend updating that same
        // row in place when the asker opens the forum.
        AppTestSupport.waitFor("the notification seen", () -> !notification.get("IsActive").getAsBoolean());
        openQuestion(askersForum, "Which fruit helps with iron?");
        SimpleFragmentActivity askersComments = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        RecyclerView askersList = askersComments.findViewById(R.id.rv_messages);
        // The asker sees the doctor's comment listed under the question.
        AppTestSupport.waitFor("the listed comment", () -> askersList.getAdapter().getItemCount() == 1);
    }

    @Test
    public void commentArrivingAsASignalIsAddedToTheOpenQuestionOnly() {
        logIn("patient", "Hauwa");
        SimpleFragmentActivity forum = open(Constants.Fragment.Forum);
        post(forum, "Can I exercise after a cold?");
        // The forum is reopened so that its list is loaded again and includes the question just
        // posted.
        forum = open(Constants.Fragment.Forum);
        openQuestion(forum, "Can I exercise after a cold?");
        SimpleFragmentActivity comments = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        // The fragment is taken directly so the test can call onCommentReceived the way an
        // incoming signal would.
        ForumCommentsFragment screen = (ForumCommentsFragment) comments.getCurrentFragment();
        RecyclerView list = comments.findViewById(R.id.rv_messages);
        AppTestSupport.waitFor("the comments", () -> comments.findViewById(R.id.tv_no_records).getVisibility() == View.VISIBLE);
        String questionId = server.find("forumQuestions", "Question", "Can I exercise after a cold?").get("Id").getAsString();

        // A comment carrying a different question id should be ignored; only the second comment
        // matches the open question.
        screen.onCommentReceived(new ForumComment("other-question", "9", "Dr Ike", "", "Not for this one"));
        screen.onCommentReceived(new ForumComment(questionId, "9", "Dr Ike", "", "Rest for a few days first."));
        // Idling the main looper runs any UI updates the fragment posted, before the count is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // One item: only the comment whose id matches the open question was added.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void searchKeepsTheMatchingQuestions() {
        logIn("patient", "Ibrahim");
        post(open(Constants.Fragment.Forum), "Headache after screens?");
        post(open(Constants.Fragment.Forum), "Best sleep position for back pain?");
        SimpleFragmentActivity forum = open(Constants.Fragment.Forum);
        // Waiting for the loaded list first means the search filters real data rather than an
        // empty adapter.
        questionsShown(forum);

        ((EditText) forum.findViewById(R.id.et_search)).setText("HEADACHE");

        QuestionsAdapter adapter = (QuestionsAdapter) ((RecyclerView) forum.findViewById(R.id.rv_forum)).getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals("Headache after screens?", adapter.getItem(0).getQuestion());
    }

    @Test
    public void attachImageButtonOffersCameraOrGallery() {
        logIn("patient", "Jide");
        // Granting both permissions up front lets the image button show its chooser instead of
        // asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SimpleFragmentActivity forum = open(Constants.Fragment.Forum);
        forum.findViewById(R.id.btn_post_question).performClick();
        SimpleFragmentActivity post = AppTestSupport.nextActivity(SimpleFragmentActivity.class);

        post.findViewById(R.id.btn_post_image).performClick();

        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof AlertDialog && chooser.isShowing());
        // The chooser lists exactly two entries, camera and gallery.
        assertEquals(2, ((AlertDialog) chooser).getListView().getAdapter().getCount());
    }

    @Test
    public void emptyQuestionIsNotPosted() {
        logIn("patient", "Kunle");
        SimpleFragmentActivity forum = open(Constants.Fragment.Forum);
        forum.findViewById(R.id.btn_post_question).performClick();
        SimpleFragmentActivity post = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        ((EditText) post.findViewById(R.id.et_question)).setText("   ");
        post.findViewById(R.id.btn_post_question).performClick();

        assertEquals("Kindly fill question to continue", alertText());
    }

    /** A new account of the type, logged in, with the start-up lists loaded by SplashActivity. */
    private static User logIn(String type, String firstName) {
        User user = AppTestSupport.loggedIn(type, firstName);
        // SplashActivity fetches the start-up lists, and the screens opened later read them from
        // SharedData.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until the speciality list is set and BASE_URL is non-empty, both of which the
        // start-up sequence fills.
        AppTestSupport.waitFor("the start-up lists", () -> SharedData.getInstance().getSpecialityList() != null
                && !Constants.BASE_URL.isEmpty());
        return user;
    }

    /** Posts a question from a forum or questions screen and waits for the server to have it. */
    private void post(SimpleFragmentActivity list, String question) {
        // Opens the post screen from the list screen passed in; the post screen is started as the
        // next SimpleFragmentActivity.
        list.findViewById(R.id.btn_post_question).performClick();
        SimpleFragmentActivity post = AppTestSupport.nextActivity(SimpleFragmentActivity.class);
        assertEquals("Post A Question", text(post, R.id.tv_header_title));
        ((EditText) post.findViewById(R.id.et_question)).setText(question);
        post.findViewById(R.id.btn_post_question).performClick();
        // Both conditions are needed: the row must exist on the server and the success alert must
        // be showing before the caller goes on.
        AppTestSupport.waitFor("the posted question", () -> server.find("forumQuestions", "Question", question) != null
                && "Your question has been posted.".equals(alertText()));
    }

    /** The questions a forum or questions screen lists once it has loaded. */
    private static List<String> questionsShown(SimpleFragmentActivity screen) {
        // Waits until rows appear or the no-records view shows; in the latter case the returned
        // list is empty.
        RecyclerView list = screen.findViewById(R.id.rv_forum);
        AppTestSupport.waitFor("the questions", () -> list.getAdapter().getItemCount() > 0
                || screen.findViewById(R.id.tv_no_records).getVisibility() == View.VISIBLE);
        QuestionsAdapter adapter = (QuestionsAdapter) list.getAdapter();
        List<String> questions = new ArrayList<>();
        // Reads question texts from the adapter rather than from views, so rows that have not been
        // laid out are included too.
        for (int i = 0; i < adapter.getItemCount(); i++) questions.add(adapter.getItem(i).getQuestion());
        return questions;
    }

    /**
     * Finds the row's position by text; if the question is not listed, indexOf gives -1, no view
     * holder exists and the click throws a NullPointerException.
     */
    private static void openQuestion(SimpleFragmentActivity forum, String question) {
        int position = questionsShown(forum).indexOf(question);
        RecyclerView list = forum.findViewById(R.id.rv_forum);
        // The test must measure and lay out the list itself. Its width of 720 px equals 360dp at
        // xhdpi (times 2), and its 5000 px height leaves room for many rows.
        list.measure(0, 0);
        list.layout(0, 0, 720, 5000);
        list.scrollToPosition(position);
        // A second layout after scrolling binds the row at the target position, so its view holder
        // exists to be clicked.
        list.layout(0, 0, 720, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static SimpleFragmentActivity open(Constants.Fragment fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleFragmentActivity.class);
        // SimpleFragmentActivity picks its fragment from the FragmentId extra, given here as the
        // enum constant's ordinal.
        intent.putExtra("FragmentId", fragment.ordinal());
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
    }

    /** The message of the alert on screen, or null. */
    private static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog, when it is hidden, or when it has no dialog_msg
        // view, as with a list chooser.
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.dialog_msg) == null) return null;
        return ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString();
    }

    private static String text(SimpleFragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
