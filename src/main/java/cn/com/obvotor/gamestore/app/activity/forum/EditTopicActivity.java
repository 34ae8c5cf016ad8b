/*
 * Hosts a form for writing a forum topic: the user picks a type from a popup of buttons, fills in
 * title and content, and can attach images through a SetImageFragment added without a container.
 * onCreate binds and configures the views, restores this user's draft and cached topic types, then
 * refreshes the types from the network. Submitting validates, uploads any images and puts the
 * returned strings on the topic, then commits it to the forum id from the intent, posting a
 * TopicEvent and clearing the draft on success. Leaving by back saves or clears the draft.
 * selectedType and the submitting flag are shared by all these paths.
 */
package cn.com.obvotor.gamestore.app.activity.forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.TopicEvent;
import cn.com.obvotor.gamestore.api.exception.GameStoreException;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.DialogUtil;
import cn.com.obvotor.gamestore.api.type.Topic;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.adapter.ImageAttachmentAdapter;
import cn.com.obvotor.gamestore.app.fragment.SetImageFragment;
import cn.com.obvotor.gamestore.app.widget.HorizontalListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EditTopicActivity extends BaseActivity implements View.OnFocusChangeListener,
    ImageAttachmentAdapter.OnImageAttachment, SetImageFragment.OnSetMultiImage {

  View layoutType;
  TextView tvType;
  EditText etTitle;
  EditText etContent;
  View layoutAttachment;
  HorizontalListView hlvImageAttachment;
  TextView tvAttachmentTip;
  ImageAttachmentAdapter attachmentAdapter;

  private InputMethodManager inputMethodManager;
  /**
   * Blocks a second submit while one is in flight; set in submit and cleared in onTopicPosted and
   * in handleError, which both the upload and commit failure paths reach.
   */
  private boolean submitting = false;
  private long forumId;
  /**
   * Comes from a restored draft or from a tap on a type button; submit refuses to run while it is
   * null.
   */
  Topic.TopicType selectedType;
  ArrayList<Topic.TopicType> topicTypes;

  private SetImageFragment imageFragment;
  private FlowLayout typeLayout;
  private PopupWindow typePopup;

  /**
   * The draft is applied to views already bound in onCreate. topicTypes stays null when no type
   * list is cached, and createTypePopup then adds no buttons.
   */
  private void loadLocalData() {
    String draft = ApiManager.getCachedValue(this, draftKey());
    if (!TextUtils.isEmpty(draft)) {
      fillForm(new Gson().fromJson(draft, Topic.CommitTopic.class));
    }

    String typeJson = ApiManager.getCachedValue(this, "index/topic_types/exclude_sole");
    if (!TextUtils.isEmpty(typeJson)) {
      topicTypes = new Gson().fromJson(
          typeJson, new TypeToken<ArrayList<Topic.TopicType>>() {
      }.getType());
    }
  }

  /**
   * The key includes the user id, so each user keeps a single draft; getCurrentUser must not
   * return null here.
   */
  private String draftKey() {
    return "index/topic_draft/" + ApiManager.getCurrentUser().getId();
  }

  /**
   * Failures are ignored and leave whatever list loadLocalData restored. On success the list is
   * cached for the next launch and replaces the field.
   */
  private void fetchTopicTypes() {
    ApiManager.fetchTopicTypes(true)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Action1<ArrayList<Topic.TopicType>>() {
              @Override public void call(ArrayList<Topic.TopicType> topicTypes) {
                ApiManager.saveCache(EditTopicActivity.this,
                                     "index/topic_types/exclude_sole",
                                     new Gson().toJson(topicTypes));
                EditTopicActivity.this.topicTypes = topicTypes;
              }
            },
            new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
              }
            }
        );
  }

  /**
   * selectedType is copied even when null. A null type keeps the hint set in initViews, and an
   * empty title or content leaves that field untouched. Restored text gets its cursor placed at
   * the end.
   */
  private void fillForm(Topic.CommitTopic topic) {
    this.selectedType = topic.type;
    if (topic.type != null) {
      tvType.setText(topic.type.name);
    }
    if (!TextUtils.isEmpty(topic.title)) {
      etTitle.setText(topic.title);
      etTitle.setSelection(topic.title.length());
    }
    if (!TextUtils.isEmpty(topic.content)) {
      etContent.setText(topic.content);
      etContent.setSelection(topic.content.length());
    }
  }

  /**
   * Text is trimmed, and topicTypeId keeps its default when no type is chosen.
   */
  private Topic.CommitTopic buildTopic() {
    Topic.CommitTopic topic = new Topic.CommitTopic();
    topic.title = etTitle.getText().toString().trim();
    topic.content = etContent.getText().toString().trim();
    topic.type = selectedType;
    if (selectedType != null) {
      topic.topicTypeId = selectedType.id;
    }
    return topic;
  }

  /**
   * Type is checked before title, so when both are missing only the type hint shows. Content may
   * be empty.
   */
  private boolean validateInput() {
    if (selectedType == null) {
      CommonUtils.showToast(this, R.string.type_empty_hint);
      return false;
    } else if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
      CommonUtils.showToast(this, R.string.topic_title_empty_hint);
      return false;
    } else {
      return true;
    }
  }

  // helper methods
  private void hideKeyboard() {
    if (getCurrentFocus() != null) {
      inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
    }
  }

  private void showKeyboard(View view) {
    inputMethodManager.showSoftInput(view, 0);
  }

  /**
   * Tags are compared to selectedType by reference (==), not equals, so only the exact TopicType
   * object stored on a button is shown as selected.
   */
  private void updateTypeButtons() {
    for (int i = 0; i < typeLayout.getChildCount(); i++) {
      View child = typeLayout.getChildAt(i);
      if (child instanceof Button) {
        Button button = (Button) child;
        if (button.getTag() == selectedType) {
          button.setBackgroundResource(R.drawable.btn_pink_selected);
          button.setTextColor(getResources().getColor(R.color.pink));
        } else {
          button.setBackgroundResource(R.drawable.btn_gray_selected);
          button.setTextColor(getResources().getColor(R.color.darker_gray));
        }
      }
    }
  }

  /**
   * Built only once, on the first showTopicTypes, so its buttons reflect topicTypes as it was at
   * that moment.
   */
  private void createTypePopup() {
    View view = getLayoutInflater().inflate(R.layout.flow_tag_layout, null);
    // Taps on the root and on the flow layout reach tagClickListener as well; these are not
    // Buttons, so they only dismiss the popup.
    view.setOnClickListener(tagClickListener);
    typeLayout = (FlowLayout) view.findViewById(R.id.tag_list);
    typeLayout.setOnClickListener(tagClickListener);
    FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int margin = getResources().getDimensionPixelOffset(R.dimen.btn_flow_margin);
    params.setMargins(margin, margin, margin, margin);
    if (!CommonUtils.isEmpty(topicTypes)) {
      for (Topic.TopicType topicType : topicTypes) {
        addTypeButton(topicType, typeLayout, params);
      }
    }

    typePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT, true);
    typePopup.setTouchable(true);
    typePopup.setOutsideTouchable(true);
    // Gives the popup a non-null but empty background, which PopupWindow needs on older platform
    // versions for outside touches to dismiss it.
    typePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
  }

  final void dismissTypePopup() {
    if (typePopup != null) {
      typePopup.dismiss();
    }
  }

  /**
   * The limit 3 is passed into every string. In the last branch the first argument is getCount()
   * minus one and the two arguments always add up to 3: with getCount() of 2 they are 1 and 2.
   */
  private void updateAttachmentTip() {
    String tip;
    if (attachmentAdapter.hasNoImages()) {
      tip = String.format(getString(R.string.attachment_tip_3), 3);
    } else if (attachmentAdapter.isFull()) {
      tip = String.format(getString(R.string.attachment_tip_2), 3);
    } else {
      tip = String.format(
          getString(R.string.attachment_tip_1), attachmentAdapter.getCount() - 1,
          3 - attachmentAdapter.getCount() + 1);
    }
    tvAttachmentTip.setText(tip);
  }

  private void handleImagesSelected(List<Uri> uris) {
    attachmentAdapter.addImages(uris);
    // The scroll is delayed 500 ms so the list has laid out the new items first. The distance
    // assumes every item is as wide as the first child.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        int totalWidth = attachmentAdapter.getCount() * hlvImageAttachment.getChildAt(0)
            .getMeasuredWidth();
        hlvImageAttachment.scrollTo(totalWidth);
      }
    }, 500);

    updateAttachmentTip();
  }

  private void addTypeButton(Topic.TopicType topicType, FlowLayout layout,
                             FlowLayout.LayoutParams params) {
    View view = getLayoutInflater().inflate(R.layout.flow_item_btn, null);
    view.setOnClickListener(tagClickListener);
    view.setTag(topicType);
    if (view instanceof Button) {
      ((Button) view).setText(topicType.name);
    }
    layout.addView(view, params);
  }

  /**
   * Selecting a type only updates selectedType and the label; the button highlight is refreshed by
   * updateTypeButtons the next time the popup opens.
   */
  private View.OnClickListener tagClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      if (view instanceof Button) {
        if (view.getTag() instanceof Topic.TopicType) {
          Topic.TopicType topicType = ((Topic.TopicType) view.getTag());
          selectedType = topicType;
          tvType.setText(topicType.name);
        }
      }
      dismissTypePopup();
    }
  };

  /**
   * The extra key must match the one read in initData.
   */
  public static Intent newIntent(Context context, long forumId) {
    Intent intent = new Intent(context, EditTopicActivity.class);
    intent.putExtra("forum.id", forumId);
    return intent;
  }

  /**
   * The event carries the type id only when the server's topic includes a type. The draft is
   * overwritten with null before finishing.
   */
  private void onTopicPosted(Topic topic) {
    if (topic != null && topic.type != null) {
      EventBus.getBus().post(new TopicEvent(topic.type.id));
    } else {
      EventBus.getBus().post(new TopicEvent());
    }
    ApiManager.saveCache(this, draftKey(), null);

    CommonUtils.showToast(this, R.string.topic_create_successful);
    submitting = false;
    finish();
  }

  /**
   * Only a GameStoreException's own message is shown; any other error, or an empty message, falls
   * back to the generic failure string.
   */
  private void handleError(Throwable error) {
    String message = null;
    if (error instanceof GameStoreException) {
      message = error.getMessage();
    }
    if (TextUtils.isEmpty(message)) {
      CommonUtils.showToast(this, R.string.topic_create_failed);
    } else {
      CommonUtils.showToast(this, message);
    }
    submitting = false;
  }

  /**
   * Each handler dismisses the dialog after its own handling, so the dialog closes on both
   * outcomes.
   */
  private void submitTopic(Topic.CommitTopic topic, final ProgressDialog dialog) {
    ApiManager.commitTopic(forumId, topic)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Action1<Topic>() {
              @Override public void call(Topic topic) {
                onTopicPosted(topic);
                dialog.dismiss();
              }
            },
            new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                handleError(throwable);
                dialog.dismiss();
              }
            }
        );
  }

  /**
   * Focus listeners are set again to this activity, which the injector already routes to the same
   * onFocusChange. The attachment panel starts hidden.
   */
  private void initViews() {
    titleText.setText(R.string.create_topic);
    rightButton.setImageResource(R.drawable.bar_attachment);
    layoutType.setBackgroundColor(getResources().getColor(R.color.light_gray));
    tvType.setText(R.string.topic_type_hint);
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    layoutAttachment.setVisibility(View.GONE);
    attachmentAdapter = new ImageAttachmentAdapter(this, this);
    hlvImageAttachment.setAdapter(attachmentAdapter);
    etContent.setOnFocusChangeListener(this);
    etTitle.setOnFocusChangeListener(this);
  }

  private void initData() {
    // Defaults to 0 when the intent has no forum id.
    forumId = getIntent().getLongExtra("forum.id", 0);
    loadLocalData();
    fetchTopicTypes();
  }

  private void setupImageFragment() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    imageFragment = new SetImageFragment();
    // The listener is set before the commit, so picks made later are delivered to onImagesSet.
    imageFragment.setChoiceMode(2);
    imageFragment.setMultiImageListener(this);
    transaction.add(imageFragment, SetImageFragment.class.getName());
    transaction.commit();
  }

  /**
   * When both fields are blank, the draft is overwritten with null, and loadLocalData then skips
   * it because it is empty. Otherwise the form is saved as JSON, including the type.
   */
  private void saveDraftAndClose() {
    if (TextUtils.isEmpty(etTitle.getText().toString().trim())
        && TextUtils.isEmpty(etContent.getText().toString().trim())) {
      ApiManager.saveCache(this, draftKey(), null);
    } else {
      Topic.CommitTopic commitTopic = buildTopic();
      ApiManager.saveCache(this, draftKey(), new Gson().toJson(commitTopic));
      CommonUtils.showToast(this, R.string.save_to_draft);
    }

    finish();
  }

  private void submit() {
    // Checked before the dialog opens, so a repeat tap or invalid input shows no progress dialog.
    if (submitting || !validateInput()) {
      return;
    }

    final ProgressDialog dialog = DialogUtil.createProgressDialog(this, R.string.creating_topic);
    dialog.show();
    submitting = true;
    final Topic.CommitTopic topic = buildTopic();
    // Type is nulled so the committed object carries the type only through topicTypeId. Drafts
    // still keep the full type.
    topic.type = null;

    // analytics
    AnalyticsUtil.trackEvent(this, "commit_topic");

    // With images, the upload must finish first so that its returned strings go into topic.images
    // before the commit. Without images, the commit runs at once.
    if ((attachmentAdapter != null) && !CommonUtils.isEmpty(attachmentAdapter.getImages())) {
      ApiManager.uploadImages(this, attachmentAdapter.getImages())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<List<String>>() {
            @Override public void call(List<String> strings) {
              topic.images = strings;
              submitTopic(topic, dialog);
            }
          }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
              handleError(throwable);
              dialog.dismiss();
            }
          });
    } else {
      submitTopic(topic, dialog);
    }
  }

  /**
   * Order matters: views must be injected before initViews configures them, and before initData's
   * fillForm writes the draft into them.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_write_topic);
    ButterKnife.inject(this);
    initViews();
    initData();
    setupImageFragment();
  }

  @Override public void onImagesSet(List<Uri> uris) {
    handleImagesSelected(uris);
  }

  @Override public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      showKeyboard(view);
    }
  }

  /**
   * The keyboard is hidden only when the panel opens, so it does not cover the attachments.
   */
  void toggleAttachLayout() {
    if (layoutAttachment.getVisibility() == View.GONE) {
      hideKeyboard();
      layoutAttachment.setVisibility(View.VISIBLE);
    } else {
      layoutAttachment.setVisibility(View.GONE);
    }
  }

  void showTopicTypes(View view) {
    // The keyboard is hidden only in landscape before the popup opens.
    if (!isPortrait()) {
      hideKeyboard();
    }
    if (typePopup == null) {
      createTypePopup();
    }
    updateTypeButtons();
    typePopup.showAsDropDown(view);
  }

  /**
   * The current image count is passed so the pick dialog can account for images already chosen.
   */
  @Override public void onAddClick() {
    int selectedCount = 0;
    if (attachmentAdapter != null && !attachmentAdapter.hasNoImages()) {
      selectedCount = attachmentAdapter.getImages().size();
    }
    imageFragment.showPickDialog(selectedCount);
  }

  @Override public void onImageRemove(int pos) {
    attachmentAdapter.removeImage(pos);
    updateAttachmentTip();
  }

  @Override public void onBackClick() {
    saveDraftAndClose();
  }

  /**
   * Routes to submit, which protects itself against repeat calls.
   */
  @Override public void openDownloads() {
    submit();
  }

  /**
   * The system back key and the bar's back button both save or clear the draft before finishing.
   */
  @Override public void onBackPressed() {
    saveDraftAndClose();
  }
}
