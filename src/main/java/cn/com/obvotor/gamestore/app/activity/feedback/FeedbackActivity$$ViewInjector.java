/*
 * Binds FeedbackActivity's views. inject first runs the base activity's binding, then finds the
 * content and contact EditTexts and the commit view by id, assigns the two fields and sends commit
 * clicks to clickCommit. reset undoes the base binding and nulls both fields.
 */
package cn.com.obvotor.gamestore.app.activity.feedback;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class FeedbackActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FeedbackActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);
        View view;
        // findRequiredView fails if the id is absent, and the quoted text names the target in that
        // error.
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = (EditText) view;
        view = finder.findRequiredView(source, R.id.contact, "field 'mContact'");
        target.mContact = (EditText) view;
        view = finder.findRequiredView(source, R.id.commit, "method 'clickCommit'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.clickCommit();
                    }
                });
    }

    public static void reset(FeedbackActivity target) {
        BaseActivity$$ViewInjector.reset(target);
        target.mContent = null;
        target.mContact = null;
    }
}
