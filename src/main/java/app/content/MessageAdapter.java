/*
 * Sizes, writes and reads thirteen protobuf-style message types through one adapter class, and the
 * integer kind picks which type an instance handles: Event at 0, the EventSource enum at 2,
 * Envelope at 12, and records such as Product, Receipt, UserInfo and DeviceInfo in between.
 * encodedSize and encode walk the same fields under the same null tests, so the size reported
 * first equals the number of bytes written later. decode pulls tags from a ProtoReader until it
 * returns -1 and fills boxed locals. It re-encodes any tag it does not know into a buffer made on
 * first need and hands those bytes to the message constructor as unknown fields, which encode
 * later writes back unchanged. Embedded messages go through the adapters held in static fields of
 * their own classes, such as DeviceInfo.CREATOR and Product.ADAPTER.
 */
package app.content;

import app.support.AppUtils;
import java.io.IOException;
import proto.ProtoWriter;
import util.ProtoUtil;

/**
 * Every public method switches on kind, so one instance serves exactly one message type. Passing a
 * value of another type to encodedSize or encode fails at the cast with a ClassCastException. The
 * three methods use only locals, their arguments and the final kind field, so repeated calls on
 * one instance do not affect each other.
 */
public final class MessageAdapter extends ProtoAdapter {
    /**
     * Picks the branch in every switch below: 0 Event, 1 EventGroup, 2 EventSource, 3 Tags, 4
     * EventValue, 5 Product, 6 Receipt, 7 UserInfo, 8 ReceiptList, 9 DeviceInfo, 10 MetaInfo, 11
     * AppInfo, and 12 takes the default branches, which handle Envelope. Because the field is
     * final, an adapter cannot switch types after construction.
     */
    public final int kind;

    /**
     * Hands the base adapter two values: a first argument of 1 when kind is 2 and 3 for every
     * other kind, and the Java class that matches kind. Kind 0 matches no test in the chain and
     * gets Event.class from the final fallback. For example, new MessageAdapter(6) passes 3 and
     * Receipt.class, and new MessageAdapter(2) passes 1 and EventSource.class. A new kind needs an
     * entry here and a matching case in all three switches.
     */
    public MessageAdapter(int kind) {
        super(
                kind == 2 ? 1
                        : 3,
                kind == 1 ? EventGroup.class
                        : kind == 2 ? EventSource.class
                        : kind == 3 ? Tags.class
                        : kind == 4 ? EventValue.class
                        : kind == 5 ? Product.class
                        : kind == 6 ? Receipt.class
                        : kind == 7 ? UserInfo.class
                        : kind == 8 ? ReceiptList.class
                        : kind == 9 ? DeviceInfo.class
                        : kind == 10 ? MetaInfo.class
                        : kind == 11 ? AppInfo.class
                        : kind == 12 ? Envelope.class
                        : Event.class
        );
        // The assignment comes after super because Java allows no statement before the super call.
        // That is also why the super arguments are computed from the parameter and not from this
        // field.
        this.kind = kind;
    }


