/*
 * Drives the rich-text screens under Robolectric against the app's test server, which starts once
 * per class. Each test builds an activity with the extras it reads and lets pending work run
 * through AppHost.settle. It then checks what HTML the screen's web view was given, and what its
 * buttons, long press or drag gesture do. The web view is always the first child of a frame
 * container, which webIn digs out. The save test fetches its picture from the local Pictures host
 * and checks the toast, the media-scan broadcast and the host's record of requests.
 */
package com.zallaro.student.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.events.widget.DragWebView;
import com.zallaro.student.ui.exam.activity.RichTextActivity;
import com.zallaro.student.ui.main.fragment.WebViewFragment;
import com.zallaro.student.ui.search.activity.PhotoDetailsActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rich-text pages: a course's picture-and-text details and an exam outline. */
@RunWith(RobolectricTestRunner.class)
public class RichTextTest {

    /**
     * Handed to the details screen in its "PhotoDetails" extra; the first test expects the loaded
     * page to contain this markup verbatim, not rewritten.
     */
    private static final String DETAILS = "<p>每周六上午小班授课</p><img src=\"http://img.school.example/piano.jpg\"/>";

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    private static WebView webIn(Activity activity, int container) {
        // The web view is taken as the FrameLayout's child at index 0; if the container's first
        // child is ever not a WebView, this cast throws and the test fails before any assertion.
        return (WebView) ((FrameLayout) activity.findViewById(container)).getChildAt(0);
    }

    @Test
    public void pictureAndTextDetailsShowTheHtmlAndCloseWithTheCloseButton() throws Exception {
        Activity details = Robolectric.buildActivity(PhotoDetailsActivity.class,
                new Intent().putExtra("PhotoDetails", DETAILS)).setup().get();
        // Settling first lets the page load queued during setup run, so the shadow below holds a
        // recorded loadDataWithBaseURL call.
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(details).contains("图文详情"));
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(webIn(details, R.id.add_web_view)).getLastLoadDataWithBaseURL();
        // The page must carry the given HTML plus an image rule capping width at 100%; the whole
        // data is the failure message so a mismatch shows what was loaded.
        assertTrue(shown.data, shown.data.contains(DETAILS) && shown.data.contains("img{max-width: 100%"));

        details.findViewById(R.id.close_tv).performClick();
        AppHost.settle(); // the click debouncer re-arms on the next frame
        assertTrue(details.isFinishing());
    }

    @Test
    public void aLongPressedPictureIsSavedOnceStorageIsAllowed() throws Exception {
        // Storage permission is granted before the screen is built, matching the test's premise
        // that saving happens once storage is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity details = Robolectric.buildActivity(PhotoDetailsActivity.class,
                new Intent().putExtra("PhotoDetails", DETAILS)).setup().get();
        AppHost.settle();
        WebView web = webIn(details, R.id.add_web_view);
        // Pictures.at starts the local host on first use and returns a full URL; the hit test then
        // reports an image at that address, so the long-press handler sees a press on a picture.
        String picture = Pictures.at("/pictures/piano.png");
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, picture));
        // The web engine hands a long press on the page to the view's long-click listener.
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        // The latest dialog is the menu the long press opened; item 0 is the entry the test
        // expects to save the picture.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(menu.getListView().getChildAt(0), 0, 0);
        // The download finishes later, so settle runs up to ten times and stops as soon as any
        // toast appears.
        for (int i = 0; i < 10 && ShadowToast.getLatestToast() == null; i++) {
            AppHost.settle();
        }
        assertEquals(details.getString(R.string.save_success),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken as the scan request for the new file; its data URI path must
        // name a file with at least one byte.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
        // Shows the saved bytes were fetched over HTTP from the local host at exactly this path.
        assertTrue(Pictures.fetched.contains("/pictures/piano.png"));
    }

    @Test
    public void anExamOutlineIsShownAndConfirmingItReturnsOk() throws Exception {
        Activity outline = Robolectric.buildActivity(RichTextActivity.class,
                new Intent().putExtra("exam_id", 1).putExtra("is_confirm", true)).setup().get();
        AppHost.settle();
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(webIn(outline, R.id.add_web_view)).getLastLoadDataWithBaseURL();
        assertTrue(shown.data, shown.data.contains("<h3>钢琴考级大纲</h3>"));
        assertTrue(webIn(outline, R.id.add_web_view).isShown());

        assertTrue(outline.findViewById(R.id.apply_btn).isShown());
        outline.findViewById(R.id.apply_btn).performClick();
        // Tapping apply sets RESULT_OK and finishes; the next test shows the read-only case leaves
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(outline).getResultCode());
        assertTrue(outline.isFinishing());
    }

    @Test
    public void anOutlineOpenedToReadHasNoApplyBar() throws Exception {
        Activity outline = Robolectric.buildActivity(RichTextActivity.class,
                new Intent().putExtra("exam_id", 1)).setup().get();
        AppHost.settle();
        assertFalse(outline.findViewById(R.id.apply_btn).isShown());
        outline.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(outline).getResultCode());
    }

    @Test
    public void anEventsPictureAndTextShowsOnItsBackPageWhenPulledUp() throws Exception {
        EventsDetailActivity event = Robolectric.buildActivity(EventsDetailActivity.class,
                new Intent().putExtra("EVENTSID", "4001")).setup().get();
        AppHost.settle();
        ((ScrollView) event.findViewById(R.id.anim_scrollView)).fullScroll(View.FOCUS_DOWN);
        // Scrolling the front page to its end comes first; the drag below is then made on the
        // draglayout that holds both pages.
        View pages = event.findViewById(R.id.draglayout);
        float x = pages.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // The drag starts 10 px above the bottom edge, moves up in 20 px steps from 30 px above it
        // while still below the middle, and lifts at the middle; for a height of 1000: down at
        // 990, moves 970, 950 … 510, up at 500. All events share one timestamp.
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, pages.getHeight() - 10f, 0));
        for (float y = pages.getHeight() - 30f; y > pages.getHeight() / 2f; y -= 20) {
            pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, pages.getHeight() / 2f, 0));
        AppHost.settle();

        WebView back = webIn(event, R.id.add_web_view);
        // After the pull the container holds a DragWebView whose last loaded data includes the
        // event's flow paragraph.
        assertTrue(back instanceof DragWebView);
        assertTrue(shadowOf(back).getLastLoadDataWithBaseURL().data.contains("<p>活动流程：认识钢琴、节奏游戏、小组体验弹奏。</p>"));
    }
}
