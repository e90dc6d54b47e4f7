/*
 * Collects the messages of one named chat of one app, together with the type and status the parser
 * sets. The list starts empty and is filled and trimmed through getMessages.
 */
package com.cylera.model;

import java.util.ArrayList;

/**
 * The messages of one chat, oldest first. Type 1 is a group chat and 2 a single one; status 1
 * means new.
 */
public class ChatThread {

    String name;
    int type;
    int status;
    int appId;
    /**
     * Shared and mutable, so isEmpty reports whatever the list holds at the moment it is called.
     */
    ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

    public ChatThread(String name, int type, int status, int appId) {
        this.name = name;
        this.type = type;
        this.status = status;
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * The list itself, not a copy: messages are added and dropped through it.
     */
    public ArrayList<ChatMessage> getMessages() {
        return messages;
    }

    public boolean isEmpty() {
        return messages.isEmpty();
    }
}
