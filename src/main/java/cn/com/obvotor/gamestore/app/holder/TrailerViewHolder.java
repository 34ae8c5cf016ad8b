/*
 * Row holder for a trailer list that lets a user reserve a trailer or cancel a reservation.
 * setTrailerData must run before any tap, because the handlers read the trailer, adapter, list and
 * position it stores. Without an access token a tap opens LoginActivity. Otherwise it cancels an
 * existing reservation or makes one, first asking once about push when push is off. Both requests
 * show a progress dialog and hand their results to the action classes, which update the shared
 * list and refresh the row.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.tools.DialogUtil;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;
import cn.com.obvotor.gamestore.app.adapter.BaseRecyAdapter;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class TrailerViewHolder extends RecyViewHolder {

    public ImageView ivPic;

    public TextView txtSecondName;

    public TextView txtName;

    public Button btnSubscribe;

    public TextView txtVersion;

    public TextView txtPercentage;

    public TextView tvIntro;

    public TextView tvTime;

    public ViewPager vpShots;

    public LinearLayout pnlShotsDot;

    public FrameLayout pnlShots;

    public Button btnDownload;

    /**
     * Passed unchanged to the four-argument clickDownload when the trailer's status is 1.
     */
    private String logPosition;

    /**
     * Set by setTrailerData; both click handlers do nothing while it is null.
     */
    protected Trailer trailer;
    protected BaseRecyAdapter adapter;
    protected List<Trailer> data;
    /**
     * Index of this row's trailer in data; the success actions overwrite data at this index and
     * notify the adapter for the same index.
     */
    protected int position;

    public TrailerViewHolder(View view, OnRecyItemClickListener onItemClick,
                             OnRecyItemLongClickListener onItemLongClick) {
        super(view, onItemClick, onItemLongClick);
    }

    public void setLogPosition(String logPosition) {
        this.logPosition = logPosition;
    }

    public void setTrailerData(Trailer trailer, BaseRecyAdapter adapter, int pos, List<Trailer> data) {
        this.trailer = trailer;
        this.adapter = adapter;
        this.data = data;
        this.position = pos;
    }

    public void clickSubscribe(View view) {
        if (trailer != null) {
            Context context = view.getContext();
            if (ApiManager.hasAccessToken()) {
                if (!trailer.isReserved()) {
                    // Both keys default to true, so the dialog appears only after push was turned
                    // off and only until it has been shown once. Example: receive false and remind
                    // unset leads to showDialog, and a second tap then reserves directly.
                    boolean firstRemind = ConfigHelper.getInstance(context).getBoolean("is.trailer.push.first.remind", true);
                    boolean isAllowPush = ConfigHelper.getInstance(context).getBoolean("is.receive.push", true);
                    if (!isAllowPush && firstRemind) {
                        showDialog(context);
                    } else {
                        postReserve(context);
                    }
                } else {
                    delReserve(context);
                }
            } else {
                //跳到登录界面
                context.startActivity(new Intent(context, LoginActivity.class));
            }

        }
    }

    protected void showDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.trailer_dialog_title)
                .setMessage(R.string.trailer_dialog_message)
                .setPositiveButton(R.string.dialog_pos_btn, new AllowPushConfirmListener(this, context))
                .setNegativeButton(R.string.dialog_neg_btn, new AllowPushCancelListener(this)).create().show();
        // Saved as soon as the dialog shows, before the user answers, so cancelling also uses up
        // the one reminder.
        ConfigHelper.getInstance(context).putBoolean("is.trailer.push.first.remind", false);
    }

    /**
     * Reached from the click handlers and the dialog's confirm button; it reads trailer, which the
     * handlers' null check guarantees is set.
     */
    protected void postReserve(final Context context) {
        final ProgressDialog dialog = DialogUtil.createProgressDialog(context, R.string.trailer_dialog_submit_process);
        dialog.show();

        // observeOn delivers the callbacks on the Android main thread, which they need in order to
        // dismiss the dialog, show toasts and notify the adapter.
        ApiManager.reserveTrailer(trailer.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TrailerReservedAction(this, dialog, context),
                        new TrailerReserveErrorAction(this, dialog, context));
    }

    protected void delReserve(final Context context) {
        final ProgressDialog dialog = DialogUtil.createProgressDialog(context, R.string.trailer_dialog_submit_process);
        dialog.show();
        ApiManager.unreserveTrailer(trailer.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TrailerUnreservedAction(this, dialog),
                        new TrailerUnreserveErrorAction(this, dialog, context));
    }

    /**
     * Returns trailer_subscribe when isReserve is true and trailer_subscribed when it is false.
     */
    public String getTrailerStatus(Context context, boolean isReserve) {
        if (isReserve) {
            return context.getString(R.string.trailer_subscribe);
        } else {
            return context.getString(R.string.trailer_subscribed);
        }
    }

    public void clickDownload(View view) {
        if (trailer != null) {
            Context context = view.getContext();
            // Status 1 sends the tap to the four-argument clickDownload with the download button's
            // context; any other status goes through the same reserve logic as clickSubscribe.
            if(trailer.getStatus() == 1){
                clickDownload(btnDownload.getContext(),status,gameDetail,logPosition);
            } else if (ApiManager.hasAccessToken()) {
                if (!trailer.isReserved()) {
                    boolean firstRemind = ConfigHelper.getInstance(context).getBoolean("is.trailer.push.first.remind", true);
                    boolean isAllowPush = ConfigHelper.getInstance(context).getBoolean("is.receive.push", true);
                    if (!isAllowPush && firstRemind) {
                        showDialog(context);
                    } else {
                        postReserve(context);
                    }
                } else {
                    delReserve(context);
                }
            } else {
                //跳到登录界面
                context.startActivity(new Intent(context, LoginActivity.class));
            }

        }
    }
}
