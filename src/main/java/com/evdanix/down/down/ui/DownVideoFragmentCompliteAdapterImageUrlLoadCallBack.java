/*
 * Image-load callback for the completed-list adapter that sets a loaded bitmap on the stored view
 * only if its tag still equals the requested URL, and ignores failed loads.
 */
package com.evdanix.down.down.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class DownVideoFragmentCompliteAdapterImageUrlLoadCallBack
  extends BitmapLoadCallBack<ImageView>
{
  final DownVideoFragment.CompliteAdapter adapter;
  final ImageView pictureView;
  final String imageUrl;
  
  DownVideoFragmentCompliteAdapterImageUrlLoadCallBack(DownVideoFragment.CompliteAdapter adapter, ImageView pictureView, String imageUrl)
  {
    this.adapter = adapter;
    this.pictureView = pictureView;
    this.imageUrl = imageUrl;
  }
  
  @Override
  public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from)
  {
    // only show the bitmap if the view still belongs to this image url
    if ((this.pictureView.getTag() != null) && (this.pictureView.getTag().equals(this.imageUrl)) && (bitmap != null)) {
      // The tag test decides on pictureView, the view captured with the URL, not on the view
      // argument, so a bitmap for a URL the view no longer carries is dropped; a null bitmap is
      // skipped too.
      this.pictureView.setImageBitmap(bitmap);
    }
  }
  
  @Override
  public void onLoadFailed(ImageView view, String uri, Drawable drawable) {}
}
