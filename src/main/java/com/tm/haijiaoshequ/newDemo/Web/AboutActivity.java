package com.tm.haijiaoshequ.newDemo.Web;

import com.tm.haijiaoshequ.newDemo.ui.PlainActivity;

/**
 * About screen: the app's name, from the manifest label, and a back control.
 */
public class AboutActivity extends PlainActivity {
}
