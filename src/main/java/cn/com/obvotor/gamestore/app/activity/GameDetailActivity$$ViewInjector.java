/*
 * Binds GameDetailActivity's view fields to views found in source, and clears them again. inject
 * first delegates to BaseActivity$$ViewInjector. It then asks the Finder for each required view,
 * casts the view to the field's type and stores it. For the tabs, the buttons and the two "more"
 * texts, it also attaches a listener object that keeps the activity and forwards to one of its
 * methods; the comment EditText gets a text watcher instead. reset clears the base fields and then
 * nulls every field that inject set.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.app.widget.CustomScrollView;
import cn.com.obvotor.gamestore.app.widget.LinearLayoutForListView;

public class GameDetailActivity$$ViewInjector
{
  /**
   * source is the object searched for views and is passed unchanged to every findRequiredView
   * call. findRequiredView throws when a view is missing, so if the layout lacks any one of these
   * ids, inject stops partway and the fields assigned before it stay set.
   */
  public static void inject(Finder finder, GameDetailActivity activity, Object source)
  {
    // Runs before the subclass bindings so the inherited fields are bound first; reset follows the
    // same order by calling the base reset first.
    BaseActivity$$ViewInjector.inject(finder, activity, source);
    // The cast throws ClassCastException if the view found is not a CustomScrollView; every cast
    // below has the same rule for its own type.
    activity.scrollView = ((CustomScrollView)finder.findRequiredView(source, 2131361946, "field 'scrollView'"));
    activity.pnlTopTab = finder.findRequiredView(source, 2131361983, "field 'pnlTopTab'");
    activity.pnlTab = finder.findRequiredView(source, 2131361955, "field 'pnlTab'");
    // One lookup serves both the field and its listener: the same view is stored as tabDetail and
    // given a listener that calls clickTabDetail. The local variable view is reused for each such
    // pair below.
    Object view = finder.findRequiredView(source, 2131361956, "field 'tabDetail' and method 'clickTabDetail'");
    activity.tabDetail = ((TextView)view);
    ((View)view).setOnClickListener(new GameDetailActivityTabDetailClickListener(activity));
    view = finder.findRequiredView(source, 2131361958, "field 'tabComment' and method 'clickTabComment'");
    activity.tabComment = ((TextView)view);
    ((View)view).setOnClickListener(new GameDetailActivityTabCommentClickListener(activity));
    view = finder.findRequiredView(source, 2131361957, "field 'tabKeymap' and method 'clickTabKeymap'");
    activity.tabKeymap = ((TextView)view);
    ((View)view).setOnClickListener(new GameDetailActivityTabKeymapClickListener(activity));
    // The top row repeats the three tabs with their own listeners. Those listeners call the
    // clickTopTab methods instead of the clickTab ones, so either row can switch tabs.
    view = finder.findRequiredView(source, 2131361984, "field 'tabTopDetail' and method 'clickTopTabDetail'");
    activity.tabTopDetail = ((TextView)view);
    ((View)view).setOnClickListener(new GameDetailActivityTopTabDetailClickListener(activity));
    view = finder.findRequiredView(source, 2131361986, "field 'tabTopComment' and method 'clickTopTabComment'");
    activity.tabTopComment = ((TextView)view);
    ((View)view).setOnClickListener(new GameDetailActivityTopTabCommentClickListener(activity));
    view = finder.findRequiredView(source, 2131361985, "field 'tabTopKeymap' and method 'clickTopTabKeymap'");
    activity.tabTopKeymap = ((TextView)view);
    ((View)view).setOnClickListener(new GameDetailActivityTopTabKeymapClickListener(activity));
    activity.pnlDetail = finder.findRequiredView(source, 2131361959, "field 'pnlDetail'");
    activity.pnlComment = finder.findRequiredView(source, 2131361973, "field 'pnlComment'");
    activity.pnlCommentUser = finder.findRequiredView(source, 2131362114, "field 'pnlCommentUser'");
    activity.pnlKeymap = finder.findRequiredView(source, 2131361980, "field 'pnlKeymap'");
    activity.recyScreenshots = ((RecyclerView)finder.findRequiredView(source, 2131361960, "field 'recyScreenshots'"));
    activity.recyKeymap = ((RecyclerView)finder.findRequiredView(source, 2131361982, "field 'recyKeymap'"));
    activity.lvComment = ((LinearLayoutForListView)finder.findRequiredView(source, 2131361979, "field 'lvComment'"));
    // btnLogin is stored as a plain View. btnSend, btnDownload and btnStars are cast to Button.
    view = finder.findRequiredView(source, 2131362023, "field 'btnLogin' and method 'clickLogin'");
    activity.btnLogin = ((View)view);
    ((View)view).setOnClickListener(new GameDetailActivityLoginClickListener(activity));
    activity.pnlSend = finder.findRequiredView(source, 2131362115, "field 'pnlSend'");
    activity.ivKeymap = ((ImageView)finder.findRequiredView(source, 2131361981, "field 'ivKeymap'"));
    activity.ivIcon = ((ImageView)finder.findRequiredView(source, 2131361947, "field 'ivIcon'"));
    activity.txtName = ((TextView)finder.findRequiredView(source, 2131361949, "field 'txtName'"));
    activity.txtSecondName = ((TextView)finder.findRequiredView(source, 2131361950, "field 'txtSecondName'"));
    activity.txtGameInfo = ((TextView)finder.findRequiredView(source, 2131361876, "field 'txtGameInfo'"));
    activity.txtIntro = ((TextView)finder.findRequiredView(source, 2131361961, "field 'txtIntro'"));
    activity.layoutUpdate = finder.findRequiredView(source, 2131361963, "field 'layoutUpdate'");
    activity.txtUpdateDesc = ((TextView)finder.findRequiredView(source, 2131361964, "field 'txtUpdateDesc'"));
    // Both "more" texts get click listeners here. The layout listeners for txtIntro and
    // txtUpdateDesc only ever set them to visible.
    view = finder.findRequiredView(source, 2131361962, "field 'txtIntroMore' and method 'clickIntroMore'");
    activity.txtIntroMore = ((TextView)view);
    ((View)view).setOnClickListener(new GameDetailActivityIntroMoreClickListener(activity));
    view = finder.findRequiredView(source, 2131361965, "field 'txtUpdateDescMore' and method 'clickUpdateDescMore'");
    activity.txtUpdateDescMore = ((TextView)view);
    ((View)view).setOnClickListener(new GameDetailActivityUpdateDescMoreClickListener(activity));
    activity.txtGameDev = ((TextView)finder.findRequiredView(source, 2131361966, "field 'txtGameDev'"));
    activity.txtGameCategory = ((TextView)finder.findRequiredView(source, 2131361967, "field 'txtGameCategory'"));
    activity.txtGameLanguage = ((TextView)finder.findRequiredView(source, 2131361968, "field 'txtGameLanguage'"));
    activity.txtGameTime = ((TextView)finder.findRequiredView(source, 2131361969, "field 'txtGameTime'"));
    activity.txtGameAdaptation = ((TextView)finder.findRequiredView(source, 2131361970, "field 'txtGameAdaptation'"));
    activity.txtGameAdaptSys = ((TextView)finder.findRequiredView(source, 2131361971, "field 'txtGameAdaptSys'"));
    // The watcher is registered through a TextView cast, which works because EditText extends
    // TextView. This watcher, not a click listener, is what links the field to onEditorTextChanged
    // in the description string.
    view = finder.findRequiredView(source, 2131362116, "field 'edtComment' and method 'onEditorTextChanged'");
    activity.edtComment = ((EditText)view);
    ((TextView)view).addTextChangedListener(new GameDetailActivityCommentTextWatcher(activity));
    view = finder.findRequiredView(source, 2131362117, "field 'btnSend' and method 'clickSend'");
    activity.btnSend = ((Button)view);
    ((View)view).setOnClickListener(new GameDetailActivitySendClickListener(activity));
    activity.rbCommentStars = ((RatingBar)finder.findRequiredView(source, 2131361977, "field 'rbCommentStars'"));
    activity.rbStars = ((RatingBar)finder.findRequiredView(source, 2131361952, "field 'rbStars'"));
    view = finder.findRequiredView(source, 2131361951, "field 'btnDownload' and method 'clickDownload'");
    activity.btnDownload = ((Button)view);
    ((View)view).setOnClickListener(new GameDetailActivityDownloadClickListener(activity));
    activity.ivPlatformMobil = ((ImageView)finder.findRequiredView(source, 2131361953, "field 'ivPlatformMobil'"));
    activity.ivPlatformTablet = ((ImageView)finder.findRequiredView(source, 2131361954, "field 'ivPlatformTablet'"));
    view = finder.findRequiredView(source, 2131361978, "field 'btnStars' and method 'clickStars'");
    activity.btnStars = ((Button)view);
    ((View)view).setOnClickListener(new GameDetailActivityStarsClickListener(activity));
    activity.txtCommentTotal = ((TextView)finder.findRequiredView(source, 2131361976, "field 'txtCommentTotal'"));
    activity.txtPercentage = ((TextView)finder.findRequiredView(source, 2131361948, "field 'txtPercentage'"));
    activity.tvGameInfoNone = ((TextView)finder.findRequiredView(source, 2131361975, "field 'tvGameInfoNone'"));
    activity.tvGameInfoTitle = ((TextView)finder.findRequiredView(source, 2131361974, "field 'tvGameInfoTitle'"));
  }
  
  /**
   * Undoes inject by clearing the base fields and then setting each field assigned above to null,
   * in the same order inject assigned them.
   */
  public static void reset(GameDetailActivity activity)
  {
    BaseActivity$$ViewInjector.reset(activity);
    activity.scrollView = null;
    activity.pnlTopTab = null;
    activity.pnlTab = null;
    activity.tabDetail = null;
    activity.tabComment = null;
    activity.tabKeymap = null;
    activity.tabTopDetail = null;
    activity.tabTopComment = null;
    activity.tabTopKeymap = null;
    activity.pnlDetail = null;
    activity.pnlComment = null;
    activity.pnlCommentUser = null;
    activity.pnlKeymap = null;
    activity.recyScreenshots = null;
    activity.recyKeymap = null;
    activity.lvComment = null;
    activity.btnLogin = null;
    activity.pnlSend = null;
    activity.ivKeymap = null;
    activity.ivIcon = null;
    activity.txtName = null;
    activity.txtSecondName = null;
    activity.txtGameInfo = null;
    activity.txtIntro = null;
    activity.layoutUpdate = null;
    activity.txtUpdateDesc = null;
    activity.txtIntroMore = null;
    activity.txtUpdateDescMore = null;
    activity.txtGameDev = null;
    activity.txtGameCategory = null;
    activity.txtGameLanguage = null;
    activity.txtGameTime = null;
    activity.txtGameAdaptation = null;
    activity.txtGameAdaptSys = null;
    activity.edtComment = null;
    activity.btnSend = null;
    activity.rbCommentStars = null;
    activity.rbStars = null;
    activity.btnDownload = null;
    activity.ivPlatformMobil = null;
    activity.ivPlatformTablet = null;
    activity.btnStars = null;
    activity.txtCommentTotal = null;
    activity.txtPercentage = null;
    activity.tvGameInfoNone = null;
    activity.tvGameInfoTitle = null;
  }
}
