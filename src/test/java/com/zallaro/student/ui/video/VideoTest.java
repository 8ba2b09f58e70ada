/*
 * Exercises the video player screen: opening it from an institution's video list, the warning
 * dialog on a mobile network, an empty address, and the back key in landscape. Screens are opened
 * through Groups.open with the extras the player reads. The server's play count is fetched
 * straight from its video list over HTTP, so a play is checked on the server side as well as on
 * screen.
 */
package com.zallaro.student.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.group.Groups;
import com.zallaro.student.ui.group.activity.NewGroupVideosActivity;
import com.zallaro.student.ui.video.activity.VideoActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video player, opened from an institution's video list as the list opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class VideoTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void aVideoFromTheListOpensInThePlayerAndCountsAPlay() throws Exception {
        // Read before opening the list because the server is shared by every test in the class, so
        // earlier plays would break a fixed number; the last assertion compares against this count
        // plus one.
        int plays = plays(1);
        // plays(1) also queries institution 1, and row 0 of this list is expected to be the video
        // with id 1.
        NewGroupVideosActivity list = Groups.open(NewGroupVideosActivity.class, new Intent().putExtra("group_id", 1));
        assertTrue(AppHost.visibleTexts(list).containsAll(Arrays.asList("学员钢琴独奏《小步舞曲》", "02:35", "声乐公开课片段", "05:10")));

        // Tapping the first row's cover image is what starts the player.
        Groups.row(list, R.id.common_refreshListView, 0).findViewById(R.id.coverImg).performClick();
        Activity player = AppHost.follow(list);
        assertTrue(player instanceof VideoActivity);
        // The player gets the address in the VIDEO_URL extra, and its toolbar title must carry the
        // row's name.
        assertEquals("http://media.school.example/group/1/minuet.mp4", player.getIntent().getStringExtra("VIDEO_URL"));
        assertEquals("学员钢琴独奏《小步舞曲》", String.valueOf(((android.support.v7.widget.Toolbar) player.findViewById(R.id.toolbar)).getTitle()));
        assertFalse(player.isFinishing());
        assertEquals(plays + 1, plays(1));
    }

    @Test
    public void onAMobileNetworkThePlayerAsksFirstAndCancelCloses() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected, available mobile one with subtype 0, so the player
        // sees a connection that is not Wi-Fi.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        VideoActivity player = Groups.open(VideoActivity.class, new Intent().putExtra("VIDEO_URL", "http://media.school.example/group/1/minuet.mp4"));

        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("您当前未在Wifi网络环境下，观看可能需要流量，是否继续？",
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // Cancel in the warning must close the player instead of playing.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void withoutAnAddressThePlayerCloses() throws Exception {
        // An empty VIDEO_URL must make the player finish while it opens.
        assertTrue(Groups.open(VideoActivity.class, new Intent().putExtra("VIDEO_URL", "")).isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void backInFullScreenTurnsToPortraitInsteadOfLeaving() throws Exception {
        VideoActivity player = Groups.open(VideoActivity.class, new Intent().putExtra("VIDEO_URL", "http://media.school.example/group/1/minuet.mp4"));
        // Landscape is the full-screen state here; back must then report the key as not handled,
        // request portrait and keep the activity open.
        player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertFalse(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
    }

    /** How often the server has counted the institution's video as played (it lists the count with the videos). */
    private static int plays(int videoId) throws Exception {
        // The path is appended directly, so student.api.base must end with a slash; only the first
        // page of ten videos is searched.
        URL list = new URL(System.getProperty("student.api.base") + "group/video/list?groupId=1&pageNo=1&pageSize=10");
        try (InputStreamReader in = new InputStreamReader(list.openStream(), StandardCharsets.UTF_8)) {
            // The response holds the page in an object under b, whose data array has one object
            // per video carrying id and playCount.
            for (JsonElement video : new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("b").getAsJsonArray("data")) {
                if (video.getAsJsonObject().get("id").getAsInt() == videoId) {
                    return video.getAsJsonObject().get("playCount").getAsInt();
                }
            }
        }
        // Reached when the video id is not on that first page.
        throw new AssertionError("no video " + videoId);
    }
}
