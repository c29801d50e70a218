/*
 * Holds one remote participant's name, id, role, permission flags and lock state alongside the
 * CCStream they publish. It also lets a renderer be attached to or detached from that stream.
 * Identity and flags are plain fields set by callers; only the stream field affects how the other
 * methods behave.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.exception.StreamException;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;

public class SubscribeRemoteStream {
  private String userName;
  private String userId;
  private int userRole;
  private boolean allowAudio;
  private boolean allowVideo;
  private boolean allowDraw;
  private boolean lock;
  private CCStream remoteStream;

  public String getUserId() {
    return this.userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public int getUserRole() {
    return this.userRole;
  }

  public void setUserRole(int userRole) {
    this.userRole = userRole;
  }

  public String getUserName() {
    return this.userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public CCStream getRemoteStream() {
    return this.remoteStream;
  }

  public void setRemoteStream(CCStream remoteStream) {
    this.remoteStream = remoteStream;
  }

  public boolean isAllowAudio() {
    return this.allowAudio;
  }

  public void setAllowAudio(boolean allowAudio) {
    this.allowAudio = allowAudio;
  }

  public boolean isAllowVideo() {
    return this.allowVideo;
  }

  public void setAllowVideo(boolean allowVideo) {
    this.allowVideo = allowVideo;
  }

  public boolean isAllowDraw() {
    return this.allowDraw;
  }

  public void setAllowDraw(boolean allowDraw) {
    this.allowDraw = allowDraw;
  }

  public boolean isLock() {
    return this.lock;
  }

  public void setLock(boolean lock) {
    this.lock = lock;
  }

  /**
   * Each rendering call needs a stream to be set first; without one it throws StreamException
   * instead of failing on null.
   */
  public void attach(CCSurfaceRenderer renderer) throws StreamException {
    if(this.remoteStream == null) {
      throw new StreamException("mRemoteStream == null");
    } else {
      this.remoteStream.attach(renderer);
    }
  }

  public void detach(CCSurfaceRenderer renderer) throws StreamException {
    if(this.remoteStream == null) {
      throw new StreamException("mRemoteStream == null");
    } else {
      this.remoteStream.detach(renderer);
    }
  }

  public void detach() throws StreamException {
    if(this.remoteStream == null) {
      throw new StreamException("mRemoteStream == null");
    } else {
      this.remoteStream.detach();
    }
  }

  /**
   * Returns true both when no stream is set and when its type is 0, so an unset stream cannot be
   * told apart from a type-0 stream here.
   */
  public boolean isLocalCameraStream() {
    return this.remoteStream == null || this.remoteStream.getStreamType() == 0;
  }

  /**
   * Returns null rather than throwing when no stream is set, unlike attach and detach.
   */
  public String getStreamId() {
    return this.remoteStream == null?null:this.remoteStream.getStreamId();
  }
}
