/*
 * Creates a bare ConversationFragment; newInstance then attaches its arguments.
 */
package com.cylera.contents.chat;

public class ChatFragmentFactory {
    public static ConversationFragment create(int appId) {
        return new ConversationFragment();
    }
}
