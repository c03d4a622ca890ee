/*
 * Stand-in for Rong IM's RongIM, a cloud messaging SDK that the registry here does not serve. It
 * connects to nothing: startConversation keeps the conversation it was asked to open in the public
 * fields below, where a run can read it.
 */
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.model.Conversation;

public class RongIM {
    private static final RongIM instance = new RongIM();

    public Conversation.ConversationType conversationType;
    public String targetId;
    public String title;

    public static RongIM getInstance() {
        return instance;
    }

    public void startConversation(Context context, Conversation.ConversationType conversationType,
                                  String targetId, String title) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.title = title;
    }
}
