package com.tm.haijiaoshequ.newDemo.fragment_3;

import com.tm.haijiaoshequ.newDemo.ui.PlainActivity;

/**
 * Chat screen for the user in the "user_id" and "user_name" extras: a back control and the user's
 * name as the title.
 */
public class ChatActivity extends PlainActivity {

    @Override
    protected CharSequence title() {
        return getIntent().getStringExtra("user_name");
    }
}
