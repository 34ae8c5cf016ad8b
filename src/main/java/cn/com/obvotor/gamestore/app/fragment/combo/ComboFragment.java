/*
 * Base for list fragments that pair a pull-to-refresh list with a result message and a loading
 * dialog. Subclasses bind resultLayout and resultText, call showResult or hideResult to swap the
 * message in and out, and wrap their loads in showProgress and hideProgress. isPortrait lets them
 * choose a layout.
 */
package cn.com.obvotor.gamestore.app.fragment.combo;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.constants.AppConstants;
import cn.com.obvotor.gamestore.api.tools.DialogUtil;
import cn.com.obvotor.gamestore.app.fragment.BaseFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class ComboFragment extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    protected View resultLayout;
    protected TextView resultText;

    protected AppConstants.LoadState loadState = AppConstants.LoadState.PENDING;
    protected int resultCount;
    private ProgressDialog progressDialog;

    /**
     * res is a string resource id; either view may be unbound, so each one is checked for null
     * separately.
     */
    protected void showResult(int res) {
        if (resultLayout != null) {
            resultLayout.setVisibility(View.VISIBLE);
        }
        if (resultText != null) {
            resultText.setText(res);
        }
    }

    protected void hideResult() {
        if (resultLayout != null) {
            resultLayout.setVisibility(View.GONE);
        }
    }

    protected void showProgress() {
        // The dialog is created once, on first use, and later calls show the same dialog again.
        if (progressDialog == null) {
            progressDialog = DialogUtil.createProgressDialog(getActivity(), R.string.message_loading);
        }
        progressDialog.show();
    }

    protected void hideProgress() {
        // Does nothing when no dialog was created yet or when it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Delegates to resetPullMode, which is empty here unless a subclass overrides it.
     */
    @Override
    public void onLastItemVisible() {
        resetPullMode();
    }

    /** The list's end is reached: pulling from the end loads the next page. */
    public void resetPullMode() {
    }

}
