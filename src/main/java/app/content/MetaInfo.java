/*
 * Holds an immutable record of three optional strings plus unknown fields, with value equality, a
 * cached hash and a toString that lists only the fields that are set.
 */
package app.content;

import proto.MessageChecks;

public final class MetaInfo extends ProtoMessage {
    public final String fq7Change;
    public final String fq30Change;
    public final String pushId;

    public static final MessageAdapter CREATOR = new MessageAdapter(10);

    public MetaInfo(String fq7Change, String fq30Change, String pushId, PlayerBase unknownFields) {
        super(unknownFields);
        this.fq7Change = fq7Change;
        this.fq30Change = fq30Change;
        this.pushId = pushId;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other == this) {
            result = true;
        } else {
            if (!(other instanceof MetaInfo)) {
                return false;
            }
            MetaInfo userinfo = (MetaInfo) other;
                    // Equal only when the unknown fields and all three strings match under
                    // MessageChecks.equal, checked in that order.
                    result = (unknownFields()).equals(userinfo.unknownFields())
                     && (MessageChecks.equal(fq7Change, userinfo.fq7Change))
                     && (MessageChecks.equal(fq30Change, userinfo.fq30Change))
                     && (MessageChecks.equal(pushId, userinfo.pushId));
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int result = cachedHashCode;
        // Zero means not yet computed; the fold multiplies by 37 after each of the first three
        // terms, so with unknown fields hashing to 0 and only pushId set to a string hashing to 7,
        // the hash is 7.
        if (result == 0) {
            result = (unknownFields()).hashCode() * 37;
            result = (result + (fq7Change != null ? fq7Change.hashCode() : 0)) * 37;
            result = (result + (fq30Change != null ? fq30Change.hashCode() : 0)) * 37;
            result = (result + (pushId != null ? pushId.hashCode() : 0));
            cachedHashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder str = new StringBuilder();
        if (fq7Change != null) {
            str.append(", fq7Change=").append(fq7Change);
        }
        if (fq30Change != null) {
            str.append(", fq30Change=").append(fq30Change);
        }
        if (pushId != null) {
            str.append(", pushId=").append(pushId);
        }
        // Replaces the leading ", " with "Meta{"; if no field is set the builder is empty and the
        // result is "Meta{}".
        return str.replace(0, 2, "Meta{").append('}').toString();
    }
}
