/*
 * Holds one message: its text, an optional member name and a time. The shorter constructors fill
 * in null and 0 for the rest. hashCode mixes the same two fields that equals compares, so in a
 * hash set a message matches any other with the same text and sender, whatever their times.
 */
package com.cylera.model;

import android.text.TextUtils;

/**
 * One message of a chat. groupMemberName is the sender in a group chat, null otherwise. Two
 * messages are equal when text and member match; the date is not compared.
 */
public class ChatMessage {

    String text;
    String groupMemberName;
    long date;

    public ChatMessage(String text) {
        this(text, null, 0);
    }

    public ChatMessage(String text, String groupMemberName) {
        this(text, groupMemberName, 0);
    }

    public ChatMessage(String text, String groupMemberName, long date) {
        this.text = text;
        this.groupMemberName = groupMemberName;
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public String getGroupMemberName() {
        return groupMemberName;
    }

    /**
     * Time of the message in milliseconds.
     */
    public long getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChatMessage)) {
            return false;
        }
        ChatMessage other = (ChatMessage) o;
        // TextUtils.equals counts two nulls as equal.
        return TextUtils.equals(text, other.text)
                && TextUtils.equals(groupMemberName, other.groupMemberName);
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the text's hash plus the member's hash, with null counting as 0, so
        // a message with null text and null member hashes to 0.
        int hash = text == null ? 0 : text.hashCode();
        return 31 * hash + (groupMemberName == null ? 0 : groupMemberName.hashCode());
    }
}
