/*
 * Binds VideoViewActivity's video_play field to the R.id.video_play view found under the given
 * root, by default the window's decor view, and clears it again on unbind.
 */
package top.ejj.jwh.module.media.view.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;
import top.ejj.jwh.module.media.view.video.view.VideoView;

public class VideoViewActivity_ViewBinding implements Unbinder {
  private VideoViewActivity target;

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target, View source) {
    this.target = target;

    // Throws an exception naming field 'video_play' if the view is missing or is not a VideoView.
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_play = null;
  }
}
