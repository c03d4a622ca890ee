/*
 * Builds a two-button dialog from the custom_dialog layout. The constructor sets the layout at
 * once, so each Builder setter can find and fill its view on the dialog the Builder already holds.
 * create returns that same instance. A button click passes the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to its listener.
 */
package com.tm.haijiaoshequ.newDemo.style;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.tm.haijiaoshequ.R;

/**
 * A dialog with a title, a message and two buttons, made by its Builder. Each button calls its
 * listener with the dialog and the button's which.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // The layout must be set here, before any Builder setter runs, or findViewById would find
        // no views.
        setContentView(R.layout.custom_dialog);
    }

    public static class Builder {
        /**
         * Only one dialog exists per Builder, so calling create twice returns the same object.
         */
        private CustomDialog dialog;

        public Builder(Context context) {
            dialog = new CustomDialog(context);
        }

        public Builder setTitle(String title) {
            ((TextView) dialog.findViewById(R.id.TextView_Dialog_title)).setText(title);
            return this;
        }

        public Builder setMessage(String message) {
            ((TextView) dialog.findViewById(R.id.TextView_Dialog_message)).setText(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            return setButton(R.id.Button_Dialog_positive, text, listener, DialogInterface.BUTTON_POSITIVE);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            return setButton(R.id.Button_Dialog_negative, text, listener, DialogInterface.BUTTON_NEGATIVE);
        }

        /**
         * which is passed to the listener unchanged, so one listener can tell the two buttons
         * apart.
         */
        private Builder setButton(int id, String text, DialogInterface.OnClickListener listener, int which) {
            Button button = dialog.findViewById(id);
            button.setText(text);
            // The click does not dismiss the dialog itself; it stays open unless the listener
            // closes it.
            button.setOnClickListener(v -> listener.onClick(dialog, which));
            return this;
        }

        public CustomDialog create() {
            return dialog;
        }
    }
}
