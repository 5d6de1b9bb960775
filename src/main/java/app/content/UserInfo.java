/*
 * Immutable user-profile message built on BaseEvent, carrying install data, session and purchase
 * statistics, advertising ID settings, user level, custom values, and lists of pushes and tags.
 * Scalar fields are nullable, and toString treats null as absent. The two lists come from
 * MessageSupport.immutableCopyOf at construction. equals and hashCode cover the base and every
 * field, with hashCode caching its result.
 */
package app.content;

import java.util.List;

import app.proto.MessageSupport;

public final class UserInfo extends BaseEvent {

  public static final MessageAdapter ADAPTER = new MessageAdapter(7);

  public final Long installed;

  public final String referrer;

  public final Integer fq7;

  public final Integer fq30;

  public final Long sessionTotalDuration;

  public final Long sessionLastTime;

  public final Long sessionStartTime;

  public final Long sessionLastDuration;

  public final String purchaseCurrency;

  public final Integer purchaseTotalCount;

  public final Double purchaseTotalPrice;

  public final Long purchaseLastTime;

  public final Double purchaseLastPrice;

  public final String idfa;

  public final Boolean idfaOptout;

  public final String userId;

  public final Integer userLevel;

  public final Integer friendCount;

  public final String uv1;

  public final String uv2;

  public final String uv3;

  public final String uv4;

  public final String uv5;

  public final Boolean pushOptout;

  /**
   * Built from a JsonSource by immutableCopyOf; equals and hashCode call its methods directly,
   * without a null test.
   */
  public final List pushes;

  public final Integer sessionTotalCount;

  /**
   * Built like pushes and compared the same way, directly without a null test.
   */
  public final List tags;

  /**
   * Parameter order differs from field order: pushes and sessionTotalCount follow fq30,
   * sessionLastDuration comes before sessionStartTime, and tags and pushOptout come last. Callers
   * must match this list, not the field declarations.
   */
  public UserInfo(Long installed, String referrer, Integer fq7, Integer fq30,
      JsonSource pushes, Integer sessionTotalCount,
      Long sessionTotalDuration, Long sessionLastTime, Long sessionLastDuration, Long sessionStartTime,
      String purchaseCurrency, Integer purchaseTotalCount, Double purchaseTotalPrice, Long purchaseLastTime, Double purchaseLastPrice,
      String idfa, Boolean idfaOptout,
      String userId, Integer userLevel, Integer friendCount,
      String uv1, String uv2, String uv3, String uv4, String uv5,
      JsonSource tags,
      Boolean pushOptout,
      PlayerBase base) {
    super(base);
    this.installed = installed;
    this.referrer = referrer;
    this.fq7 = fq7;
    this.fq30 = fq30;
    this.pushes = MessageSupport.immutableCopyOf("pushes", pushes);
    this.sessionTotalCount = sessionTotalCount;
    this.sessionTotalDuration = sessionTotalDuration;
    this.sessionLastTime = sessionLastTime;
    // sessionStartTime is the last of the four session time parameters, though its field is
    // declared before sessionLastDuration.
    this.sessionStartTime = sessionStartTime;
    this.sessionLastDuration = sessionLastDuration;
    this.purchaseCurrency = purchaseCurrency;
    this.purchaseTotalCount = purchaseTotalCount;
    this.purchaseTotalPrice = purchaseTotalPrice;
    this.purchaseLastTime = purchaseLastTime;
    this.purchaseLastPrice = purchaseLastPrice;
    this.idfa = idfa;
    this.idfaOptout = idfaOptout;
    this.userId = userId;
    this.userLevel = userLevel;
    this.friendCount = friendCount;
    this.uv1 = uv1;
    this.uv2 = uv2;
    this.uv3 = uv3;
    this.uv4 = uv4;
    this.uv5 = uv5;
    this.tags = MessageSupport.immutableCopyOf("tags", tags);
    this.pushOptout = pushOptout;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    // UserInfo is final, so instanceof matches only this exact class and keeps equals symmetric.
    if (!(other instanceof UserInfo)) {
      return false;
    }
    UserInfo that = (UserInfo) other;
    // Fields are checked in turn and the first mismatch ends the check. Nullable fields go through
    // MessageSupport.equal, while the two lists use their own equals.
    return this.base().equals(that.base())
        && MessageSupport.equal(this.installed, that.installed)
        && MessageSupport.equal(this.referrer, that.referrer)
        && MessageSupport.equal(this.fq7, that.fq7)
        && MessageSupport.equal(this.fq30, that.fq30)
        && this.pushes.equals(that.pushes)
        && MessageSupport.equal(this.sessionTotalCount, that.sessionTotalCount)
        && MessageSupport.equal(this.sessionTotalDuration, that.sessionTotalDuration)
        && MessageSupport.equal(this.sessionLastTime, that.sessionLastTime)
        && MessageSupport.equal(this.sessionStartTime, that.sessionStartTime)
        && MessageSupport.equal(this.sessionLastDuration, that.sessionLastDuration)
        && MessageSupport.equal(this.purchaseCurrency, that.purchaseCurrency)
        && MessageSupport.equal(this.purchaseTotalCount, that.purchaseTotalCount)
        && MessageSupport.equal(this.purchaseTotalPrice, that.purchaseTotalPrice)
        && MessageSupport.equal(this.purchaseLastTime, that.purchaseLastTime)
        && MessageSupport.equal(this.purchaseLastPrice, that.purchaseLastPrice)
        && MessageSupport.equal(this.idfa, that.idfa)
        && MessageSupport.equal(this.idfaOptout, that.idfaOptout)
        && MessageSupport.equal(this.userId, that.userId)
        && MessageSupport.equal(this.userLevel, that.userLevel)
        && MessageSupport.equal(this.friendCount, that.friendCount)
        && MessageSupport.equal(this.uv1, that.uv1)
        && MessageSupport.equal(this.uv2, that.uv2)
        && MessageSupport.equal(this.uv3, that.uv3)
        && MessageSupport.equal(this.uv4, that.uv4)
        && MessageSupport.equal(this.uv5, that.uv5)
        && this.tags.equals(that.tags)
        && MessageSupport.equal(this.pushOptout, that.pushOptout);
  }

