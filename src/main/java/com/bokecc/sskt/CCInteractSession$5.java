package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;
import com.intel.webrtc.base.LocalCameraStreamParameters;

/**
 * Handles a camera switch result: a true result means the front camera is now active.
 */
class CCInteractSession$5 implements CCAtlasCallBack {
  final CCInteractSession this$0;
  final CCSurfaceRenderer val$renderer;
  final CCInteractSession.AtlasCallBack val$callBack;

  CCInteractSession$5(CCInteractSession this$0, CCSurfaceRenderer renderer, CCInteractSession.AtlasCallBack callBack) {
    this.this$0 = this$0;
    this.val$renderer = renderer;
    this.val$callBack = callBack;
  }

  @Override
  public void onSuccess(Object result) {
    this.applyCameraMirror((Boolean)result);
  }

  public void applyCameraMirror(Boolean isFrontCamera) {
    // The renderer is optional; mirroring follows the camera so the front view shows as a mirror
    // image.
    if(this.val$renderer != null) {
      this.val$renderer.setMirror(isFrontCamera);
    }

    // Unboxing throws if the result is null, so success must always carry a Boolean.
    this.this$0.cameraType = isFrontCamera.booleanValue()?LocalCameraStreamParameters.CameraType.FRONT:LocalCameraStreamParameters.CameraType.BACK;
    // The caller is told of success only after the session's camera type is updated.
    if(this.val$callBack != null) {
      this.val$callBack.onSuccess(null);
    }

  }

  @Override
  public void onFailure(int i, String s) {
    if(this.val$callBack != null) {
      this.val$callBack.onFailure(s);
    }

  }
}
