package com.tm.haijiaoshequ.newDemo.fragment_3;

import com.tm.haijiaoshequ.newDemo.ui.PlainActivity;

/**
 * Official messages screen, opened from the message tab: a title and a back control.
 */
public class GMMessageActivity extends PlainActivity {
}