    /**
     * Returns how many bytes encode will write for value. Each branch sums the tagged size of
     * every field present, plus the length of the unknown-field bytes the message kept from
     * decoding. Required fields are counted without a test and optional ones only when non-null,
     * line for line as encode writes them. If the two methods disagree about which fields are
     * present, the reported size no longer matches the output.
     */
    @Override
    public final int encodedSize(Object value) {
        // These locals only shorten the references to the shared scalar adapters used by the
        // branches. Each call fetches them again, and nothing is cached on the instance.
        ProtoAdapter FIXED64 = ProtoAdapter.FIXED64;
        ProtoAdapter UINT64 = ProtoAdapter.UINT64;
        ProtoAdapter DOUBLE = ProtoAdapter.DOUBLE;
        ProtoAdapter STRING = ProtoAdapter.STRING;
        // Zero is only a starting value. Every branch assigns or adds to size and returns from
        // inside the switch, so control never reaches past it.
        int size = 0;
        switch (this.kind) {
            case 0: {
                Event it = (Event) value;
                // type, name and time are the three fields decode insists on for an Event, so they
                // are counted with no null test. Every other Event field is optional and adds zero
                // when null. For example, an Event with only these three set and no unknown bytes
                // sizes to their three tagged sizes, plus whatever the repeated adapter reports
                // for an empty values list.
                size = EventSource.CODEC.encodedSizeWithTag(1, it.type)
                        + STRING.encodedSizeWithTag(2, it.name)
                        + FIXED64.encodedSizeWithTag(3, it.time);

                // Field numbers here are not in ascending order: 19 to 21 follow 3, and 18 sits
                // between 13 and 14. Sums do not depend on order, but a field added to Event needs
                // a matching line here and in encode under the same null test. Otherwise the
                // computed size and the written bytes drift apart.
                size += (it.startTime != null ? FIXED64.encodedSizeWithTag(19, it.startTime) : 0);
                size += (it.label != null ? STRING.encodedSizeWithTag(20, it.label) : 0);
                size += (it.endTime != null ? FIXED64.encodedSizeWithTag(21, it.endTime) : 0);
                size += (it.count != null ? FIXED64.encodedSizeWithTag(4, it.count) : 0);
                // Embedded messages are sized by the adapter in the embedded class's static field,
                // under this message's tag: 5 for device, 6 for app and 7 for user. The same
                // adapters, with the same tags, write them in encode and read them in decode.
                size += (it.device != null ? DeviceInfo.CREATOR.encodedSizeWithTag(5, it.device) : 0);
                size += (it.app != null ? AppInfo.DEFAULT.encodedSizeWithTag(6, it.app) : 0);
                size += (it.user != null ?UserInfo.DEFAULT_SETTINGS.encodedSizeWithTag(7, it.user) : 0);
                size += (it.level != null ?UINT64.encodedSizeWithTag(8, it.level) : 0);
                size += (it.rank != null ? UINT64.encodedSizeWithTag(9, it.rank) : 0);
                size += (it.group != null ?EventGroup.TYPE_DEFAULT.encodedSizeWithTag(10, it.group) : 0);
                size += (it.product != null ? Product.ADAPTER.encodedSizeWithTag(11, it.product) : 0);
                size += (it.pageId != null ? STRING.encodedSizeWithTag(12, it.pageId) : 0);
                size += (it.pageName != null ? STRING.encodedSizeWithTag(13, it.pageName) : 0);
                // meta carries tag 18 but is placed between pageName (13) and channel (14). encode
                // keeps the same placement and decode matches it by tag, so only the position in
                // the byte stream is affected.
                size += (it.meta != null ? MetaInfo.CREATOR.encodedSizeWithTag(18, it.meta) : 0);
                size += (it.channel != null ? STRING.encodedSizeWithTag(14, it.channel) : 0);
                size += (it.sourceName != null ? STRING.encodedSizeWithTag(15, it.sourceName) : 0);
                size += (it.origin != null ? STRING.encodedSizeWithTag(16, it.origin) : 0);
                // Unlike the single-valued fields, the values list is passed with no null test. An
                // Event built by decode always has a list here, which is empty when no tag 17 was
                // read.
                size += EventValue.ADAPTER.asPackedRepeated().encodedSizeWithTag(17, it.values);
                size += (it.extra != null ? STRING.encodedSizeWithTag(22, it.extra) : 0);
                size += (it.flag != null ? UINT64.encodedSizeWithTag(23, it.flag) : 0);
                size += (it.stamp != null ? FIXED64.encodedSizeWithTag(24, it.stamp) : 0);
                size += (it.lastStamp != null ? FIXED64.encodedSizeWithTag(25, it.lastStamp) : 0);
                // Adds the byte length of the unknown-field bytes kept from decoding. encode
                // appends those bytes as they are, with no extra tag or length, so they are
                // counted once here and once there.
                size += it.unknownFields().size();
                return size;
            }
            case 1: {
                EventGroup it = (EventGroup) value;
                // type and name are required for an EventGroup and counted unconditionally, while
                // category (tag 3) adds zero when null. type goes through the same
                // EventSource.CODEC adapter that Event uses for its tag 1.
                size = EventSource.CODEC.encodedSizeWithTag(1, it.type)
                        + STRING.encodedSizeWithTag(2, it.name)
                        + (it.category != null ? STRING.encodedSizeWithTag(3, it.category) : 0);
                size += it.unknownFields().size();
                return size;
            }
            case 2: {
                // Only the varint length of the enum's code is returned, with no tag, because case
                // 2 of encode writes just that varint. Codes 0 to 3, the ones decode maps, are
                // below 128 and so take one byte each. For example, code 2 gives 1.
                return ProtoWriter.varint32Size(((EventSource) value).code);
            }
            case 3: {
                Tags it = (Tags) value;
                // Tags has one repeated string field under tag 1 and nothing required. An instance
                // with an empty list contributes only the repeated adapter's size for no elements,
                // plus any unknown bytes.
                size = STRING.asPackedRepeated().encodedSizeWithTag(1, it.values);
                size += it.unknownFields().size();
                return size;
            }
            case 4: {
                EventValue it = (EventValue) value;
                // name and value are both required for an EventValue, as decode's final check
                // shows, so neither is guarded. The result is the two tagged sizes plus the
                // unknown-field length.
                size = STRING.encodedSizeWithTag(1, it.name)
                        + FIXED64.encodedSizeWithTag(2, it.value);
                size += it.unknownFields().size();
                return size;
            }
            case 5: {
                Product it = (Product) value;
                // productId is the only required field of a Product. The thirteen other fields are
                // each counted only when non-null, so a Product with just an id sizes to that one
                // tagged string plus any unknown bytes.
                size = STRING.encodedSizeWithTag(1, it.productId);
                size += (it.quantity != null ? UINT64.encodedSizeWithTag(2, it.quantity) : 0);
                // price is sized by the DOUBLE adapter. decode reads the same field as a raw
                // 64-bit value and converts it with Double.longBitsToDouble, so the two sides stay
                // consistent.
                size += (it.price != null ? DOUBLE.encodedSizeWithTag(3, it.price) : 0);
                size += (it.title != null ? STRING.encodedSizeWithTag(4, it.title) : 0);
                size += (it.description != null ? STRING.encodedSizeWithTag(5, it.description) : 0);
                size += (it.imageUrl != null ? STRING.encodedSizeWithTag(6, it.imageUrl) : 0);
                size += (it.iconUrl != null ? STRING.encodedSizeWithTag(7, it.iconUrl) : 0);
                size += (it.category != null ? STRING.encodedSizeWithTag(8, it.category) : 0);
                size += (it.rating != null ? UINT64.encodedSizeWithTag(9, it.rating) : 0);
                size += (it.timestamp != null ? FIXED64.encodedSizeWithTag(10, it.timestamp) : 0);
                size += (it.brand != null ? STRING.encodedSizeWithTag(11, it.brand) : 0);
                size += (it.model != null ? STRING.encodedSizeWithTag(12, it.model) : 0);
                size += (it.color != null ? STRING.encodedSizeWithTag(13, it.color) : 0);
                size += (it.size != null ? STRING.encodedSizeWithTag(14, it.size) : 0);
                size += it.unknownFields().size();
                return size;
            }
            case 6: {
                Receipt it = (Receipt) value;
                // A Receipt needs id and received, and expires (tag 3) is optional. decode throws
                // when either of the first two is missing, so a Receipt it produced always has
                // both.
                size = STRING.encodedSizeWithTag(1, it.id)
                        + FIXED64.encodedSizeWithTag(2, it.received);
                size += (it.expires != null ? FIXED64.encodedSizeWithTag(3, it.expires) : 0);
                size += it.unknownFields().size();
                return size;
            }
            case 7: {
                UserInfo it = (UserInfo) value;
                // Every single-valued UserInfo field is optional, which is why even the first line
                // is guarded. The tags are spread out (1, 2, then 13 and 14, later 3 and 4), so
                // when adding a field, check the tag against decode's switch and not against the
                // position here.
                size = (it.installed != null ? FIXED64.encodedSizeWithTag(1, it.installed) : 0);
                size += (it.referrer != null ? STRING.encodedSizeWithTag(2, it.referrer) : 0);
                size += (it.fq7 != null ? UINT64.encodedSizeWithTag(13, it.fq7) : 0);
                size += (it.fq30 != null ? UINT64.encodedSizeWithTag(14, it.fq30) : 0);
                // The pushes list is written under tag 15, and decode collects tag 15 into a local
                // named receipts before handing it to the constructor. Like tags further down, the
                // list is passed without a null test.
                size += Receipt.ADAPTER.asPackedRepeated().encodedSizeWithTag(15, it.pushes);
                size += (it.sessionTotalCount != null ? UINT64.encodedSizeWithTag(16, it.sessionTotalCount) : 0);
                size += (it.sessionTotalDuration != null ? FIXED64.encodedSizeWithTag(17, it.sessionTotalDuration) : 0);
                size += (it.sessionLastTime != null ? FIXED64.encodedSizeWithTag(18, it.sessionLastTime) : 0);
                // sessionStartTime uses tag 27 although it sits between 18 and 19. Any new field
                // needs a tag not already taken among 1 to 27.
                size += (it.sessionStartTime != null ? FIXED64.encodedSizeWithTag(27, it.sessionStartTime) : 0);
                size += (it.sessionLastDuration != null ? FIXED64.encodedSizeWithTag(19, it.sessionLastDuration) : 0);
                size += (it.purchaseCurrency != null ? STRING.encodedSizeWithTag(20, it.purchaseCurrency) : 0);
                size += (it.purchaseTotalCount != null ? UINT64.encodedSizeWithTag(3, it.purchaseTotalCount) : 0);
                size += (it.purchaseTotalPrice != null ? DOUBLE.encodedSizeWithTag(21, it.purchaseTotalPrice) : 0);
                size += (it.purchaseLastTime != null ? FIXED64.encodedSizeWithTag(4, it.purchaseLastTime) : 0);
                size += (it.purchaseLastPrice != null ? DOUBLE.encodedSizeWithTag(22, it.purchaseLastPrice) : 0);
                size += (it.idfa != null ? STRING.encodedSizeWithTag(23, it.idfa) : 0);
                size += (it.idfaOptout != null ? ProtoAdapter.INT64.encodedSizeWithTag(24, it.idfaOptout) : 0);
                size += (it.userId != null ? STRING.encodedSizeWithTag(5, it.userId) : 0);
                size += (it.userLevel != null ? UINT64.encodedSizeWithTag(6, it.userLevel) : 0);
                size += (it.friendCount != null ? UINT64.encodedSizeWithTag(7, it.friendCount) : 0);
                size += (it.uv1 != null ? STRING.encodedSizeWithTag(8, it.uv1) : 0);
                size += (it.uv2 != null ? STRING.encodedSizeWithTag(9, it.uv2) : 0);
                size += (it.uv3 != null ? STRING.encodedSizeWithTag(10, it.uv3) : 0);
                size += (it.uv4 != null ? STRING.encodedSizeWithTag(11, it.uv4) : 0);
                size += (it.uv5 != null ? STRING.encodedSizeWithTag(12, it.uv5) : 0);
                // The repeated tags list uses tag 26. decode appends one string per tag 26 it
                // meets, so duplicates in the input all end up in the list.
                size += STRING.asPackedRepeated().encodedSizeWithTag(26, it.tags);
                size += (it.pushOptout != null ? ProtoAdapter.INT64.encodedSizeWithTag(25, it.pushOptout) : 0);
                size += it.unknownFields().size();
                return size;
            }
            case 8: {
                ReceiptList it = (ReceiptList) value;
                // A ReceiptList holds only its repeated receipts under tag 1, each sized by
                // Receipt.ADAPTER, plus unknown bytes. No field is required.
                size = Receipt.ADAPTER.asPackedRepeated().encodedSizeWithTag(1, it.receipts);
                size += it.unknownFields().size();
                return size;
            }
            case 9: {
                DeviceInfo it = (DeviceInfo) value;
                // All eighteen DeviceInfo fields are optional and tagged 1 to 18 in the order
                // listed. Strings and the three numeric display values are each skipped when null.
                size = (it.mac != null ? STRING.encodedSizeWithTag(1, it.mac) : 0);
                size += (it.deviceId != null ? STRING.encodedSizeWithTag(2, it.deviceId) : 0);
                size += (it.deviceMaker != null ? STRING.encodedSizeWithTag(3, it.deviceMaker) : 0);
                size += (it.deviceModel != null ? STRING.encodedSizeWithTag(4, it.deviceModel) : 0);
                size += (it.osName != null ? STRING.encodedSizeWithTag(5, it.osName) : 0);
                size += (it.osVersion != null ? STRING.encodedSizeWithTag(6, it.osVersion) : 0);
                size += (it.displayDensity != null ? UINT64.encodedSizeWithTag(7, it.displayDensity) : 0);
                size += (it.displayWidth != null ? UINT64.encodedSizeWithTag(8, it.displayWidth) : 0);
                size += (it.displayHeight != null ? UINT64.encodedSizeWithTag(9, it.displayHeight) : 0);
                size += (it.locale != null ? STRING.encodedSizeWithTag(10, it.locale) : 0);
                size += (it.timezone != null ? STRING.encodedSizeWithTag(11, it.timezone) : 0);
                size += (it.pkgId != null ? STRING.encodedSizeWithTag(12, it.pkgId) : 0);
                size += (it.pkgSign != null ? STRING.encodedSizeWithTag(13, it.pkgSign) : 0);
                size += (it.sdkVersion != null ? STRING.encodedSizeWithTag(14, it.sdkVersion) : 0);
                size += (it.simCountry != null ? STRING.encodedSizeWithTag(15, it.simCountry) : 0);
                size += (it.netCountry != null ? STRING.encodedSizeWithTag(16, it.netCountry) : 0);
                size += (it.imei != null ? STRING.encodedSizeWithTag(17, it.imei) : 0);
                size += (it.androidId != null ? STRING.encodedSizeWithTag(18, it.androidId) : 0);
                size += it.unknownFields().size();
                return size;
            }
            case 10: {
                MetaInfo it = (MetaInfo) value;
                // MetaInfo has three optional strings tagged 1 to 3. A MetaInfo with all three
                // null sizes to its unknown-field length alone, which is zero for one decoded from
                // an empty message.
                size = (it.fq7Change != null ? STRING.encodedSizeWithTag(1, it.fq7Change) : 0);
                size += (it.fq30Change != null ? STRING.encodedSizeWithTag(2, it.fq30Change) : 0);
                size += (it.pushId != null ? STRING.encodedSizeWithTag(3, it.pushId) : 0);
                size += it.unknownFields().size();
                return size;
            }
            case 11: {
                AppInfo it = (AppInfo) value;
                // Tag 3 is never sized or written for AppInfo. decode reads and drops it, so only
                // tags 1, 2, 4 and 5 appear here.
                size = (it.packageVersion != null ? STRING.encodedSizeWithTag(1, it.packageVersion) : 0);
                size += (it.packageRevision != null ? UINT64.encodedSizeWithTag(2, it.packageRevision) : 0);
                size += (it.installer != null ? STRING.encodedSizeWithTag(4, it.installer) : 0);
                size += (it.store != null ? STRING.encodedSizeWithTag(5, it.store) : 0);
                size += it.unknownFields().size();
                return size;
            }
            default: {
                // Reached for kind 12 and for any other kind that no case above matches. Envelope
                // has three optional embedded messages, using the same adapters as Event's device,
                // app and user fields but under tags 1, 2 and 3.
                Envelope it = (Envelope) value;
                size = (it.device != null ? DeviceInfo.CREATOR.encodedSizeWithTag(1, it.device) : 0);
                size += (it.app != null ? AppInfo.DEFAULT.encodedSizeWithTag(2, it.app) : 0);
                size += (it.user != null ? UserInfo.DEFAULT_SETTINGS.encodedSizeWithTag(3, it.user) : 0);
                size += it.unknownFields().size();
                return size;
            }
        }
    }


