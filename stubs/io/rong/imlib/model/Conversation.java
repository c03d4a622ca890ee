/*
 * Stand-in for Rong IM's Conversation model: just the conversation type that the message tab
 * names.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
