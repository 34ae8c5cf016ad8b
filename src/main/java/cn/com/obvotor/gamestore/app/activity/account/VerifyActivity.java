/*
 * Base for the phone verification screens, holding up to four optional step containers. A private
 * handler on the app bus closes the screen whenever VerifyCompleteEvent is posted. Subclasses call
 * verifyCodeComplete once a code is accepted: it stores the current token and user, restores the
 * API session and announces the login on both buses. verifyComplete ends the flow by closing every
 * live screen of this kind.
 */
package cn.com.obvotor.gamestore.app.activity.account;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.Optional;

import bz.tsung.android.objectify.ObjectPreferenceLoader;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.LoginEvent;
import cn.com.obvotor.gamestore.api.types.AccessToken;
import cn.com.obvotor.gamestore.api.types.User;
import cn.com.obvotor.gamestore.app.activity.FullScreenActivity;
import cn.com.obvotor.gamestore.app.tools.event.BusProvider;
import cn.com.obvotor.gamestore.app.tools.event.PhoneVerifiedEvent;
import cn.com.obvotor.gamestore.app.tools.event.VerifyCompleteEvent;
import cn.com.obvotor.gamestore.app.tools.holder.VerifyStepViewHolder;

import com.squareup.otto.Subscribe;

public abstract class VerifyActivity  extends FullScreenActivity {



    @Optional @InjectView(R.id.step_get_verify_code) public ViewGroup stepGetVerifyCode;
    @Optional @InjectView(R.id.step_type_verify_code) public ViewGroup stepTypeVerifyCode;
    @Optional @InjectView(R.id.step_change_nickname) public ViewGroup stepChangeNickname;
    @Optional @InjectView(R.id.step_done) public ViewGroup stepDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the handler active for the whole
        // lifetime, so a completion posted while this screen is in the background still finishes
        // it.
        BusProvider.getInstance().register(eventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(eventHandler);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
    }

    /**
     * Sets a step's icon and text through a new VerifyStepViewHolder wrapped around the given
     * container.
     */
    void setupStep(ViewGroup step, int iconResId, int textResId) {
        VerifyStepViewHolder viewHolder = new VerifyStepViewHolder(step);
        viewHolder.icon.setImageResource(iconResId);
        viewHolder.text.setText(textResId);
    }

    protected void verifyCodeComplete() {
        //保存当前用户信息
        new ObjectPreferenceLoader<AccessToken>(this, "auth", AccessToken.class).save(GameStoreFactory.accessToken);
        new ObjectPreferenceLoader<User>(this, "login.user", User.class).save(GameStoreFactory.me);
        ApiManager.restoreSession(this);
        BusProvider.getInstance().post(new PhoneVerifiedEvent());
        EventBus.getBus().post(new LoginEvent());
    }

    protected void verifyComplete() {
        BusProvider.getInstance().post(new VerifyCompleteEvent());
    }

    /**
     * Login is judged only by whether GameStoreFactory.me is set, not by the token.
     */
    protected boolean hasLogin () {
        return GameStoreFactory.me != null;
    }

    private final Object eventHandler = new Object() {
        @Subscribe public void onVerifyCompleteEvent(VerifyCompleteEvent event) {
            finish();
        }
    };
}