    /**
     * Writes value's fields to writer in the order encodedSize counts them. Required fields are
     * written unconditionally and optional ones only when non-null. Each message branch then
     * appends its kept unknown-field bytes straight to writer.sink, which must be a DataSink or
     * that cast fails. Nothing is returned. The branch ends with return so control does not fall
     * through into the next case.
     */
    @Override
    public final void encode(ProtoWriter writer, Object value) {
        ProtoAdapter FIXED64 = ProtoAdapter.FIXED64;
        ProtoAdapter UINT64 = ProtoAdapter.UINT64;
        ProtoAdapter DOUBLE = ProtoAdapter.DOUBLE;
        ProtoAdapter STRING = ProtoAdapter.STRING;
        switch (this.kind) {
            case 0: {
                Event it = (Event) value;
                // The first three writes are Event's required fields. Readers match fields by tag,
                // so order affects only the byte layout, yet keeping it equal to encodedSize's
                // order makes the two easy to compare when editing.
                EventSource.CODEC.encodeWithTag(writer, 1, it.type);
                STRING.encodeWithTag(writer, 2, it.name);
                FIXED64.encodeWithTag(writer, 3, it.time);
                // Each optional field is written only when non-null, under exactly the null test
                // used in encodedSize, so a field that is left out costs no bytes in either place.
                if (it.startTime != null) FIXED64.encodeWithTag(writer, 19, it.startTime);
                if (it.label != null) STRING.encodeWithTag(writer, 20, it.label);
                if (it.endTime != null) FIXED64.encodeWithTag(writer, 21, it.endTime);
                if (it.count != null) FIXED64.encodeWithTag(writer, 4, it.count);
                if (it.device != null)
                    DeviceInfo.CREATOR.encodeWithTag(writer, 5, it.device);
                if (it.app != null) AppInfo.DEFAULT.encodeWithTag(writer, 6, it.app);
                if (it.user != null)
                    UserInfo.DEFAULT_SETTINGS.encodeWithTag(writer, 7, it.user);
                if (it.level != null) UINT64.encodeWithTag(writer, 8, it.level);
                if (it.rank != null) UINT64.encodeWithTag(writer, 9, it.rank);
                if (it.group != null)
                    EventGroup.TYPE_DEFAULT.encodeWithTag(writer, 10, it.group);
                if (it.product != null)
                    Product.ADAPTER.encodeWithTag(writer, 11, it.product);
                if (it.pageId != null) STRING.encodeWithTag(writer, 12, it.pageId);
                if (it.pageName != null) STRING.encodeWithTag(writer, 13, it.pageName);
                if (it.meta != null)
                    MetaInfo.CREATOR.encodeWithTag(writer, 18, it.meta);
                if (it.channel != null) STRING.encodeWithTag(writer, 14, it.channel);
                if (it.sourceName != null) STRING.encodeWithTag(writer, 15, it.sourceName);
                if (it.origin != null) STRING.encodeWithTag(writer, 16, it.origin);
                // The repeated values field is written under tag 17 with no null test, matching
                // encodedSize. An empty list yields only what the repeated adapter writes for no
                // elements.
                EventValue.ADAPTER.asPackedRepeated().encodeWithTag(writer, 17, it.values);
                if (it.extra != null) STRING.encodeWithTag(writer, 22, it.extra);
                if (it.flag != null) UINT64.encodeWithTag(writer, 23, it.flag);
                if (it.stamp != null) FIXED64.encodeWithTag(writer, 24, it.stamp);
                // After the last known field, the kept unknown-field bytes are written raw. They
                // already contain their own tags, because decode wrote each unknown field with
                // encodeWithTag, so adding a tag here would corrupt them.
                if (it.lastStamp != null) FIXED64.encodeWithTag(writer, 25, it.lastStamp);
                ((DataSink) writer.sink).write(it.unknownFields());
                return;
            }
            case 1: {
                EventGroup it = (EventGroup) value;
                // An EventGroup's required type and name are written first, then category only
                // when present, then the unknown bytes.
                EventSource.CODEC.encodeWithTag(writer, 1, it.type);
                STRING.encodeWithTag(writer, 2, it.name);
                if (it.category != null) STRING.encodeWithTag(writer, 3, it.category);
                ((DataSink) writer.sink).write(it.unknownFields());
                return;
            }
            case 2: {
                // Only the code varint is written, with no tag. The tag comes from whoever embeds
                // the enum, as in the EventSource.CODEC.encodeWithTag calls of cases 0 and 1.
                // There are no unknown bytes to append for an enum.
                writer.writeVarint32(((EventSource) value).code);
                return;
            }
            case 3: {
                Tags it = (Tags) value;
                // Tags writes its repeated strings under tag 1 and then the unknown bytes. An
                // empty list still passes through the repeated adapter.
                STRING.asPackedRepeated().encodeWithTag(writer, 1, it.values);
                ((DataSink) writer.sink).write(it.unknownFields());
                return;
            }
            case 4: {
                EventValue it = (EventValue) value;
                // EventValue's two required fields are written without tests, then the unknown
                // bytes.
                STRING.encodeWithTag(writer, 1, it.name);
                FIXED64.encodeWithTag(writer, 2, it.value);
                ((DataSink) writer.sink).write(it.unknownFields());
                return;
            }
            case 5: {
                Product it = (Product) value;
                // productId is written first without a test. The thirteen optional Product fields
                // follow in tag order 2 to 14, each only when non-null.
                STRING.encodeWithTag(writer, 1, it.productId);
                if (it.quantity != null) UINT64.encodeWithTag(writer, 2, it.quantity);
                if (it.price != null) DOUBLE.encodeWithTag(writer, 3, it.price);
                if (it.title != null) STRING.encodeWithTag(writer, 4, it.title);
                if (it.description != null) STRING.encodeWithTag(writer, 5, it.description);
                if (it.imageUrl != null) STRING.encodeWithTag(writer, 6, it.imageUrl);
                if (it.iconUrl != null) STRING.encodeWithTag(writer, 7, it.iconUrl);
                if (it.category != null) STRING.encodeWithTag(writer, 8, it.category);
                if (it.rating != null) UINT64.encodeWithTag(writer, 9, it.rating);
                if (it.timestamp != null) FIXED64.encodeWithTag(writer, 10, it.timestamp);
                if (it.brand != null) STRING.encodeWithTag(writer, 11, it.brand);
                if (it.model != null) STRING.encodeWithTag(writer, 12, it.model);
                if (it.color != null) STRING.encodeWithTag(writer, 13, it.color);
                if (it.size != null) STRING.encodeWithTag(writer, 14, it.size);
                ((DataSink) writer.sink).write(it.unknownFields());
                return;
            }
            case 6: {
                Receipt it = (Receipt) value;
                // A Receipt's required id and received come first, then expires under tag 3 when
                // present.
                STRING.encodeWithTag(writer, 1, it.id);
                FIXED64.encodeWithTag(writer, 2, it.received);
                if (it.expires != null) FIXED64.encodeWithTag(writer, 3, it.expires);
                ((DataSink) writer.sink).write(it.unknownFields());
                return;
            }
            case 7: {
                UserInfo it = (UserInfo) value;
                // UserInfo writes are all guarded except the two repeated lists, pushes and tags,
                // and they appear in the same scattered tag order as encodedSize.
                if (it.installed != null) FIXED64.encodeWithTag(writer, 1, it.installed);
                if (it.referrer != null) STRING.encodeWithTag(writer, 2, it.referrer);
                if (it.fq7 != null) UINT64.encodeWithTag(writer, 13, it.fq7);
                if (it.fq30 != null) UINT64.encodeWithTag(writer, 14, it.fq30);
                // pushes goes out under tag 15 through the repeated form of Receipt.ADAPTER, the
                // same adapter decode uses for each tag 15 entry.
                Receipt.ADAPTER.asPackedRepeated().encodeWithTag(writer, 15, it.pushes);
                if (it.sessionTotalCount != null) UINT64.encodeWithTag(writer, 16, it.sessionTotalCount);
                if (it.sessionTotalDuration != null) FIXED64.encodeWithTag(writer, 17, it.sessionTotalDuration);
                if (it.sessionLastTime != null) FIXED64.encodeWithTag(writer, 18, it.sessionLastTime);
                if (it.sessionStartTime != null) FIXED64.encodeWithTag(writer, 27, it.sessionStartTime);
                if (it.sessionLastDuration != null) FIXED64.encodeWithTag(writer, 19, it.sessionLastDuration);
                if (it.purchaseCurrency != null) STRING.encodeWithTag(writer, 20, it.purchaseCurrency);
                if (it.purchaseTotalCount != null) UINT64.encodeWithTag(writer, 3, it.purchaseTotalCount);
                if (it.purchaseTotalPrice != null) DOUBLE.encodeWithTag(writer, 21, it.purchaseTotalPrice);
                if (it.purchaseLastTime != null) FIXED64.encodeWithTag(writer, 4, it.purchaseLastTime);
                if (it.purchaseLastPrice != null) DOUBLE.encodeWithTag(writer, 22, it.purchaseLastPrice);
                if (it.idfa != null) STRING.encodeWithTag(writer, 23, it.idfa);
                if (it.idfaOptout != null) ProtoAdapter.INT64.encodeWithTag(writer, 24, it.idfaOptout);
                if (it.userId != null) STRING.encodeWithTag(writer, 5, it.userId);
                if (it.userLevel != null) UINT64.encodeWithTag(writer, 6, it.userLevel);
                if (it.friendCount != null) UINT64.encodeWithTag(writer, 7, it.friendCount);
                if (it.uv1 != null) STRING.encodeWithTag(writer, 8, it.uv1);
                if (it.uv2 != null) STRING.encodeWithTag(writer, 9, it.uv2);
                if (it.uv3 != null) STRING.encodeWithTag(writer, 10, it.uv3);
                if (it.uv4 != null) STRING.encodeWithTag(writer, 11, it.uv4);
                if (it.uv5 != null) STRING.encodeWithTag(writer, 12, it.uv5);
                // tags goes out under tag 26 and pushOptout follows under tag 25, matching the
                // order encodedSize counts them.
                STRING.asPackedRepeated().encodeWithTag(writer, 26, it.tags);
                if (it.pushOptout != null) ProtoAdapter.INT64.encodeWithTag(writer, 25, it.pushOptout);
                ((DataSink) writer.sink).write(it.unknownFields());
                return;
            }
            case 8: {
                ReceiptList it = (ReceiptList) value;
                // ReceiptList writes each receipt under tag 1 through the repeated adapter, then
                // the unknown bytes.
                Receipt.ADAPTER.asPackedRepeated().encodeWithTag(writer, 1, it.receipts);
                ((DataSink) writer.sink).write(it.unknownFields());
                return;
            }
            case 9: {
                DeviceInfo it = (DeviceInfo) value;
                // DeviceInfo writes its eighteen optional fields in ascending tag order, skipping
                // each one that is null.
                if (it.mac != null) STRING.encodeWithTag(writer, 1, it.mac);
                if (it.deviceId != null) STRING.encodeWithTag(writer, 2, it.deviceId);
                if (it.deviceMaker != null) STRING.encodeWithTag(writer, 3, it.deviceMaker);
                if (it.deviceModel != null) STRING.encodeWithTag(writer, 4, it.deviceModel);
                if (it.osName != null) STRING.encodeWithTag(writer, 5, it.osName);
                if (it.osVersion != null) STRING.encodeWithTag(writer, 6, it.osVersion);
                if (it.displayDensity != null) UINT64.encodeWithTag(writer, 7, it.displayDensity);
                if (it.displayWidth != null) UINT64.encodeWithTag(writer, 8, it.displayWidth);
                if (it.displayHeight != null) UINT64.encodeWithTag(writer, 9, it.displayHeight);
                if (it.locale != null) STRING.encodeWithTag(writer, 10, it.locale);
                if (it.timezone != null) STRING.encodeWithTag(writer, 11, it.timezone);
                if (it.pkgId != null) STRING.encodeWithTag(writer, 12, it.pkgId);
                if (it.pkgSign != null) STRING.encodeWithTag(writer, 13, it.pkgSign);
                if (it.sdkVersion != null) STRING.encodeWithTag(writer, 14, it.sdkVersion);
                if (it.simCountry != null) STRING.encodeWithTag(writer, 15, it.simCountry);
                if (it.netCountry != null) STRING.encodeWithTag(writer, 16, it.netCountry);
                if (it.imei != null) STRING.encodeWithTag(writer, 17, it.imei);
                if (it.androidId != null) STRING.encodeWithTag(writer, 18, it.androidId);
                ((DataSink) writer.sink).write(it.unknownFields());
                return;
            }
            case 10: {
                MetaInfo it = (MetaInfo) value;
                // MetaInfo writes up to three strings tagged 1 to 3, and may write nothing but its
                // unknown bytes.
                if (it.fq7Change != null) STRING.encodeWithTag(writer, 1, it.fq7Change);
                if (it.fq30Change != null) STRING.encodeWithTag(writer, 2, it.fq30Change);
                if (it.pushId != null) STRING.encodeWithTag(writer, 3, it.pushId);
                ((DataSink) writer.sink).write(it.unknownFields());
                return;
            }
            case 11: {
                AppInfo it = (AppInfo) value;
                // AppInfo writes tags 1, 2, 4 and 5 only. Tag 3 has no field to come from, so it
                // is never written.
                if (it.packageVersion != null) STRING.encodeWithTag(writer, 1, it.packageVersion);
                if (it.packageRevision != null) UINT64.encodeWithTag(writer, 2, it.packageRevision);
                if (it.installer != null) STRING.encodeWithTag(writer, 4, it.installer);
                if (it.store != null) STRING.encodeWithTag(writer, 5, it.store);
                ((DataSink) writer.sink).write(it.unknownFields());
                return;
            }
            default: {
                // Envelope writes device, app and user under tags 1, 2 and 3 when present, then
                // its unknown bytes.
                Envelope it = (Envelope) value;
                if (it.device != null
                )
                    DeviceInfo.CREATOR.encodeWithTag(writer, 1, it.device);
                if (it.app != null) AppInfo.DEFAULT.encodeWithTag(writer, 2, it.app);
                if (it.user != null
                )
                    UserInfo.DEFAULT_SETTINGS.encodeWithTag(writer, 3, it.user);
                ((DataSink) writer.sink).write(it.unknownFields());
                return;
            }
        }
    }


