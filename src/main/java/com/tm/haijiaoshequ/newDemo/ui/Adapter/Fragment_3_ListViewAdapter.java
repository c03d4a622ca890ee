/*
 * Turns parallel lists into message-tab rows. getCount and getItem read message_id, while getView
 * reads user_icon, user_name, message and time at the same position. Every list must therefore be
 * at least as long as message_id. SetValue stores the lists it is given rather than copies, so
 * later changes to those lists show up on the next redraw.
 */
package com.tm.haijiaoshequ.newDemo.ui.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tm.haijiaoshequ.R;

import java.util.List;

/**
 * Rows of the message tab: icon, name, last message and time. SetValue hands in parallel lists;
 * position N of each describes the same conversation.
 */
public class Fragment_3_ListViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> message_id;
    private List<String> user_icon;
    private List<String> user_name;
    private List<String> message;
    private List<String> time;

    /**
     * The lists stay null here, so SetValue must run before the list view asks for a count.
     */
    public Fragment_3_ListViewAdapter(Context context) {
        this.context = context;
    }

    public void SetValue(Context context, List<String> message_id, List<String> user_icon,
                         List<String> user_name, List<String> message, List<String> time) {
        this.context = context;
        this.message_id = message_id;
        this.user_icon = user_icon;
        this.user_name = user_name;
        this.message = message;
        this.time = time;
    }

    @Override
    public int getCount() {
        // The row count comes from message_id alone. For example, 3 ids give rows 0 to 2, and
        // getView reads index 2 of each other list.
        return message_id.size();
    }

    @Override
    public Object getItem(int position) {
        return message_id.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, so ids are not stable across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only a missing one is inflated. All four views are set on
        // every call, so a reused row never shows an earlier conversation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_3_item, parent, false);
        }
        // The icon is a local image's uri; anything else leaves the placeholder background.
        ((ImageView) convertView.findViewById(R.id.ImageView_Fragment_3_item_icon)).setImageURI(Uri.parse(user_icon.get(position)));
        ((TextView) convertView.findViewById(R.id.TextView_Fragment_3_item_name)).setText(user_name.get(position));
        ((TextView) convertView.findViewById(R.id.TextView_Fragment_3_item_message)).setText(message.get(position));
        ((TextView) convertView.findViewById(R.id.TextView_Fragment_3_item_time)).setText(time.get(position));
        return convertView;
    }
}
