/*
 * Image-load callback for a class picture in the completed-list adapter: on success it sets the
 * bitmap only when the stored view's tag still equals the class's type image, and on failure the
 * view is left as it was.
 */
package com.evdanix.down.down.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanlevio.base.pojo.entity.business.classes.Classes;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class DownVideoFragmentCompliteAdapterClassPictureLoadCallBack
  extends BitmapLoadCallBack<ImageView>
{
  final DownVideoFragment.CompliteAdapter adapter;
  final ImageView pictureView;
  final Classes classes;
  
  DownVideoFragmentCompliteAdapterClassPictureLoadCallBack(DownVideoFragment.CompliteAdapter adapter, ImageView pictureView, Classes classes)
  {
    this.adapter = adapter;
    this.pictureView = pictureView;
    this.classes = classes;
  }
  
  @Override
  public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from)
  {
    // only show the bitmap if the view still belongs to this class image
    if ((this.pictureView.getTag() != null) && (this.pictureView.getTag().equals(this.classes.getClassTypeImg())) && (bitmap != null)) {
      // The check and the update both use pictureView, captured when the callback was made, rather
      // than the view argument; a null bitmap is never set.
      this.pictureView.setImageBitmap(bitmap);
    }
  }
  
  @Override
  public void onLoadFailed(ImageView view, String uri, Drawable drawable) {}
}
