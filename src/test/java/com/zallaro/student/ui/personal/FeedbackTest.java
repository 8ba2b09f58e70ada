/*
 * Drives FeedbackActivity from the My tab. The form takes a phone and a text, submitting finishes
 * the screen with a thank-you toast, and the history opens as FeedbackListFragment inside the same
 * activity. A signed-in user's phone is filled in and locked. When signed out, the field stays
 * editable and must be filled before anything is sent.
 */
package com.zallaro.student.ui.personal;

import android.app.Activity;
import android.widget.EditText;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.personal.activity.FeedbackActivity;
import com.zallaro.student.ui.personal.fragment.FeedbackListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zallaro.student.ui.personal.Personal.MOBILE;
import static com.zallaro.student.ui.personal.Personal.PASSWORD;
import static com.zallaro.student.ui.personal.Personal.tap;
import static com.zallaro.student.ui.personal.Personal.toast;
import static com.zallaro.student.ui.personal.Personal.top;
import static com.zallaro.student.ui.personal.Personal.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sending feedback and reading its history. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.grantStartPermissions();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    private static Activity feedback(MainTabActivity main) throws Exception {
        // Each call taps the entry on the same main screen again, so a second call opens a new
        // feedback screen after the first has finished.
        tap(main, R.id.feedback_tv);
        Activity feedback = AppHost.follow(main);
        assertTrue(feedback instanceof FeedbackActivity);
        return feedback;
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) view(activity, id);
    }

    @Test
    public void feedbackIsSentAndThenListedInTheHistory() throws Exception {
        String mobile = Personal.freshMobile();
        Personal.signUp(mobile);
        MainTabActivity main = Personal.myTab();
        Activity feedback = feedback(main);
        // When signed in, the phone field holds the account's number and cannot be edited.
        assertEquals(mobile, field(feedback, R.id.phone).getText().toString());
        assertFalse(field(feedback, R.id.phone).isEnabled());
        field(feedback, R.id.feedback).setText("希望增加夜间上课的提醒功能");
        tap(feedback, R.id.confirm_btn);
        assertEquals("感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());

        // Reopens the form, since sending finished the first one.
        feedback = feedback(main);
        tap(feedback, R.id.to_feedback_list);
        assertTrue(top(feedback) instanceof FeedbackListFragment);
        assertTrue(AppHost.visibleTexts(feedback).contains("希望增加夜间上课的提醒功能"));
    }

    @Test
    public void theHistoryShowsTheReply() throws Exception {
        Personal.signIn(MOBILE, PASSWORD);
        Activity feedback = feedback(Personal.myTab());
        tap(feedback, R.id.to_feedback_list);
        // The seeded account's history includes a reply, shown as a single text in the list.
        assertTrue(AppHost.visibleTexts(feedback).contains("星学堂回复：感谢建议，距离排序已在新版本上线。"));
    }

    @Test
    public void submitWaitsForFiveCharactersAndAPhoneWhenSignedOut() throws Exception {
        Activity feedback = feedback(Personal.myTab());
        assertTrue(field(feedback, R.id.phone).isEnabled());
        // Submit stays unclickable until the text reaches five characters: 太好用了 is four, and
        // adding ！ makes five.
        assertFalse(view(feedback, R.id.confirm_btn).isClickable());
        field(feedback, R.id.feedback).setText("太好用了");
        assertFalse(view(feedback, R.id.confirm_btn).isClickable());
        field(feedback, R.id.feedback).setText("太好用了！");
        assertTrue(view(feedback, R.id.confirm_btn).isClickable());
        tap(feedback, R.id.confirm_btn);
        // With enough text but no phone and no session, submitting only shows this toast.
        assertEquals("手机号不能为空", toast());

        field(feedback, R.id.phone).setText(MOBILE);
        StringBuilder tooLong = new StringBuilder();
        // 121 characters is one over the 120 limit, so the screen rejects the text and stays open.
        for (int i = 0; i < 121; i++) {
            tooLong.append('好');
        }
        field(feedback, R.id.feedback).setText(tooLong);
        tap(feedback, R.id.confirm_btn);
        assertEquals("反馈内容范围长度在5~120个汉字", toast());
        assertFalse(feedback.isFinishing());
    }
}
