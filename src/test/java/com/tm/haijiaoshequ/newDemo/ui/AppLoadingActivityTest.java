/*
 * Tests the launch screen under Robolectric: the first-run agreement popup, the second popup shown
 * on declining, the "ok" flag kept in the "frist" preferences, the two agreement links that open
 * WebViewActivity, and the storage permission request. launch() builds and starts the activity,
 * then drains the main looper so that posted work runs. popup() reads the latest popup window
 * Robolectric recorded for the application. Values committed to "frist" before launch() decide
 * which path the activity takes.
 */
package com.tm.haijiaoshequ.newDemo.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static com.tm.haijiaoshequ.newDemo.TestSupport.opened;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.Login2Activity;
import com.tm.haijiaoshequ.newDemo.Web.WebViewActivity;
import com.tm.haijiaoshequ.newDemo.style.XiYiPopWindows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppLoadingActivityTest {
    /**
     * Opened from the same application the activity uses, so tests can seed flags before launch
     * and read "ok" after a click.
     */
    private final SharedPreferences frist = RuntimeEnvironment.getApplication().getSharedPreferences("frist", 0);

    private AppLoadingActivity launch() {
        AppLoadingActivity activity = Robolectric.buildActivity(AppLoadingActivity.class).setup().get();
        // idle() runs only tasks already due, so a popup shown from a posted task exists before
        // popup() is called, while delayed tasks still wait for idleFor.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private PopupWindow popup() {
        // Returns null when no popup has been shown, which the later-launch test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void firstLaunchShowsAgreementAndAgreeingOpensLoginAfterThreeSeconds() {
        AppLoadingActivity activity = launch();
        PopupWindow agreement = popup();
        assertTrue(agreement instanceof XiYiPopWindows && agreement.isShowing());
        agreement.getContentView().findViewById(R.id.agree_tv).performClick();
        assertTrue(frist.getBoolean("ok", false));
        assertFalse(agreement.isShowing());
        // Idling 2900 ms and then 100 ms brackets a three-second delay: at 2.9 s no screen may
        // have started, and at 3.0 s Login2Activity must have.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(opened(activity));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Login2Activity.class.getName(), opened(activity));
    }

    @Test
    public void decliningShowsSecondPopupWhoseTrueAnswerShowsAgreementAgain() {
        launch();
        PopupWindow agreement = popup();
        agreement.getContentView().findViewById(R.id.close_tv).performClick();
        assertFalse(agreement.isShowing());
        PopupWindow second = popup();
        assertTrue(second instanceof XiYiPopWindowsTwo && second.isShowing());
        second.getContentView().findViewById(R.id.again_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(second.isShowing());
        // Checking popup() != agreement proves a new agreement window was built rather than the
        // first one being shown again.
        assertTrue(popup() instanceof XiYiPopWindows && popup() != agreement);
        assertFalse(frist.getBoolean("ok", false));
    }

    @Test
    public void laterLaunchOpensLoginWithOkAndShowsAgreementWithout() {
        // "is" false with "ok" true sets up a returning user who already agreed; the second half
        // clears "ok" so the agreement must appear again.
        frist.edit().putBoolean("is", false).putBoolean("ok", true).commit();
        AppLoadingActivity agreed = launch();
        assertNull(popup());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Login2Activity.class.getName(), opened(agreed));

        frist.edit().putBoolean("ok", false).commit();
        launch();
        assertTrue(popup() instanceof XiYiPopWindows);
    }

    @Test
    public void agreementLinksOpenTheirAssetPagesInWebView() throws Exception {
        AppLoadingActivity activity = launch();
        TextView qq_tv = popup().getContentView().findViewById(R.id.qq_tv);
        Spanned text = (Spanned) qq_tv.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Each pair maps the text covered by a clickable span to the asset file the WebView should
        // load.
        String[][] links = {{"《服务协议》", "user_protocol.html"}, {"《隐私政策》", "比心隐私政策.html"}};
        assertEquals(2, spans.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(links[i][0], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            spans[i].onClick(qq_tv);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals("file:///android_asset/" + links[i][1], intent.getStringExtra("url"));
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(intent.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.WebView_Web)).getLastLoadedUrl());
            String page = new String(web.getAssets().open(links[i][1]).readAllBytes(), "UTF-8");
            // substring(1, 5) drops the opening 《 and keeps the four-character title, for example
            // 服务协议, which the loaded page must contain.
            assertTrue(page.contains(links[i][0].substring(1, 5)));
        }
    }

    @Test
    public void requestPowerAsksForTheDeclaredStoragePermissions() throws Exception {
        AppLoadingActivity activity = launch();
        activity.requestPower_CAMERA();
        String[] storage = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        // The last permission request must list write before read, and the manifest must declare
        // both, or the request could never be granted.
        assertArrayEquals(storage, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(Arrays.asList(storage)));
    }
}
