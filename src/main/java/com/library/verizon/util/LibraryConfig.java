/*
 * Holds one global, mutable debug flag, which stays true unless code changes it at runtime.
 */
package com.library.verizon.util;

public class LibraryConfig {

    public static boolean enable_dubug_mode = true;

}
