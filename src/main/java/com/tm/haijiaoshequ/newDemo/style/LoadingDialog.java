package com.tm.haijiaoshequ.newDemo.style;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tm.haijiaoshequ.R;

/**
 * A dialog with a progress indicator and a text, shown while a worker thread runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String text) {
        super(context);
        setContentView(R.layout.loading_dialog);
        ((TextView) findViewById(R.id.TextView_Loading)).setText(text);
    }

    public void close() {
        dismiss();
    }
}
