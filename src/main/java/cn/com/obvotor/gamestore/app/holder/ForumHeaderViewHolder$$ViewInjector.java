/*
 * Fills a ForumHeaderViewHolder's five view fields by numeric id from source and clears them in
 * reset. It sets no listeners, because the holder attaches its own after injection.
 */
package cn.com.obvotor.gamestore.app.holder;

import butterknife.ButterKnife.Finder;

public class ForumHeaderViewHolder$$ViewInjector {
  public static void inject(Finder finder, cn.com.obvotor.gamestore.app.holder.ForumHeaderViewHolder target, Object source) {
    // The description names ivLogo while the field is logo. The text only appears in the exception
    // thrown when the view is missing.
    target.logo = (android.widget.ImageView) finder.findRequiredView(source, 2131362170, "field 'ivLogo'");
    target.name = (android.widget.TextView) finder.findRequiredView(source, 2131361987, "field 'tvName'");
    target.topicCount = (android.widget.TextView) finder.findRequiredView(source, 2131362171, "field 'tvTopicCount'");
    target.layout = finder.findRequiredView(source, 2131362174, "field 'layoutType'");
    target.type = (android.widget.TextView) finder.findRequiredView(source, 2131362161, "field 'tvType'");
  }

  public static void reset(cn.com.obvotor.gamestore.app.holder.ForumHeaderViewHolder target) {
    target.logo = null;
    target.name = null;
    target.topicCount = null;
    target.layout = null;
    target.type = null;
  }
}
