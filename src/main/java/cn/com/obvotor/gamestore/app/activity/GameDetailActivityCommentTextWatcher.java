package cn.com.obvotor.gamestore.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class GameDetailActivityCommentTextWatcher implements TextWatcher
{
  final GameDetailActivity activity;
  
  GameDetailActivityCommentTextWatcher(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    this.activity.onEditorTextChanged(text);
  }
  
  @Override
  public void afterTextChanged(Editable text) {}
}
