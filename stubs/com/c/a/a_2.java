package com.c.a;

/**
 * Stand-in for the crash reporting kit (obfuscated name as the app calls it).
 * A plain stand-in: an empty class.
 */
public class a_2 {
}
