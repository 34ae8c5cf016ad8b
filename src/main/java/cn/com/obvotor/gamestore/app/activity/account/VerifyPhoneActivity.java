package cn.com.obvotor.gamestore.app.activity.account;

/**
 * The phone number step of the phone sign-in.
 */
public abstract class VerifyPhoneActivity extends VerifyInputActivity {
}
