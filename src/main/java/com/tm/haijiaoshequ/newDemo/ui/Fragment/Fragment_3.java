/*
 * Shows the user's message list plus header shortcuts to other screens. onCreateView runs init,
 * init_click and init_data in that order. init_data shows a loading dialog and runs
 * Fragment_3_SqlHelper.select_message on a new thread, then posts the boolean result to the
 * handler. The handler closes the dialog and either shows the "no message" text or builds a list
 * adapter from the helper's static lists. Row clicks read user_id_to and user_name, which the
 * handler points at the helper's lists after a successful load, so the list and the click lookup
 * share that state.
 */
package com.tm.haijiaoshequ.newDemo.ui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.SqlHelper.Fragment_3_SqlHelper;
import com.tm.haijiaoshequ.newDemo.collector.ActivityCollector;
import com.tm.haijiaoshequ.newDemo.fragment_3.ChatActivity;
import com.tm.haijiaoshequ.newDemo.fragment_3.DynamicActivity;
import com.tm.haijiaoshequ.newDemo.fragment_3.FansActivity;
import com.tm.haijiaoshequ.newDemo.fragment_3.GMMessageActivity;
import com.tm.haijiaoshequ.newDemo.fragment_4.MailBoxActivity;
import com.tm.haijiaoshequ.newDemo.style.LoadingDialog;
import com.tm.haijiaoshequ.newDemo.ui.Adapter.Fragment_3_ListViewAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class Fragment_3 extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back, so both strings live in the
     * fragment's arguments rather than only in fields.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private Context context;
    private View view;
    private SwipeRefreshLayout SwipeRefreshLayout_Fragment_3;
    private ListView ListView_Fragment_3;
    private ListView ListView_Fragment_3b;
    private LinearLayout Linear_Fragment_3_GM;
    private LoadingDialog loadingDialog = null;
    private TextView TextView_Fragment_3_nomessage;
    private ImageView ImageView_Fragment_3_Fans;
    private ImageView ImageView_Fragment_3_Dynamic;
    private ImageView ImageView_Fragment_MailBox;

    /**
     * Parallel lists indexed by list row position: entry i of each describes row i. They start
     * empty and are replaced by the helper's lists in the handler.
     */
    List<String> user_id_to = new ArrayList<String>();
    List<String> user_name = new ArrayList<String>();

    public Fragment_3() {
    }

    /**
     * Passes the parameters through setArguments so the framework keeps them when it recreates the
     * fragment, instead of relying on constructor arguments.
     */
    public static Fragment_3 newInstance(String param1, String param2) {
        Fragment_3 fragment = new Fragment_3();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(getActivity());
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Captured once here and reused by the click intents, the loading dialog and the adapter.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_3, container, false);

        // Order matters: init_click and init_data, and the handler they trigger, use the view
        // fields that init assigns, so init must run first.
        init(view);
        init_click();
        init_data();
        return view;
    }

    public void init(View view) {
        TextView_Fragment_3_nomessage = view.findViewById(R.id.TextView_Fragment_3_nomessage);
        Linear_Fragment_3_GM = view.findViewById(R.id.Linear_Fragment_3_GM);
        //listview
        ListView_Fragment_3 = view.findViewById(R.id.ListView_Fragment_3);
        //头部button
        ImageView_Fragment_3_Fans = view.findViewById(R.id.ImageView_Fragment_3_Fans);
        ImageView_Fragment_3_Dynamic = view.findViewById(R.id.ImageView_Fragment_3_Dynamic);
        ImageView_Fragment_MailBox = view.findViewById(R.id.ImageView_Fragment_MailBox);
        //刷新
        SwipeRefreshLayout_Fragment_3 = view.findViewById(R.id.SwipeRefreshLayout_Fragment_3);
        // Pull-to-refresh reloads through init_data. The indicator is cleared by whichever comes
        // first: the handler's reply or the 5-second timer below. The later call just repeats
        // setRefreshing(false).
        SwipeRefreshLayout_Fragment_3.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SwipeRefreshLayout_Fragment_3.setRefreshing(true);
                init_data();
                // Runs 5000 ms with a 1000 ms tick interval. The ticks do nothing; only onFinish
                // has an effect.
                new CountDownTimer(5000L, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        SwipeRefreshLayout_Fragment_3.setRefreshing(false);
                    }
                }.start();
            }
        });
    }

    public void init_click() {
        Linear_Fragment_3_GM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GMMessageActivity.class);
                startActivity(intent);
            }
        });
        ImageView_Fragment_3_Fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FansActivity.class);
                startActivity(intent);
            }
        });
        ImageView_Fragment_3_Dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicActivity.class);
                startActivity(intent);
            }
        });
        ImageView_Fragment_MailBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MailBoxActivity.class);
                startActivity(intent);
            }
        });
        ListView_Fragment_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on a position past the end of either list are ignored. For example,
                // before the first successful load both lists are empty, so every click does
                // nothing.
                if (user_id_to.size() > position && user_name.size() > position) {
                    // A row whose name equals this fixed string opens a RongIM private
                    // conversation with a fixed target id. Every other row opens ChatActivity with
                    // that row's user_id and user_name as extras.
                    if (user_name.get(position).equals("客服")) {
                        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, "wnkYa7eA", "客服");
                    } else {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("user_id", user_id_to.get(position));
                        intent.putExtra("user_name", user_name.get(position));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    public void init_data() {
        // Each call creates a fresh dialog and overwrites the field. The handler therefore closes
        // only the most recently created one.
        loadingDialog = new LoadingDialog(context, "载入中...");
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database query runs off the main thread. The boolean is boxed into
                // Message.obj, and what = 0 is the only code the handler acts on.
                boolean message_b = Fragment_3_SqlHelper.select_message();
                Message message = Message.obtain();
                message.what = 0;
                message.obj = message_b;
                handler.sendMessage(message);
            }
        }).start();

    }

    //设置页面显示
    private Handler handler = new Handler() {
        // A Handler built with the no-argument constructor delivers messages on the looper of the
        // thread that constructs the fragment. UI updates happen here, never on the query thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (loadingDialog != null) {
                    loadingDialog.close();
                }
                SwipeRefreshLayout_Fragment_3.setRefreshing(false);
                // Unboxes the Boolean posted by init_data. If the query returns false, or returns
                // true with an empty message_id, the same "no message" state is shown: text
                // visible, list gone.
                boolean message_b = (boolean) msg.obj;
                if (message_b == true) {
                    // Emptiness is judged by message_id alone. The other helper lists are not
                    // checked before the adapter is built.
                    if (Fragment_3_SqlHelper.message_id.size() > 0) {
                        TextView_Fragment_3_nomessage.setVisibility(View.GONE);
                        ListView_Fragment_3.setVisibility(View.VISIBLE);
                        // Each list is replaced only when the helper's list is non-empty, so an
                        // empty result keeps the previous values. The assignment shares the
                        // helper's list objects rather than copying them.
                        if (Fragment_3_SqlHelper.user_id_to.size() > 0) {
                            user_id_to = Fragment_3_SqlHelper.user_id_to;
                        }
                        if (Fragment_3_SqlHelper.user_name.size() > 0) {
                            user_name = Fragment_3_SqlHelper.user_name;
                        }
                        // A new adapter is built on every load from six parallel helper lists,
                        // indexed the same way. Click lookups then use the fragment's user_id_to
                        // and user_name, which after a non-empty load are the same objects as the
                        // helper's lists. This keeps row i and index i in step.
                        Fragment_3_ListViewAdapter fragment_3_listViewAdapter = new Fragment_3_ListViewAdapter(context);
                        fragment_3_listViewAdapter.SetValue(
                                context,
                                Fragment_3_SqlHelper.message_id,
                                Fragment_3_SqlHelper.user_icon,
                                Fragment_3_SqlHelper.user_name,
                                Fragment_3_SqlHelper.message,
                                Fragment_3_SqlHelper.time);
                        // Replacing the adapter resets the ListView's contents each time new data
                        // arrives, instead of updating the old adapter.
                        ListView_Fragment_3.setAdapter(fragment_3_listViewAdapter);
                    } else {
                        TextView_Fragment_3_nomessage.setVisibility(View.VISIBLE);
                        ListView_Fragment_3.setVisibility(View.GONE);
                    }
                } else {
                    TextView_Fragment_3_nomessage.setVisibility(View.VISIBLE);
                    ListView_Fragment_3.setVisibility(View.GONE);
                }
            }
        }
    };
}
