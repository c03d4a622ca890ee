/*
 * Robolectric tests of the settings, feedback and profile-editing screens against the database.
 * setUp rewrites user 910, makes that user the logged-in user, sets "Check" and builds
 * SetActivity. Database work happens on worker threads, so the tests wait with TestSupport.waitFor
 * for the expected toast. They then read the row back through user910 to check what was stored.
 */
package com.tm.haijiaoshequ.newDemo.fragment_4;

import static com.tm.haijiaoshequ.newDemo.TestSupport.opened;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.Login2Activity;
import com.tm.haijiaoshequ.newDemo.SqlHelper.Login_SqlHelper;
import com.tm.haijiaoshequ.newDemo.TestSupport;
import com.tm.haijiaoshequ.newDemo.Web.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, feedback and profile editing, as user 910. */
@RunWith(RobolectricTestRunner.class)
public class Fragment4ScreensTest {
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private SetActivity set;

    @Before
    public void setUp() throws Exception {
        // REPLACE recreates the row even after another test has deleted or renamed it, so every
        // test starts from the same name and signature.
        TestSupport.sql("REPLACE INTO users (id, account, password, name, signature) VALUES (910, 't910', 'pw', '旧名', '旧签名')");
        // The id is set directly instead of logging in; the SqlHelper classes read it from here.
        Login_SqlHelper.user_id = "910";
        // Starting from true lets the tests see that logging out and deleting the account reset
        // the flag to false.
        preferences.edit().putBoolean("Check", true).commit();
        set = Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    private static String user910(String column) throws Exception {
        // The column name is built into the SQL text; the only callers pass the fixed names "name"
        // and "signature".
        return TestSupport.sql("SELECT " + column + " FROM users WHERE id = 910");
    }

    private static void submit(String field, String text) {
        // The "name" extra picks the edited field, either "name" or "signature".
        Intent intent = new Intent().putExtra("name", field);
        SubmitInformationActivity activity = Robolectric.buildActivity(SubmitInformationActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.EditText_SubmitInformation)).setText(text);
        // Any database update runs after the click returns, so callers wait for the toast.
        activity.findViewById(R.id.Button_Submit).performClick();
    }

    @Test
    public void aboutOpensAboutAndLogOutResetsCheckAndOpensLogin() {
        // Button_Set_0 is expected to open AboutActivity, and Button_Set_3 to open Login2Activity
        // with "Check" cleared.
        set.findViewById(R.id.Button_Set_0).performClick();
        assertEquals(AboutActivity.class.getName(), opened(set));
        set.findViewById(R.id.Button_Set_3).performClick();
        assertEquals(Login2Activity.class.getName(), opened(set));
        assertFalse(preferences.getBoolean("Check", true));
    }

    @Test
    public void cancelAccountDeletesOnlyWhenConfirmed() throws Exception {
        // Pressing the negative button must close the dialog and leave row 910 in place.
        set.findViewById(R.id.Button_Set_1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.Button_Dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("旧名", user910("name"));

        set.findViewById(R.id.Button_Set_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Button_Dialog_positive).performClick();
        TestSupport.waitFor(() -> "注销成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Once the row is deleted, user910 finds no row and returns null.
        assertNull(user910("name"));
        assertFalse(preferences.getBoolean("Check", true));
        assertEquals(Login2Activity.class.getName(), opened(set));

        // The row is already gone, so the DELETE changes 0 rows, DBOpenHelper.update returns
        // false, and the failure toast is expected.
        set.findViewById(R.id.Button_Set_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Button_Dialog_positive).performClick();
        TestSupport.waitFor(() -> "注销失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitFinishesEveryRegisteredScreen() {
        // The feedback screen is built first so it is in ActivityCollector when Button_Set_2 is
        // expected to finish every registered screen.
        SubmationActivity feedback = Robolectric.buildActivity(SubmationActivity.class).setup().get();
        set.findViewById(R.id.Button_Set_2).performClick();
        assertTrue(feedback.isFinishing());
        assertTrue(set.isFinishing());
    }

    @Test
    public void feedbackNeedsTextThenThanksAndCloses() {
        SubmationActivity feedback = Robolectric.buildActivity(SubmationActivity.class).setup().get();
        EditText text = feedback.findViewById(R.id.EditText_Submation);
        // Text made only of spaces is expected to count as empty: a toast appears and the screen
        // stays open.
        text.setText("   ");
        feedback.findViewById(R.id.Button_Submation).performClick();
        assertEquals("请输入反馈内容!!", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        text.setText("很好用");
        feedback.findViewById(R.id.Button_Submation).performClick();
        assertEquals("反馈成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void newNameAndSignatureAreStored() throws Exception {
        // The surrounding spaces are expected to be trimmed, so " 新名 " is stored as "新名".
        submit("name", " 新名 ");
        TestSupport.waitFor(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新名", user910("name"));
        // Clearing the toasts keeps the next waitFor from matching the success toast left by the
        // name change.
        ShadowToast.reset();
        submit("signature", "新签名");
        TestSupport.waitFor(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新签名", user910("signature"));
    }

    @Test
    public void blankOverLongOrUnknownUserChangeNothing() throws Exception {
        submit("name", "  ");
        assertEquals("输入为空,请输入后再提交", ShadowToast.getTextOfLatestToast());
        // Sixteen letters are expected to be rejected at once for both name and signature, before
        // any database call.
        submit("name", "abcdefghijklmnop");
        assertEquals("用户名最长为10个字符", ShadowToast.getTextOfLatestToast());
        submit("signature", "abcdefghijklmnop");
        assertEquals("签名最多可输入15个字符", ShadowToast.getTextOfLatestToast());
        // The test expects no row with id 0, so the UPDATE changes 0 rows and the failure toast
        // follows.
        Login_SqlHelper.user_id = "0";
        submit("name", "新名");
        TestSupport.waitFor(() -> "修改失败!".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the rejected inputs nor the update for id 0 may have changed row 910.
        assertEquals("旧名", user910("name"));
        assertEquals("旧签名", user910("signature"));
    }
}
