/*
 * Stand-in for bz.tsung.android:objectify (the generic 1.0.x form does not resolve from Maven
 * Central): an ObjectPreferenceLoader for a String.
 */
package bz.tsung.android.objectify;

import android.content.Context;

public class StringPreferenceLoader extends ObjectPreferenceLoader<String> {

    public StringPreferenceLoader(Context context, String key) {
        super(context, key, String.class);
    }
}