  @Override
  public final int hashCode() {
    int result = cachedHashCode;
    // Zero is the not-yet-computed sentinel. Since every field is final, a cached value stays
    // valid; a real hash of 0 is just recomputed on each call.
    if (result == 0) {
      result = this.base().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null: with a base hash
      // of 1 and installed = 5L, this gives 1 * 37 + 5 = 42.
      result = result * 37 + (this.installed != null ? this.installed.hashCode() : 0);
      result = result * 37 + (this.referrer != null ? this.referrer.hashCode() : 0);
      result = result * 37 + (this.fq7 != null ? this.fq7.hashCode() : 0);
      result = result * 37 + (this.fq30 != null ? this.fq30.hashCode() : 0);
      // No null check on the list; under the java.util.List hash rule an empty list adds 1.
      result = result * 37 + this.pushes.hashCode();
      result = result * 37 + (this.sessionTotalCount != null ? this.sessionTotalCount.hashCode() : 0);
      result = result * 37 + (this.sessionTotalDuration != null ? this.sessionTotalDuration.hashCode() : 0);
      result = result * 37 + (this.sessionLastTime != null ? this.sessionLastTime.hashCode() : 0);
      result = result * 37 + (this.sessionStartTime != null ? this.sessionStartTime.hashCode() : 0);
      result = result * 37 + (this.sessionLastDuration != null ? this.sessionLastDuration.hashCode() : 0);
      result = result * 37 + (this.purchaseCurrency != null ? this.purchaseCurrency.hashCode() : 0);
      result = result * 37 + (this.purchaseTotalCount != null ? this.purchaseTotalCount.hashCode() : 0);
      result = result * 37 + (this.purchaseTotalPrice != null ? this.purchaseTotalPrice.hashCode() : 0);
      result = result * 37 + (this.purchaseLastTime != null ? this.purchaseLastTime.hashCode() : 0);
      result = result * 37 + (this.purchaseLastPrice != null ? this.purchaseLastPrice.hashCode() : 0);
      result = result * 37 + (this.idfa != null ? this.idfa.hashCode() : 0);
      result = result * 37 + (this.idfaOptout != null ? this.idfaOptout.hashCode() : 0);
      result = result * 37 + (this.userId != null ? this.userId.hashCode() : 0);
      result = result * 37 + (this.userLevel != null ? this.userLevel.hashCode() : 0);
      result = result * 37 + (this.friendCount != null ? this.friendCount.hashCode() : 0);
      result = result * 37 + (this.uv1 != null ? this.uv1.hashCode() : 0);
      result = result * 37 + (this.uv2 != null ? this.uv2.hashCode() : 0);
      result = result * 37 + (this.uv3 != null ? this.uv3.hashCode() : 0);
      result = result * 37 + (this.uv4 != null ? this.uv4.hashCode() : 0);
      result = result * 37 + (this.uv5 != null ? this.uv5.hashCode() : 0);
      // tags enters at the same place as in equals, so both methods cover the same fields in the
      // same order.
      result = result * 37 + this.tags.hashCode();
      result = result * 37 + (this.pushOptout != null ? this.pushOptout.hashCode() : 0);
      cachedHashCode = result;
    }
    return result;
  }

