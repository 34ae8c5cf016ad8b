package com.pelnelor.tina.android.storage;

import com.pelnelor.tina.android.component.DataStore;

/**
 * A store of the last start time; the same thing as {@link DataStore}.
 */
public interface LaunchTimeStore extends DataStore {
}
