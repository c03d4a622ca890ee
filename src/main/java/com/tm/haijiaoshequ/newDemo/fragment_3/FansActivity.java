package com.tm.haijiaoshequ.newDemo.fragment_3;

import com.tm.haijiaoshequ.newDemo.ui.PlainActivity;

/**
 * Fans screen, opened from the message tab: a title and a back control.
 */
public class FansActivity extends PlainActivity {
}
