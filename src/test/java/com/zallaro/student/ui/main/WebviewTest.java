/*
 * Drives WebviewActivity by playing the web engine's part by hand: open builds the screen with a
 * "subject" address, loaded fires the client's start and finish callbacks, link feeds a URL to
 * shouldOverrideUrlLoading, and script calls the object registered as "Android". The app answers
 * the page by loading javascript: URLs into the same WebView, so most checks read
 * getLastLoadedUrl. open sets the controller, activity and web fields that every helper reads, so
 * each test calls it first. Login goes through VipTest.logIn, and pictures come from the local
 * Pictures host.
 */
package com.zallaro.student.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.GridView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.main.activity.WebviewActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.MyWebView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen: it loads the page, and the site's own pages talk to the app through links. */
@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    /**
     * The site's page; the first test opens it without its scheme and expects this full http
     * address to be loaded.
     */
    private static final String PAGE = "http://web.school.example/topic/summer.html";

    private ActivityController<WebviewActivity> controller;
    private WebviewActivity activity;
    private WebView web;

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    private void open(String subject) throws InterruptedException {
        controller = Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("subject", subject)).setup();
        activity = controller.get();
        // The layout's main_webview is a MyWebView container whose child at index 0 is the real
        // WebView the shadow helpers act on.
        web = (WebView) ((MyWebView) activity.findViewById(R.id.main_webview)).getChildAt(0);
        AppHost.settle();
    }

    private ShadowWebView page() {
        return shadowOf(web);
    }

    /** The engine reports the page loaded. */
    private void loaded(String url) throws InterruptedException {
        // Started then finished, in that order, with no favicon; the address given is the page the
        // app treats as loaded when later links arrive.
        page().getWebViewClient().onPageStarted(web, url, null);
        page().getWebViewClient().onPageFinished(web, url);
        AppHost.settle();
    }

    /** The site's page asks for a link; true when the app took it over. */
    private boolean link(String url) throws InterruptedException {
        // true means the app took the URL over; false leaves it to the web view, as the
        // foreign-site test expects.
        boolean taken = page().getWebViewClient().shouldOverrideUrlLoading(web, url);
        AppHost.settle();
        return taken;
    }

    /** The page's script calls a method of the object the app put on it as window.Android. */
    private void script(String method, String argument) throws Exception {
        Object bridge = page().getJavascriptInterface("Android");
        // getMethod finds only a public method taking one String; setAccessible lets invoke
        // succeed even when the bridge's class itself is not public.
        java.lang.reflect.Method call = bridge.getClass().getMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, argument);
    }

    private static String obj(String json) throws Exception {
        // Link payloads are URL-encoded JSON; {"id":"2"} becomes %7B%22id%22%3A%222%22%7D.
        return URLEncoder.encode(json, "UTF-8");
    }

    @Test
    public void loadsTheAddressAndTheSitesLinksOpenAnInstitutionOrACourse() throws Exception {
        open("web.school.example/topic/summer.html");
        assertEquals(PAGE, page().getLastLoadedUrl());
        loaded(PAGE);

        // switch1 opens the group page with the id in com.key.searchGroup; switch2 below opens the
        // course with it in csid.
        assertTrue(link("runedu://mod=switch1&switchObj=" + obj("{\"id\":\"2\"}")));
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMainPageActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("2", group.getStringExtra("com.key.searchGroup"));

        assertTrue(link("runedu://mod=switch2&switchObj=" + obj("{\"id\":\"3001\"}")));
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("3001", course.getStringExtra("csid"));

        // tel: links are taken over too and turn into a dial intent.
        assertTrue(link("tel:021-64380001"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void pagesFromOtherSitesCannotDriveTheApp() throws Exception {
        open("http://other.example/page.html");
        loaded("http://other.example/page.html");
        // With a page from another host loaded, the same switch link is refused and nothing is
        // started.
        assertFalse(link("runedu://mod=switch1&switchObj=" + obj("{\"id\":\"2\"}")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPageAskingForTheUserGetsItAfterLogin() throws Exception {
        open(PAGE);
        loaded(PAGE);
        assertTrue(link("runedu://mod=login2&callback=onUser"));
        // Logged out, the login2 link starts the login screen instead of answering at once.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Pausing before logging in and resuming after lets the screen's resume see the new
        // session and answer the callback with the user's mobile and, last, the session token.
        controller.pause();
        VipTest.logIn();
        controller.resume();
        String js = page().getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:window.onUser('"));
        assertTrue(js, js.contains("13800000000") && js.endsWith("','" + UserSession.getInstance().getToken() + "');"));
    }

    @Test
    public void aLoginCodeComesFromTheServerOnlyForALoggedInUser() throws Exception {
        open(PAGE);
        loaded(PAGE);
        assertTrue(link("runedu://mod=login-code1&callback=onCode"));
        // Logged out, the callback gets an empty string; logged in, a code of sixteen lowercase
        // hex digits fetched from the server.
        assertEquals("javascript:window.onCode('');", page().getLastLoadedUrl());

        VipTest.logIn();
        assertTrue(link("runedu://mod=login-code1&callback=onCode"));
        assertTrue(page().getLastLoadedUrl(), page().getLastLoadedUrl().matches("javascript:window\\.onCode\\('[0-9a-f]{16}'\\);"));
    }

    @Test
    public void aShareAskedByThePageIsReportedBackWhenDone() throws Exception {
        open(PAGE);
        loaded(PAGE);
        assertTrue(link("runedu://mod=share2&callback=onShared&shareObj="
                + obj("{\"title\":\"暑期艺术节\",\"description\":\"d\",\"image\":\"\",\"shareUrl\":\"" + PAGE + "\"}")));
        GridView platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        // populateItems makes the shadow GridView build its children, so getChildAt(0) returns a
        // row to click.
        shadowOf(platforms).populateItems();
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        AppHost.settle();
        // The share's callback receives 'true' once the chosen platform reports completion.
        assertEquals("javascript:window.onShared('true');", page().getLastLoadedUrl());
    }

    @Test
    public void aPaymentThatDoesNotGoThroughIsReportedToThePage() throws Exception {
        open(PAGE);
        loaded(PAGE);
        // A pay link of type 1 with order options; the test expects the callback to get '2' when
        // the payment does not go through.
        assertTrue(link("runedu://mod=pay&type=1&callback=onPaid&options=" + obj("{\"payParams\":{\"mobileContent\":\"app_id=1&biz_content=order\"}}")));
        AppHost.settle();
        assertEquals("javascript:window.onPaid('2');", page().getLastLoadedUrl());
    }

    @Test
    public void theToolbarRefreshesThePageAndSharesItWhenThePageAllowsIt() throws Exception {
        open(PAGE);
        loaded(PAGE);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_refresh, 0);
        // The refresh item reloads exactly once; the share item stays hidden until the page
        // reports it may be shared.
        assertEquals(1, page().getReloadInvocations());
        assertFalse(menu.findItem(R.id.action_share).isVisible());

        // The page's share meta tags, read through the app's script bridge.
        script("getTitle", "暑期艺术节");
        // Once the page's script has passed a title and showShare "1", the toolbar's share item
        // becomes visible and opens the share dialog.
        script("showShare", "1");
        assertTrue(menu.findItem(R.id.action_share).isVisible());
        menu.performIdentifierAction(R.id.action_share, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPictureThePageAsksToSaveIsDownloadedAndReported() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(PAGE);
        loaded(PAGE);
        // The picture address is URL-encoded into the url parameter so its own slashes and colon
        // survive the link.
        assertTrue(link("runedu://mod=download-img&callback=onSaved&url=" + obj(Pictures.at("/pictures/poster.png"))));
        // The download runs asynchronously, so settle is repeated up to ten times until an onSaved
        // reply appears; '1' marks success.
        for (int i = 0; i < 10 && !page().getLastLoadedUrl().startsWith("javascript:window.onSaved"); i++) {
            AppHost.settle();
        }
        assertEquals("javascript:window.onSaved('1');", page().getLastLoadedUrl());
        assertTrue(Pictures.fetched.contains("/pictures/poster.png"));
    }

    @Test
    public void aPictureUploadHandsThePageTheStoredAddressOrAFailureWhenCancelled() throws Exception {
        AppHost.grantStartPermissions();
        VipTest.logIn();
        open(PAGE);
        loaded(PAGE);
        assertTrue(link("runedu://mod=upload-img&callback=onUploaded"));
        // AppHost.pickFromAlbum hands the named picture to the activity as the album choice, which
        // the screen then uploads.
        AppHost.pickFromAlbum(activity, AppHost.picture("poster"));
        // Stored files are expected under the API base read from the student.api.base property,
        // with /stu/v21/ replaced by /files/.
        String stored = System.getProperty("student.api.base").replace("/stu/v21/", "/files/");
        assertTrue(page().getLastLoadedUrl(), page().getLastLoadedUrl().startsWith("javascript:window.onUploaded('true','{\"url\":\"" + stored));

        assertTrue(link("runedu://mod=upload-img&callback=onUploaded"));
        // Cancelling the picker dialog answers 'false' with empty url, name and key fields.
        ShadowDialog.getLatestDialog().cancel();
        AppHost.settle();
        assertEquals("javascript:window.onUploaded('false','{\"url\":\"\",\"name\":\"\",\"key\":\"\"}');", page().getLastLoadedUrl());
    }
}