  @Override
  public final String toString() {
    // Each set field adds ", name=value"; null fields add nothing.
    StringBuilder builder = new StringBuilder();
    if (this.installed != null) {
      builder.append(", installed=").append(this.installed);
    }
    if (this.referrer != null) {
      builder.append(", referrer=").append(this.referrer);
    }
    if (this.fq7 != null) {
      builder.append(", fq7=").append(this.fq7);
    }
    if (this.fq30 != null) {
      builder.append(", fq30=").append(this.fq30);
    }
    // Lists are tested for emptiness rather than null, so an empty pushes list prints nothing.
    if (!this.pushes.isEmpty()) {
      builder.append(", pushes=").append(this.pushes);
    }
    if (this.sessionTotalCount != null) {
      builder.append(", sessionTotalCount=").append(this.sessionTotalCount);
    }
    if (this.sessionTotalDuration != null) {
      builder.append(", sessionTotalDuration=").append(this.sessionTotalDuration);
    }
    // Start time prints before last time here, unlike the order in equals and hashCode; only the
    // text output is affected.
    if (this.sessionStartTime != null) {
      builder.append(", sessionStartTime=").append(this.sessionStartTime);
    }
    if (this.sessionLastTime != null) {
      builder.append(", sessionLastTime=").append(this.sessionLastTime);
    }
    if (this.sessionLastDuration != null) {
      builder.append(", sessionLastDuration=").append(this.sessionLastDuration);
    }
    if (this.purchaseCurrency != null) {
      builder.append(", purchaseCurrency=").append(this.purchaseCurrency);
    }
    if (this.purchaseTotalCount != null) {
      builder.append(", purchaseTotalCount=").append(this.purchaseTotalCount);
    }
    if (this.purchaseTotalPrice != null) {
      builder.append(", purchaseTotalPrice=").append(this.purchaseTotalPrice);
    }
    if (this.purchaseLastTime != null) {
      builder.append(", purchaseLastTime=").append(this.purchaseLastTime);
    }
    if (this.purchaseLastPrice != null) {
      builder.append(", purchaseLastPrice=").append(this.purchaseLastPrice);
    }
    if (this.idfa != null) {
      builder.append(", idfa=").append(this.idfa);
    }
    if (this.idfaOptout != null) {
      builder.append(", idfaOptout=").append(this.idfaOptout);
    }
    if (this.userId != null) {
      builder.append(", userId=").append(this.userId);
    }
    if (this.userLevel != null) {
      builder.append(", userLevel=").append(this.userLevel);
    }
    if (this.friendCount != null) {
      builder.append(", friendCount=").append(this.friendCount);
    }
    if (this.uv1 != null) {
      builder.append(", uv1=").append(this.uv1);
    }
    if (this.uv2 != null) {
      builder.append(", uv2=").append(this.uv2);
    }
    if (this.uv3 != null) {
      builder.append(", uv3=").append(this.uv3);
    }
    if (this.uv4 != null) {
      builder.append(", uv4=").append(this.uv4);
    }
    if (this.uv5 != null) {
      builder.append(", uv5=").append(this.uv5);
    }
    if (!this.tags.isEmpty()) {
      builder.append(", tags=").append(this.tags);
    }
    if (this.pushOptout != null) {
      builder.append(", pushOptout=").append(this.pushOptout);
    }
    // The leading ", " becomes "User{". With nothing appended, replace clamps its end to the empty
    // builder and the result is "User{}".
    return builder.replace(0, 2, "User{").append('}').toString();
  }
}