    /**
     * Builds one message of this kind from reader. Each branch brackets its loop with beginMessage
     * and endMessage and reads tags until nextTag returns -1. It stores known fields in locals and
     * re-encodes unknown ones into a buffer made on first need. It then checks the required fields
     * and constructs the message with those buffered bytes as its unknown fields. Case 2 alone
     * reads a bare enum value with no message framing.
     */
    @Override
    public Object decode(ProtoReader reader) {
        // Strings are read by taking a length from reader.readLength and handing it to this
        // object's readUtf8. Every string field in every branch goes through it.
        ItemStyle itemStyle = reader.itemStyle;
        switch (this.kind) {
            case 0: {
                // Repeated field 17 collects into this list. It starts empty, so an Event with no
                // tag 17 gets an empty list rather than null.
                JsonSource values = ProtoUtil.newList();
                // The buffer and its writer stay null until the first unknown tag arrives. A
                // message with no unknown tags therefore allocates neither and ends up with
                // ByteString.EMPTY.
                Buffer2 _kBuffer = null;
                ProtoWriter _kWriter = null;
                // Every field starts null so that the final check can tell an absent required
                // field from a present one. This is why boxed types such as Long and Integer are
                // used instead of primitives.
                EventSource type = null;
                String name = null;
                Long time = null;
                Long startTime = null;
                String label = null;
                Long endTime = null;
                Long count = null;
                DeviceInfo device = null;
                AppInfo app = null;
                UserInfo user = null;
                Integer level = null;
                Integer rank = null;
                EventGroup group = null;
                Product product = null;
                String pageId = null;
                String pageName = null;
                MetaInfo meta = null;
                String channel = null;
                String sourceName = null;
                String origin = null;
                String extra = null;
                Integer flag = null;
                Long stamp = null;
                Long lastStamp = null;
                // The token from beginMessage must be passed back to endMessage after the loop.
                // Embedded messages decoded inside the loop start and end their own framing
                // through their own adapters.
                long token = reader.beginMessage();
                while (true) {
                    // -1 from nextTag ends the message. Any other value is a field number handled
                    // by the switch below.
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    switch (tag) {
                        case 1:
                            try {
                                // The enum is decoded inline instead of through EventSource.CODEC,
                                // so that an unmapped code can be kept as an unknown field instead
                                // of aborting the whole Event.
                                int code = reader.readInt32();
                                // Maps code 0 to APP, 1 to CAMPAIGN, 2 to CUSTOM and 3 to USAGES,
                                // and gives null for any other code. For example, code 2 fails the
                                // first two tests, passes the third and yields CUSTOM. Code 7
                                // fails all four and yields null.
                                EventSource source = code != 0 ? code != 1 ? code != 2 ? code != 3 ? null : EventSource.USAGES : EventSource.CUSTOM : EventSource.CAMPAIGN : EventSource.APP;
                                // An unmapped code is thrown so that the catch below handles it.
                                // The exception carries the code that was read.
                                if (source == null) {
                                    throw new UnknownTagException(code, EventSource.class);
                                }
                                type = source;
                            } catch (UnknownTagException e) {
                                // The code that could not be mapped, taken back from the
                                // exception, becomes the value of an unknown field under the
                                // current tag (1). For example, code 7 is written into the unknown
                                // buffer as tag 1 with value 7. type stays unchanged: null if no
                                // valid code came before, or the earlier valid value.
                                long value = (long) e.tag;
                                // The buffer and writer are created once, on the first unknown
                                // field, and later unknown fields are appended to the same buffer.
                                if (_kWriter == null) {
                                    _kBuffer = new Buffer2();
                                    _kWriter = new ProtoWriter(_kBuffer);
                                }
                                try {
                                    // The branch never runs. It only gives the compiler a path by
                                    // which IOException can be thrown, so that the catch clause
                                    // below is legal Java.
                                    if (false) throw (IOException) null;
                                    // The adapter comes from AppUtils.mapEventType with the
                                    // constant 1 here, whereas the general unknown-field path
                                    // below passes reader.lastTag instead.
                                    AppUtils.mapEventType(1).encodeWithTag(_kWriter, tag, value);
                                } catch (IOException ex) {
                                    // The writer targets an in-memory Buffer2. Any IOException
                                    // from it is turned into an AssertionError rather than passed
                                    // on to the caller.
                                    throw new AssertionError();
                                }
                            }
                            break;
                        case 2:
                            // String fields are assigned directly. If a tag repeats, the later
                            // value overwrites the earlier one, so the last occurrence wins.
                            name = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 3:
                            // Numeric fields follow the same last-wins rule. Tag 3 is one of the
                            // three fields checked after the loop.
                            time = reader.readInt64();
                            break;
                        case 19:
                            startTime = reader.readInt64();
                            break;
                        case 20:
                            label = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 21:
                            endTime = reader.readInt64();
                            break;
                        case 4:
                            count = reader.readInt64();
                            break;
                        case 5:
                            // Embedded messages are decoded by their own class's adapter. A second
                            // tag 5 replaces the first DeviceInfo rather than merging into it.
                            device = (DeviceInfo) DeviceInfo.CREATOR.decode(reader);
                            break;
                        case 6:
                            app = (AppInfo) AppInfo.DEFAULT.decode(reader);
                            break;
                        case 7:
                            user = (UserInfo) UserInfo.DEFAULT_SETTINGS.decode(reader);
                            break;
                        case 8:
                            level = reader.readInt32();
                            break;
                        case 9:
                            rank = reader.readInt32();
                            break;
                        case 10:
                            group = (EventGroup) EventGroup.TYPE_DEFAULT.decode(reader);
                            break;
                        case 11:
                            product = (Product) Product.ADAPTER.decode(reader);
                            break;
                        case 12:
                            pageId = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 13:
                            pageName = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 18:
                            meta = (MetaInfo) MetaInfo.CREATOR.decode(reader);
                            break;
                        case 14:
                            channel = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 15:
                            sourceName = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 16:
                            origin = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 17:
                            // Unlike the single-valued fields, each tag 17 adds one decoded
                            // EventValue. For example, three tag 17 entries produce a
                            // three-element list in stream order.
                            values.add(EventValue.ADAPTER.decode(reader));
                            break;
                        case 22:
                            extra = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 23:
                            flag = reader.readInt32();
                            break;
                        case 24:
                            stamp = reader.readInt64();
                            break;
                        case 25:
                            lastStamp = reader.readInt64();
                            break;
                        default:
                            // For a tag this message does not know, reader.lastTag is handed to
                            // AppUtils.mapEventType, and the same adapter both reads the value and
                            // writes it back under the same tag. The value thus survives in the
                            // unknown bytes instead of being lost.
                            int encoding = reader.lastTag;
                            // The value has to be read even though it is only re-encoded, because
                            // reading is what advances the reader past the unknown field.
                            Object value = AppUtils.mapEventType(encoding).decode(reader);
                            if (_kWriter == null) {
                                _kBuffer = new Buffer2();
                                _kWriter = new ProtoWriter(_kBuffer);
                            }
                            try {
                                if (false) throw (IOException) null;
                                AppUtils.mapEventType(encoding).encodeWithTag(_kWriter, tag, value);
                            } catch (IOException ex) {
                                throw new AssertionError();
                            }
                    }
                }
                // Closes the framing opened by beginMessage with the same token. It must come
                // after the loop and before the required-field check.
                reader.endMessage(token);
                // type, name and time must all have been read. type stays null when every tag 1
                // held an unmapped code, so such an Event fails here even though its code was kept
                // as an unknown field.
                if (type == null || name == null || time == null) {
                    ProtoUtil.requireFields(type, "type", name, "name", time, "time");
                    // requireFields gets each value next to its name and is expected to throw for
                    // the missing ones. If it returns anyway, throw null raises a
                    // NullPointerException, so a missing required field never reaches the
                    // constructor.
                    throw null;
                }
                // Arguments are positional and must follow Event's constructor order. The unknown
                // bytes are copied into a ByteString when the buffer exists, and ByteString.EMPTY
                // is used otherwise.
                return new Event(type, name, time, startTime, label, endTime, count, device, app, user, level, rank, group, product, pageId, pageName, meta, channel, sourceName, origin, values, extra, flag, stamp, lastStamp, _kBuffer != null ? new ByteString(_kBuffer.clone().readByteArray()) : ByteString.EMPTY);
            }
            // EventGroup decoding mirrors Event on a smaller scale: type is decoded inline from
            // tag 1 with the same unknown-code fallback, name and category are strings, and
            // everything else goes to the unknown buffer.
            case 1: {
                EventSource type = null;
                String name = null;
                String category = null;
                Buffer2 _kBuffer = null;
                ProtoWriter _kWriter = null;
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    switch (tag) {
                        case 1:
                            try {
                                int code = reader.readInt32();
                                // The same four-code mapping as Event's tag 1. Any code other than
                                // 0 to 3 ends in the catch, is stored as an unknown tag 1 value
                                // and leaves type as it was.
                                EventSource source = code != 0 ? code != 1 ? code != 2 ? code != 3 ? null : EventSource.USAGES : EventSource.CUSTOM : EventSource.CAMPAIGN : EventSource.APP;
                                if (source == null) {
                                    throw new UnknownTagException(code, EventSource.class);
                                }
                                type = source;
                            } catch (UnknownTagException e) {
                                long value = (long) e.tag;
                                if (_kWriter == null) {
                                    _kBuffer = new Buffer2();
                                    _kWriter = new ProtoWriter(_kBuffer);
                                }
                                try {
                                    if (false) throw (IOException) null;
                                    AppUtils.mapEventType(1).encodeWithTag(_kWriter, tag, value);
                                } catch (IOException ex) {
                                    throw new AssertionError();
                                }
                            }
                            break;
                        case 2:
                            name = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 3:
                            category = itemStyle.readUtf8(reader.readLength());
                            break;
                        default:
                            int encoding = reader.lastTag;
                            Object value = AppUtils.mapEventType(encoding).decode(reader);
                            if (_kWriter == null) {
                                _kBuffer = new Buffer2();
                                _kWriter = new ProtoWriter(_kBuffer);
                            }
                            try {
                                if (false) throw (IOException) null;
                                AppUtils.mapEventType(encoding).encodeWithTag(_kWriter, tag, value);
                            } catch (IOException ex) {
                                throw new AssertionError();
                            }
                    }
                }
                reader.endMessage(token);
                // Both type and name are required. category is optional and may stay null in the
                // result.
                if (type == null || name == null) {
                    ProtoUtil.requireFields(type, "type", name, "name");
                    throw null;
                }
                // Builds the EventGroup with the unknown bytes, or with ByteString.EMPTY when no
                // unknown tag appeared.
                return new EventGroup(type, name, category, _kBuffer != null ? new ByteString(_kBuffer.clone().readByteArray()) : ByteString.EMPTY);
            }
            case 2: {
                // A bare enum has no begin or end framing and no tags: a single int32 is read and
                // mapped. Reached only when kind is 2.
                int i2 = reader.readInt32();
                EventSource eventSource = i2 != 0 ? i2 != 1 ? i2 != 2 ? i2 != 3 ? null : EventSource.USAGES : EventSource.CUSTOM : EventSource.CAMPAIGN : EventSource.APP;
                // Unlike the inline mapping in cases 0 and 1, an unmapped code here is not caught
                // and reaches the caller as an UnknownTagException naming the adapter's javaType.
                // For example, reading 9 throws with code 9.
                if (eventSource == null) {
                    Class cls = javaType;
                    throw new UnknownTagException(i2, cls);
                }
                return eventSource;
            }
            case 3: {
                // Every tag 1 appends one string to the list, so repeated and empty values are all
                // kept. No field is required, and an empty message yields an empty list.
                JsonSource values = ProtoUtil.newList();
                Buffer2 _kBuffer = null;
                ProtoWriter _kWriter = null;
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    // Tags has a single known field, so an if replaces the switch. Any tag other
                    // than 1 goes to the unknown buffer.
                    if (tag == 1) {
                        values.add(itemStyle.readUtf8(reader.readLength()));
                    } else {
                        int encoding = reader.lastTag;
                        Object value = AppUtils.mapEventType(encoding).decode(reader);
                        if (_kWriter == null) {
                            _kBuffer = new Buffer2();
                            _kWriter = new ProtoWriter(_kBuffer);
                        }
                        try {
                            if (false) throw (IOException) null;
                            AppUtils.mapEventType(encoding).encodeWithTag(_kWriter, tag, value);
                        } catch (IOException ex) {
                            throw new AssertionError();
                        }
                    }
                }
                reader.endMessage(token);
                // The unknown bytes, or ByteString.EMPTY, are computed before construction rather
                // than inline, with the same effect as the other branches.
                ByteString byteString = (_kBuffer != null) ? new ByteString(_kBuffer.clone().readByteArray()) : ByteString.EMPTY;
                return new Tags(values, byteString);
            }
            case 4: {
                // The Long local is named value, so the unknown-field branch below uses top for
                // its decoded object. Renaming either one must avoid that clash.
                String name = null;
                Long value = null;
                Buffer2 _kBuffer = null;
                ProtoWriter _kWriter = null;
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    if (tag == 1) {
                        name = itemStyle.readUtf8(reader.readLength());
                    } else if (tag == 2) {
                        value = reader.readInt64();
                    } else {
                        int encoding = reader.lastTag;
                        // Unknown fields of an EventValue are kept the same way as elsewhere:
                        // decoded with the adapter for reader.lastTag and re-encoded under their
                        // own tag.
                        Object top = AppUtils.mapEventType(encoding).decode(reader);
                        if (_kWriter == null) {
                            _kBuffer = new Buffer2();
                            _kWriter = new ProtoWriter(_kBuffer);
                        }
                        try {
                            if (false) throw (IOException) null;
                            AppUtils.mapEventType(encoding).encodeWithTag(_kWriter, tag, top);
                        } catch (IOException ex) {
                            throw new AssertionError();
                        }
                    }
                }
                reader.endMessage(token);
                // name and value are both required. A message carrying only tag 1, for example,
                // fails here with value missing.
                if (name == null || value == null) {
                    ProtoUtil.requireFields(name, "name", value, "value");
                    throw null;
                }
                return new EventValue(name, value, _kBuffer != null ? new ByteString(_kBuffer.clone().readByteArray()) : ByteString.EMPTY);
            }
            case 5: {
                // Product's fourteen known fields start null, so the single required check on
                // productId can see whether tag 1 arrived.
                String productId = null;
                Integer quantity = null;
                Double price = null;
                String title = null;
                String description = null;
                String imageUrl = null;
                String iconUrl = null;
                String category = null;
                Integer rating = null;
                Long timestamp = null;
                String brand = null;
                String model = null;
                String color = null;
                String size = null;
                Buffer2 _kBuffer = null;
                ProtoWriter _kWriter = null;
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    switch (tag) {
                        case 1:
                            productId = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 2:
                            quantity = reader.readInt32();
                            break;
                        case 3:
                            // price is read as a raw 64-bit value and reinterpreted with
                            // Double.longBitsToDouble, matching the DOUBLE adapter used in encode.
                            // For example, the bit pattern of 1.0 read here gives back 1.0.
                            price = Double.longBitsToDouble(reader.readFixed64());
                            break;
                        case 4:
                            title = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 5:
                            description = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 6:
                            imageUrl = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 7:
                            iconUrl = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 8:
                            category = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 9:
                            rating = reader.readInt32();
                            break;
                        case 10:
                            timestamp = reader.readInt64();
                            break;
                        case 11:
                            brand = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 12:
                            model = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 13:
                            color = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 14:
                            size = itemStyle.readUtf8(reader.readLength());
                            break;
                        default:
                            int encoding = reader.lastTag;
                            Object value = AppUtils.mapEventType(encoding).decode(reader);
                            if (_kWriter == null) {
                                _kBuffer = new Buffer2();
                                _kWriter = new ProtoWriter(_kBuffer);
                            }
                            try {
                                if (false) throw (IOException) null;
                                AppUtils.mapEventType(encoding).encodeWithTag(_kWriter, tag, value);
                            } catch (IOException ex) {
                                throw new AssertionError();
                            }
                    }
                }
                reader.endMessage(token);
                // Only productId is required. Every other field may be null in the resulting
                // Product.
                if (productId == null) {
                    ProtoUtil.requireFields(productId, "productId");
                    throw null;
                }
                return new Product(productId, quantity, price, title, description, imageUrl, iconUrl, category, rating, timestamp, brand, model, color, size, _kBuffer != null ? new ByteString(_kBuffer.clone().readByteArray()) : ByteString.EMPTY);
            }
            case 6: {
                // Receipt needs id and received, and expires is optional. The if-chain below tests
                // tags 1 and 2 first and handles tag 3 in the final else.
                String id = null;
                Long received = null;
                Long expires = null;
                Buffer2 _kBuffer = null;
                ProtoWriter _kWriter = null;
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    if (tag == 1) {
                        id = itemStyle.readUtf8(reader.readLength());
                    } else if (tag == 2) {
                        received = reader.readInt64();
                    } else if (tag != 3) {
                        int encoding = reader.lastTag;
                        Object it = AppUtils.mapEventType(encoding).decode(reader);
                        if (_kWriter == null) {
                            _kBuffer = new Buffer2();
                            _kWriter = new ProtoWriter(_kBuffer);
                        }
                        try {
                            if (false) throw (IOException) null;
                            AppUtils.mapEventType(encoding).encodeWithTag(_kWriter, tag, it);
                        } catch (IOException ex) {
                            throw new AssertionError();
                        }
                    } else {
                        // Tag 3 lands here, and expires stays null when no tag 3 appears.
                        expires = reader.readInt64();
                    }
                }
                reader.endMessage(token);
                // Both id and received are required. A Receipt missing either one throws and never
                // reaches the constructor.
                if (id == null || received == null) {
                    ProtoUtil.requireFields(id, "id", received, "received");
                    throw null;
                }
                return new Receipt(id, received, expires, _kBuffer != null ? new ByteString(_kBuffer.clone().readByteArray()) : ByteString.EMPTY);
            }
            case 7: {
                // Two repeated fields, receipts from tag 15 and tags from tag 26, start as empty
                // lists, so a UserInfo always gets non-null lists from this method.
                JsonSource receipts = ProtoUtil.newList();
                JsonSource tags = ProtoUtil.newList();
                Long installed = null;
                String referrer = null;
                Integer fq7 = null;
                Integer fq30 = null;
                Integer sessionTotalCount = null;
                Long sessionTotalDuration = null;
                Long sessionLastTime = null;
                Long sessionStartTime = null;
                Long sessionLastDuration = null;
                String purchaseCurrency = null;
                Integer purchaseTotalCount = null;
                Double purchaseTotalPrice = null;
                Long purchaseLastTime = null;
                Double purchaseLastPrice = null;
                String idfa = null;
                Boolean idfaOptout = null;
                String userId = null;
                Integer userLevel = null;
                Integer friendCount = null;
                String uv1 = null;
                String uv2 = null;
                String uv3 = null;
                String uv4 = null;
                String uv5 = null;
                Boolean pushOptout = null;
                Buffer2 _kBuffer = null;
                ProtoWriter _kWriter = null;
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    switch (tag) {
                        case 1:
                            installed = reader.readInt64();
                            break;
                        case 2:
                            referrer = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 13:
                            fq7 = reader.readInt32();
                            break;
                        case 14:
                            fq30 = reader.readInt32();
                            break;
                        case 15:
                            // Each tag 15 adds one decoded Receipt. The collected list is passed
                            // as the constructor argument that encode later reads back as pushes.
                            receipts.add(Receipt.ADAPTER.decode(reader));
                            break;
                        case 16:
                            sessionTotalCount = reader.readInt32();
                            break;
                        case 17:
                            sessionTotalDuration = reader.readInt64();
                            break;
                        case 18:
                            sessionLastTime = reader.readInt64();
                            break;
                        case 27:
                            sessionStartTime = reader.readInt64();
                            break;
                        case 19:
                            sessionLastDuration = reader.readInt64();
                            break;
                        case 20:
                            purchaseCurrency = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 3:
                            purchaseTotalCount = reader.readInt32();
                            break;
                        case 21:
                            purchaseTotalPrice = Double.longBitsToDouble(reader.readFixed64());
                            break;
                        case 4:
                            purchaseLastTime = reader.readInt64();
                            break;
                        case 22:
                            purchaseLastPrice = Double.longBitsToDouble(reader.readFixed64());
                            break;
                        case 23:
                            idfa = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 24:
                            idfaOptout = (Boolean) ProtoAdapter.INT64.decode(reader);
                            break;
                        case 5:
                            userId = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 6:
                            userLevel = reader.readInt32();
                            break;
                        case 7:
                            friendCount = reader.readInt32();
                            break;
                        case 8:
                            uv1 = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 9:
                            uv2 = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 10:
                            uv3 = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 11:
                            uv4 = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 12:
                            uv5 = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 25:
                            pushOptout = (Boolean) ProtoAdapter.INT64.decode(reader);
                            break;
                        case 26:
                            // Each tag 26 adds one string, so the same string appearing twice is
                            // kept twice.
                            tags.add(itemStyle.readUtf8(reader.readLength()));
                            break;
                        default:
                            int encoding = reader.lastTag;
                            Object value = AppUtils.mapEventType(encoding).decode(reader);
                            if (_kWriter == null) {
                                _kBuffer = new Buffer2();
                                _kWriter = new ProtoWriter(_kBuffer);
                            }
                            try {
                                if (false) throw (IOException) null;
                                AppUtils.mapEventType(encoding).encodeWithTag(_kWriter, tag, value);
                            } catch (IOException ex) {
                                throw new AssertionError();
                            }
                    }
                }
                reader.endMessage(token);
                // UserInfo has no required fields, so there is no check before construction.
                // Arguments are positional: sessionLastDuration is passed before sessionStartTime
                // and receipts right after fq30, so an edit here must follow the constructor's
                // parameter list, not tag order.
                return new UserInfo(installed, referrer, fq7, fq30, receipts, sessionTotalCount, sessionTotalDuration, sessionLastTime, sessionLastDuration, sessionStartTime, purchaseCurrency, purchaseTotalCount, purchaseTotalPrice, purchaseLastTime, purchaseLastPrice, idfa, idfaOptout, userId, userLevel, friendCount, uv1, uv2, uv3, uv4, uv5, tags, pushOptout, _kBuffer != null ? new ByteString(_kBuffer.clone().readByteArray()) : ByteString.EMPTY);
            }
            case 8: {
                // Tag 1 entries each add one Receipt, and anything else is kept as an unknown
                // field. An empty message gives an empty list.
                JsonSource receipts = ProtoUtil.newList();
                Buffer2 _kBuffer = null;
                ProtoWriter _kWriter = null;
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    if (tag == 1) {
                        receipts.add(Receipt.ADAPTER.decode(reader));
                    } else {
                        int encoding = reader.lastTag;
                        Object value = AppUtils.mapEventType(encoding).decode(reader);
                        if (_kWriter == null) {
                            _kBuffer = new Buffer2();
                            _kWriter = new ProtoWriter(_kBuffer);
                        }
                        try {
                            if (false) throw (IOException) null;
                            AppUtils.mapEventType(encoding).encodeWithTag(_kWriter, tag, value);
                        } catch (IOException ex) {
                            throw new AssertionError();
                        }
                    }
                }
                reader.endMessage(token);
                // The unknown bytes, or ByteString.EMPTY, become the ReceiptList's second
                // argument. No field is checked.
                ByteString byteString = (_kBuffer != null) ? new ByteString(_kBuffer.clone().readByteArray()) : ByteString.EMPTY;
                return new ReceiptList(receipts, byteString);
            }
            case 9: {
                // DeviceInfo's eighteen fields are all optional, and duplicates follow the
                // last-wins rule of the switch below.
                String mac = null;
                String deviceId = null;
                String deviceMaker = null;
                String deviceModel = null;
                String osName = null;
                String osVersion = null;
                Integer displayDensity = null;
                Integer displayWidth = null;
                Integer displayHeight = null;
                String locale = null;
                String timezone = null;
                String pkgId = null;
                String pkgSign = null;
                String sdkVersion = null;
                String simCountry = null;
                String netCountry = null;
                String imei = null;
                String androidId = null;
                Buffer2 _kBuffer = null;
                ProtoWriter _kWriter = null;
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    switch (tag) {
                        case 1:
                            mac = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 2:
                            deviceId = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 3:
                            deviceMaker = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 4:
                            deviceModel = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 5:
                            osName = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 6:
                            osVersion = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 7:
                            displayDensity = reader.readInt32();
                            break;
                        case 8:
                            displayWidth = reader.readInt32();
                            break;
                        case 9:
                            displayHeight = reader.readInt32();
                            break;
                        case 10:
                            locale = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 11:
                            timezone = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 12:
                            pkgId = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 13:
                            pkgSign = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 14:
                            sdkVersion = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 15:
                            simCountry = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 16:
                            netCountry = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 17:
                            imei = itemStyle.readUtf8(reader.readLength());
                            break;
                        case 18:
                            androidId = itemStyle.readUtf8(reader.readLength());
                            break;
                        default:
                            int encoding = reader.lastTag;
                            Object value = AppUtils.mapEventType(encoding).decode(reader);
                            if (_kWriter == null) {
                                _kBuffer = new Buffer2();
                                _kWriter = new ProtoWriter(_kBuffer);
                            }
                            try {
                                if (false) throw (IOException) null;
                                AppUtils.mapEventType(encoding).encodeWithTag(_kWriter, tag, value);
                            } catch (IOException ex) {
                                throw new AssertionError();
                            }
                    }
                }
                reader.endMessage(token);
                // No required fields, so any mix of present and absent values is accepted and
                // passed positionally in tag order 1 to 18.
                return new DeviceInfo(mac, deviceId, deviceMaker, deviceModel, osName, osVersion, displayDensity, displayWidth, displayHeight, locale, timezone, pkgId, pkgSign, sdkVersion, simCountry, netCountry, imei, androidId, _kBuffer != null ? new ByteString(_kBuffer.clone().readByteArray()) : ByteString.EMPTY);
            }
            case 10: {
                // MetaInfo's three strings are optional. As in Receipt, the if-chain handles tags
                // 1 and 2 first and tag 3 in the final else.
                String fq7Change = null;
                String fq30Change = null;
                String pushId = null;
                Buffer2 _kBuffer = null;
                ProtoWriter _kWriter = null;
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    if (tag == 1) {
                        fq7Change = itemStyle.readUtf8(reader.readLength());
                    } else if (tag == 2) {
                        fq30Change = itemStyle.readUtf8(reader.readLength());
                    } else if (tag != 3) {
                        int encoding = reader.lastTag;
                        Object value = AppUtils.mapEventType(encoding).decode(reader);
                        if (_kWriter == null) {
                            _kBuffer = new Buffer2();
                            _kWriter = new ProtoWriter(_kBuffer);
                        }
                        try {
                            if (false) throw (IOException) null;
                            AppUtils.mapEventType(encoding).encodeWithTag(_kWriter, tag, value);
                        } catch (IOException ex) {
                            throw new AssertionError();
                        }
                    } else {
                        pushId = itemStyle.readUtf8(reader.readLength());
                    }
                }
                reader.endMessage(token);
                // All three fields may be null. An empty message yields a MetaInfo with three
                // nulls and ByteString.EMPTY.
                return new MetaInfo(fq7Change, fq30Change, pushId, _kBuffer != null ? new ByteString(_kBuffer.clone().readByteArray()) : ByteString.EMPTY);
            }
            case 11: {
                // Only four AppInfo fields are kept. Tag 3 is recognised but has no local, so its
                // value is consumed and discarded.
                String packageVersion = null;
                Integer packageRevision = null;
                String installer = null;
                String store = null;
                Buffer2 _kBuffer = null;
                ProtoWriter _kWriter = null;
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    if (tag == 1) {
                        packageVersion = itemStyle.readUtf8(reader.readLength());
                    } else if (tag == 2) {
                        packageRevision = reader.readInt32();
                    } else if (tag != 3) {
                        if (tag == 4) {
                            installer = itemStyle.readUtf8(reader.readLength());
                        } else if (tag != 5) {
                            int encoding = reader.lastTag;
                            Object it = AppUtils.mapEventType(encoding).decode(reader);
                            if (_kWriter == null) {
                                _kBuffer = new Buffer2();
                                _kWriter = new ProtoWriter(_kBuffer);
                            }
                            try {
                                if (false) throw (IOException) null;
                                AppUtils.mapEventType(encoding).encodeWithTag(_kWriter, tag, it);
                            } catch (IOException ex) {
                                throw new AssertionError();
                            }
                        } else {
                            store = itemStyle.readUtf8(reader.readLength());
                        }
                    } else {
                        // Field 3 is read and dropped.
                        itemStyle.readUtf8(reader.readLength());
                    }
                }
                reader.endMessage(token);
                // The dropped tag 3 appears neither in the arguments nor in the unknown bytes, so
                // it does not survive a decode followed by encode.
                return new AppInfo(packageVersion, packageRevision, installer, store, _kBuffer != null ? new ByteString(_kBuffer.clone().readByteArray()) : ByteString.EMPTY);
            }
            default: {
                // Envelope has three optional embedded messages. Each one is decoded by the same
                // adapter Event uses for its device, app and user fields.
                DeviceInfo device = null;
                AppInfo app = null;
                UserInfo user = null;
                Buffer2 _kBuffer = null;
                ProtoWriter _kWriter = null;
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    if (tag == 1) {
                        device = (DeviceInfo) DeviceInfo.CREATOR.decode(reader);
                    } else if (tag == 2) {
                        app = (AppInfo) AppInfo.DEFAULT.decode(reader);
                    } else if (tag != 3) {
                        int encoding = reader.lastTag;
                        Object value = AppUtils.mapEventType(encoding).decode(reader);
                        if (_kWriter == null) {
                            _kBuffer = new Buffer2();
                            _kWriter = new ProtoWriter(_kBuffer);
                        }
                        try {
                            if (false) throw (IOException) null;
                            AppUtils.mapEventType(encoding).encodeWithTag(_kWriter, tag, value);
                        } catch (IOException ex) {
                            throw new AssertionError();
                        }
                    } else {
                        user = (UserInfo) UserInfo.DEFAULT_SETTINGS.decode(reader);
                    }
                }
                reader.endMessage(token);
                // No check is made, so an Envelope may have any of device, app and user null. A
                // repeated tag leaves the last decoded message in place.
                return new Envelope(device, app, user, _kBuffer != null ? new ByteString(_kBuffer.clone().readByteArray()) : ByteString.EMPTY);
            }
        }
    }
}
