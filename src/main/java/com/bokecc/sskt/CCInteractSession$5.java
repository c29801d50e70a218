/*
 * Receives the result of a camera switch as a Boolean that is true for the front camera. It
 * mirrors the renderer only for the front camera, records the matching camera type on the session,
 * then reports success with no value. A failure goes straight to the callback with only its
 * message.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;
import com.intel.webrtc.base.LocalCameraStreamParameters;

class CCInteractSession$5 implements CCAtlasCallBack {
  final CCInteractSession session;
  final CCSurfaceRenderer renderer;
  final CCInteractSession.AtlasCallBack callback;

  CCInteractSession$5(CCInteractSession session, CCSurfaceRenderer renderer, CCInteractSession.AtlasCallBack callBack) {
    this.session = session;
    this.renderer = renderer;
    this.callback = callBack;
  }

  @Override
  public void onSuccess(Object result) {
    this.applyCameraMirror((Boolean)result);
  }

  public void applyCameraMirror(Boolean isFrontCamera) {
    if(this.renderer != null) {
      this.renderer.setMirror(isFrontCamera);
    }

    // The camera type is stored even when no renderer was given, so the session tracks the active
    // camera either way.
    this.session.cameraType = isFrontCamera.booleanValue()?LocalCameraStreamParameters.CameraType.FRONT:LocalCameraStreamParameters.CameraType.BACK;
    if(this.callback != null) {
      this.callback.onSuccess(null);
    }

  }

  @Override
  public void onFailure(int i, String s) {
    if(this.callback != null) {
      this.callback.onFailure(s);
    }

  }
}
