/*
 * Tests the message tab of MainActivity against a database reached through TestSupport.sql. Before
 * each test, setUp clears messages involving users 901–904, writes those four users, inserts three
 * messages and sets Login_SqlHelper.user_id to 901. open() builds MainActivity and waits until
 * loading reaches one of its two outcomes, a list adapter or the visible no-message text. row()
 * then renders single rows for checks on names and last messages.
 */
package com.tm.haijiaoshequ.newDemo.ui.Fragment;

import static com.tm.haijiaoshequ.newDemo.TestSupport.opened;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.MainActivity;
import com.tm.haijiaoshequ.newDemo.SqlHelper.Login_SqlHelper;
import com.tm.haijiaoshequ.newDemo.TestSupport;
import com.tm.haijiaoshequ.newDemo.fragment_3.*;
import com.tm.haijiaoshequ.newDemo.fragment_4.MailBoxActivity;

import io.rong.imkit.RongIM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class Fragment_3Test {
    private MainActivity main;
    private ListView list;
    private TextView nomessage;

    /** User 901 talks with 902 (小明) and 903 (客服); the newest message comes last. */
    @Before
    public void setUp() throws Exception {
        // Deleting by both sender and receiver in 901–904 leaves other users' rows alone, so every
        // run starts from the same three messages.
        TestSupport.sql("DELETE FROM messages WHERE from_user BETWEEN 901 AND 904 OR to_user BETWEEN 901 AND 904");
        // REPLACE rather than INSERT lets reruns overwrite users 901–904 instead of failing on
        // existing ids.
        TestSupport.sql("REPLACE INTO users (id, account, password, name) VALUES (901, 't901', 'pw', '我'),"
                + " (902, 't902', 'pw', '小明'), (903, 't903', 'pw', '客服'), (904, 't904', 'pw', '小红')");
        TestSupport.sql("INSERT INTO messages (from_user, to_user, text) VALUES"
                + " (902, 901, '你好'), (903, 901, '有问题找我'), (901, 902, '在吗')");
        Login_SqlHelper.user_id = "901";
    }

    private void open() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.ListView_Fragment_3);
        nomessage = main.findViewById(R.id.TextView_Fragment_3_nomessage);
        // Either condition ends the wait: an adapter means conversations were loaded, while the
        // visible text means none were found or the query failed.
        TestSupport.waitFor(() -> list.getAdapter() != null || nomessage.getVisibility() == View.VISIBLE);
    }

    private String row(int position, int id) {
        // Builds a fresh view for the position, with no recycled view, and reads the text of the
        // given child id.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachConversationWithItsLastMessage() throws Exception {
        open();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Three messages give two conversations: 902 has one in each direction and 903 has one.
        // The 902 row comes first and shows 在吗, its newest message.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("小明", row(0, R.id.TextView_Fragment_3_item_name));
        assertEquals("在吗", row(0, R.id.TextView_Fragment_3_item_message));
        assertEquals("客服", row(1, R.id.TextView_Fragment_3_item_name));
        assertEquals("有问题找我", row(1, R.id.TextView_Fragment_3_item_message));
    }

    @Test
    public void noConversationsOrAFailedQueryShowNoMessageText() throws Exception {
        // 904 has no messages in setUp, so the list must be hidden.
        Login_SqlHelper.user_id = "904";
        open();
        assertEquals(View.GONE, list.getVisibility());

        Login_SqlHelper.user_id = "901";
        // Port 1 on localhost makes the connection fail; clearing the property in finally keeps
        // later tests on the default URL.
        System.setProperty("db.url", "jdbc:mariadb://127.0.0.1:1/haijiaoshequ");
        try {
            open();
        } finally {
            System.clearProperty("db.url");
        }
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void rowTapOpensChatAndTheServiceRowOpensRongIm() throws Exception {
        open();
        // Row 0 is 小明: the started intent must carry "902" as user_id, and a ChatActivity built
        // from that intent shows the name as its title.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("902", intent.getStringExtra("user_id"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("小明", ((TextView) chat.findViewById(R.id.TextView_Plain_title)).getText().toString());

        // Row 1, 客服, starts no activity; it calls RongIM.startConversation, whose target id and
        // title are read back from RongIM's fields.
        list.performItemClick(null, 1, 1);
        assertNull(opened(main));
        assertEquals("wnkYa7eA", RongIM.getInstance().targetId);
        assertEquals("客服", RongIM.getInstance().title);
    }

    @Test
    public void headerControlsOpenTheirScreens() throws Exception {
        open();
        // controls[i] is paired with screens[i]; each click must start exactly that screen.
        int[] controls = {R.id.Linear_Fragment_3_GM, R.id.ImageView_Fragment_3_Fans,
                R.id.ImageView_Fragment_3_Dynamic, R.id.ImageView_Fragment_MailBox};
        Class<?>[] screens = {GMMessageActivity.class, FansActivity.class, DynamicActivity.class, MailBoxActivity.class};
        for (int i = 0; i < controls.length; i++) {
            main.findViewById(controls[i]).performClick();
            assertEquals(screens[i].getName(), opened(main));
        }
    }

    @Test
    public void pullToRefreshLoadsAgain() throws Exception {
        open();
        ListAdapter first = list.getAdapter();
        TestSupport.sql("INSERT INTO messages (from_user, to_user, text) VALUES (904, 901, '新消息')");
        SwipeRefreshLayout refresh = main.findViewById(R.id.SwipeRefreshLayout_Fragment_3);
        // Reflection reads SwipeRefreshLayout's private mListener so onRefresh can be called
        // directly, as a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The reload installs a new adapter, so the wait compares identity. 新消息 from 904 is now
        // the newest message, so 小红 heads three rows and the spinner must have stopped.
        TestSupport.waitFor(() -> list.getAdapter() != first);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("小红", row(0, R.id.TextView_Fragment_3_item_name));
        assertFalse(refresh.isRefreshing());
    }
}
