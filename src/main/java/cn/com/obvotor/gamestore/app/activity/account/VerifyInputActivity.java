package cn.com.obvotor.gamestore.app.activity.account;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.exception.GameStoreException;

/**
 * A step of the phone sign-in with one input box, a line of hint or error above it, and a
 * submit button.
 */
public abstract class VerifyInputActivity extends VerifyActivity {
    @InjectView(R.id.input) public EditText input;
    @InjectView(R.id.submit) public View submitButton;
    @InjectView(R.id.hint) public TextView hint;

    void setSubmitButtonable(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    /** The server's message, else a general one. */
    String getMessage(Throwable throwable) {
        if (throwable instanceof GameStoreException) {
            return throwable.getMessage();
        }
        return getString(R.string.load_error);
    }

    void showError(String message) {
        hint.setTextColor(Color.RED);
        hint.setText(message);
    }

    void showHint(String message) {
        hint.setTextColor(Color.GRAY);
        hint.setText(message);
    }

    @OnClick(R.id.submit) abstract void onSubmit();
}
