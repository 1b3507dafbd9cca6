/*
 * Checks the web view's chrome client: load progress reaches the progress bar, and a fullscreen
 * HTML5 video inside a VideoView is read for its URI and reported as the page's video, titled by
 * the page and with the page URL as subtitle. A fullscreen view with no link instead stays shown,
 * with the window flagged fullscreen and the banner emptied, until the back button leaves it. The
 * callback counter shows how often the client hid the custom view.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.loader.CustomViewClient;
import model.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class FullscreenVideoTest {

    @Test
    public void fullscreenVideoIsFoundAndHidingLeavesFullscreen() throws Exception {
        MiteTra mate = MiteTraStartTest.start();
        CustomViewClient client = (CustomViewClient) shadowOf(mate.webView).getWebChromeClient();
        final int[] hidden = {0};
        // Counts the calls the client makes to hide the custom view.
        WebChromeClient.CustomViewCallback callback = () -> hidden[0]++;
        client.onProgressChanged(mate.webView, 40);
        assertEquals(40, mate.progressBar.getProgress());

        // the page's HTML5 video goes fullscreen in the platform's VideoView: reported as found, then closed
        client.onReceivedTitle(mate.webView, "Clip page");
        FrameLayout frame = new FrameLayout(mate);
        VideoView video = new VideoView(mate);
        // Sets the VideoView's private mUri field by reflection, since the view's URI is what the
        // client is expected to read as the link.
        ReflectionHelpers.setField(video, "mUri", Uri.parse("http://127.0.0.1/v/clip.mp4"));
        video.setFocusableInTouchMode(true);
        frame.addView(video);
        // The video holds focus inside the frame when the frame is handed to the client.
        video.requestFocus();
        client.onShowCustomView(frame, callback);
        // Runs 600 ms of main-looper time, so delayed work that inspects the view has run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        VideoInfo found = mate.linkResolver.getCurrentVideo();
        assertEquals("http://127.0.0.1/v/clip.mp4", found.videoId);
        assertEquals("Clip page", found.title);
        assertEquals(mate.webView.getUrl(), found.subtitle);
        // A video with a link is closed right after being found, so the callback has fired once.
        assertEquals(1, hidden[0]);

        // a video without a link is shown fullscreen; the toolbar's back button leaves it
        android.view.ViewGroup banner = mate.findViewById(R.id.main_ad_layout);
        // A frame without a VideoView carries no link, so it is shown fullscreen.
        client.onShowCustomView(new FrameLayout(mate), callback);
        assertEquals(0, banner.getChildCount()); // the banner pauses while the page's video is shown
        assertTrue(mate.webView.isFullscreen());
        assertTrue((mate.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        mate.getWindow().getDecorView().findViewById(R.id.fullscreen_custom_back).performClick();
        assertFalse(mate.webView.isFullscreen());
        assertEquals(0, mate.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Leaving fullscreen hides the view a second time and the banner gets its one child back.
        assertEquals(2, hidden[0]);
        assertEquals(1, banner.getChildCount());
    }
}
