package cn.com.obvotor.gamestore.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GameDetailActivityDownloadClickListener extends DebouncingOnClickListener
{
  final GameDetailActivity activity;
  
  GameDetailActivityDownloadClickListener(GameDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    this.activity.clickDownload();
  }
}
