package com.tm.haijiaoshequ.newDemo.fragment_4;

import com.tm.haijiaoshequ.newDemo.ui.PlainActivity;

/**
 * Mailbox screen, opened from the message tab: a title and a back control.
 */
public class MailBoxActivity extends PlainActivity {
}
