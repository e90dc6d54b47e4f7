/*
 * Runs substring checks for five emoji in a message's text. Each emoji is held as a two-char
 * string, so String.contains finds it anywhere in the text. The text must not be null, because
 * contains is called on it.
 */
package com.cylera.util;

/**
 * Tells media messages by the emoji the chat apps put in their notification text.
 */
public class EmojiDetector {

    /**
     * Characters above U+FFFF take two UTF-16 chars, which is why each constant is an escaped
     * pair.
     */
    private static final String CAMERA = "\uD83D\uDCF7";       // U+1F4F7
    private static final String VIDEO_CAMERA = "\uD83C\uDFA5"; // U+1F3A5
    private static final String MICROPHONE = "\uD83C\uDFA4";   // U+1F3A4
    private static final String MUSIC = "\uD83C\uDFB5";        // U+1F3B5
    private static final String ALIEN = "\uD83D\uDC7D";        // U+1F47D

    public static boolean containsCamera(String text) {
        return text.contains(CAMERA);
    }

    public static boolean containsVideoCamera(String text) {
        return text.contains(VIDEO_CAMERA);
    }

    public static boolean containsMicrophone(String text) {
        return text.contains(MICROPHONE);
    }

    public static boolean containsMusic(String text) {
        return text.contains(MUSIC);
    }

    public static boolean containsAlien(String text) {
        return text.contains(ALIEN);
    }
}
