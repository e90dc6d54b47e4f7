package com.cylera.util;

/**
 * MessageHandler codes of chats to process: 512 plus the app id. A code already in that range
 * maps to itself.
 */
public class RequestCodes {

    public static int requestCode(int idOrCode) {
        // Only the low byte is kept: id 1 gives 513, and 513 gives 513 again.
        return 512 | (idOrCode & 0xff);
    }
}
