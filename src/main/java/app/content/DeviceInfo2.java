/*
 * Message builder with public device, app, session, battery, screen and location fields that
 * callers set directly, plus collections of attributes and events created with it. Scalar fields
 * use boxed types, so null can mark an unset value.
 */
package app.content;

import app.base.MessageBuilder;
import app.collect.MutableLists;

public final class DeviceInfo2 extends MessageBuilder {
  public String appId;

  public String carrier;

  public Long startTime;

  public String locale;

  public String device;

  public String model;

  public String brand;

  public String osName;

  public String versionName;

  public String manufacturer;

  public Long timestamp;

  public Integer sdkVersion;

  public Boolean rooted;

  public Boolean debug;

  public Integer battery;

  public Integer width;

  public Integer height;

  public Integer dpi;

  public final JsonSource attributes = MutableLists.create();

  public final JsonSource events = MutableLists.create();

  public Long sessionId;

  public Long duration;

  public Integer versionCode;

  public Long endTime;

  public Double latitude;

  public Double longitude;

  public Long elapsed;

  public DeviceInfo2() {
    super(8);
  }
}
