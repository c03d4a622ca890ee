/*
 * Robolectric tests of the login screen against the database that DBOpenHelper connects to. login
 * builds a fresh activity, types into both fields and clicks the button. Because the check runs on
 * a worker thread, TestSupport.waitFor sleeps and idles the main looper until the handler has
 * reacted. The first test needs an "admin" user with password "123456" and id 1 in that database.
 */
package com.tm.haijiaoshequ.newDemo;

import static com.tm.haijiaoshequ.newDemo.TestSupport.opened;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.SqlHelper.Login_SqlHelper;
import com.tm.haijiaoshequ.newDemo.ui.Fragment.Fragment_3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Login2ActivityTest {
    /**
     * These are the same default preferences the activity reads, so a test sets "Check" before
     * building the activity.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private Login2Activity login(String account, String password) {
        // setup runs onCreate, so any prefill happens first and the setText calls below replace
        // it.
        Login2Activity activity = Robolectric.buildActivity(Login2Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.EditText_Login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.EditText_Login_password)).setText(password);
        // The click runs the listener at once, so the empty-field toast is shown immediately; the
        // database answer arrives only later through the handler.
        activity.findViewById(R.id.Button_Login).performClick();
        return activity;
    }

    private static String text(Login2Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void schemaUserLogsInAndReachesTheMessageTab() throws Exception {
        // With "Check" true the box starts ticked. After the login succeeds the handler therefore
        // keeps "Check" true and saves "123456", which the asserts below read.
        preferences.edit().putBoolean("Check", true).commit();
        Login2Activity activity = login("admin", "123456");
        // peek leaves the intent in place, so opened can still take it on the next line.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), opened(activity));
        assertEquals("1", Login_SqlHelper.user_id);
        assertTrue(preferences.getBoolean("Check", false));
        assertEquals("123456", preferences.getString("password", null));

        // Robolectric records started activities without launching them, so MainActivity is built
        // here directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof Fragment_3);
        ListView list = main.findViewById(R.id.ListView_Fragment_3);
        TestSupport.waitFor(() -> list.getAdapter() != null);
    }

    @Test
    public void checkFlagFillsTheSavedAccountOnlyWhenTrue() {
        // commit writes synchronously, so the activity built next already sees these values.
        preferences.edit().putBoolean("Check", true).putString("account", "admin").putString("password", "123456").commit();
        Login2Activity filled = Robolectric.buildActivity(Login2Activity.class).setup().get();
        assertEquals("admin", text(filled, R.id.EditText_Login_account));
        assertEquals("123456", text(filled, R.id.EditText_Login_password));
        assertTrue(((CheckBox) filled.findViewById(R.id.CheckBox_Login_remember)).isChecked());

        preferences.edit().putBoolean("Check", false).commit();
        Login2Activity empty = Robolectric.buildActivity(Login2Activity.class).setup().get();
        // With "Check" false the account field stays empty, even though "admin" is still stored.
        assertEquals("", text(empty, R.id.EditText_Login_account));
        assertFalse(((CheckBox) empty.findViewById(R.id.CheckBox_Login_remember)).isChecked());
    }

    @Test
    public void emptyFieldAndWrongPasswordGetToastsAndOpenNothing() throws Exception {
        // An empty password is rejected before any thread starts, so the toast can be read without
        // waiting.
        Login2Activity empty = login("admin", "");
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        Login2Activity wrong = login("admin", "wrong");
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt may have started another screen.
        assertNull(opened(empty));
        assertNull(opened(wrong));
    }
}
