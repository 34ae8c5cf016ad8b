package cn.com.obvotor.gamestore.api.constants;

/**
 * Constants shared by the screens and the API builders.
 */
public interface AppConstants {

    /** Where a screen's list load is. */
    enum LoadState {
        PENDING, LOADING, LOAD_SUCCESS, LOAD_FAIL, LOAD_EMPTY
    }
}
