/*
 * Value object for share details: seven strings of titles, content, links and names, plus five int
 * fields. Only the title and content have getters. equals, hashCode and toString all cover all
 * twelve fields, so two instances match only when every field matches.
 */
package share2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ShareInfo2 {

  @NotNull
  private String txTitle;

  @NotNull
  private String txContent;

  @NotNull
  private String txLink;

  @NotNull
  private String txUrl;

  @NotNull
  private String weiboLink;

  @NotNull
  private String weiboContent;

  @NotNull
  private String shareTypeName;

  private int id;

  private int appId;

  private int skuId;

  private int shareTypeId;

  private int userOriLink;

  @NotNull
  public final String getTxContent() {
    return txContent;
  }

  @NotNull
  public final String getTxTitle() {
    return txTitle;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ShareInfo2)) {
      return false;
    }
    ShareInfo2 that = (ShareInfo2) other;
    // The int fields are compared first as cheap checks. The strings are then compared with the
    // null-safe areEqual, with userOriLink checked last.
    return id == that.id &&
        appId == that.appId &&
        skuId == that.skuId &&
        shareTypeId == that.shareTypeId &&
        Intrinsics.areEqual(txTitle, that.txTitle) &&
        Intrinsics.areEqual(txContent, that.txContent) &&
        Intrinsics.areEqual(txLink, that.txLink) &&
        Intrinsics.areEqual(txUrl, that.txUrl) &&
        Intrinsics.areEqual(weiboLink, that.weiboLink) &&
        Intrinsics.areEqual(weiboContent, that.weiboContent) &&
        Intrinsics.areEqual(shareTypeName, that.shareTypeName) &&
        userOriLink == that.userOriLink;
  }

  @Override
  public int hashCode() {
    // Folds the fields with multiplier 31 in the same order as equals, with a null string counting
    // as 0, so equal objects hash alike. Overflow simply wraps. Example: with id 1 and every other
    // field 0 or null, the result is 1 multiplied by 31 eleven times, wrapped to int.
    int result = id;
    result = 31 * result + appId;
    result = 31 * result + skuId;
    result = 31 * result + shareTypeId;
    result = 31 * result + (txTitle != null ? txTitle.hashCode() : 0);
    result = 31 * result + (txContent != null ? txContent.hashCode() : 0);
    result = 31 * result + (txLink != null ? txLink.hashCode() : 0);
    result = 31 * result + (txUrl != null ? txUrl.hashCode() : 0);
    result = 31 * result + (weiboLink != null ? weiboLink.hashCode() : 0);
    result = 31 * result + (weiboContent != null ? weiboContent.hashCode() : 0);
    result = 31 * result + (shareTypeName != null ? shareTypeName.hashCode() : 0);
    result = 31 * result + userOriLink;
    return result;
  }

  @NotNull
  @Override
  public String toString() {
    // Prints the label CommandShareInfo rather than the class name, then all twelve fields with
    // the int ids first and userOriLink last.
    return "CommandShareInfo(id=" + id
        + ", appId=" + appId + ", skuId="
        + skuId + ", shareTypeId=" + shareTypeId + ", "
        + "txTitle=" + txTitle
        + ", txContent=" + txContent + ", txLink=" + txLink
        + ", txUrl=" + txUrl
        + ", weiboLink=" + weiboLink + ", weiboContent=" + weiboContent + ", "
        + "shareTypeName=" + shareTypeName
        + ", userOriLink=" + userOriLink + ")";
  }
}
