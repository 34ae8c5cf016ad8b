/*
 * Stand-in for bz.tsung.android:objectify (the generic 1.0.x form does not resolve from Maven
 * Central): thrown when a preference loader finds nothing saved under its key.
 */
package bz.tsung.android.objectify;

public class NoSuchPreferenceFoundException extends Exception {

    public NoSuchPreferenceFoundException(String key) {
        super("No preference saved under " + key);
    }
}
