/*
 * Base for adapters that write one value in protobuf form through a FieldWriter. A subclass
 * supplies encode and encodedSize. encodeWithTag writes the field tag, a length prefix for
 * length-delimited values and then the value, and encodedSizeWithTag computes the matching total.
 * Shared ScalarAdapter constants cover the scalar types, and each adapter builds its packed AdSpec
 * on first request.
 */
package app.content;

import app.encoding.FieldWriter;

public abstract class ProtoAdapter {

    public static final ScalarAdapter INT64 = new ScalarAdapter(2);
    public static final ScalarAdapter UINT64 = new ScalarAdapter(3);
    public static final ScalarAdapter INT32 = new ScalarAdapter(4);
    public static final ScalarAdapter FIXED64 = new ScalarAdapter(5);
    public static final ScalarAdapter FIXED32 = new ScalarAdapter(6);
    public static final ScalarAdapter BOOL = new ScalarAdapter(7);
    public static final ScalarAdapter STRING = new ScalarAdapter(8);

    public static final ScalarAdapter DOUBLE = new ScalarAdapter(0);
    public static final ScalarAdapter FLOAT = new ScalarAdapter(1);

    public final Class javaType;
    public AdSpec packedAdapter;
    /**
     * Field encoding code: 1, 2, 3 and 4 map to wire types 0, 1, 2 and 5, and any other value
     * makes encodeWithTag throw.
     */
    public final int wireType;

    public ProtoAdapter(int wireType, Class javaType) {
        this.wireType = wireType;
        this.javaType = javaType;
    }

    public abstract void encode(FieldWriter writer, Object value);

    public abstract int encodedSize(Object value);

    public void encodeWithTag(FieldWriter writer, int fieldNumber, Object value) {
        // Example: field 3 with code 3 writes tag (3 << 3) | 2 = 26, then the payload length, then
        // the payload.
        int tag = fieldNumber << 3;
        int wireType = this.wireType;
        // Maps the field encoding to the protobuf wire type of the tag.
        int tagType = 1;
        if (wireType == 1) {
            tagType = 0;
        } else if (wireType != 2) {
            if (wireType == 3) {
                tagType = 2;
            } else {
                if (wireType != 4) {
                    throw new NullPointerException();
                }
                tagType = 5;
            }
        }
        writer.writeVarint(tag | tagType);
        if (wireType == 3) {
            writer.writeVarint(encodedSize(value));
        }
        encode(writer, value);
    }

    public int encodedSizeWithTag(int fieldNumber, Object value) {
        int size = encodedSize(value);
        int wireType = this.wireType;
        if (wireType == 3) {
            // Length-delimited values also count their length prefix, matching what encodeWithTag
            // writes.
            size += FieldWriter.varintSize(size);
        }
        return FieldWriter.varintSize(fieldNumber << 3) + size;
    }

    public final AdSpec getPackedAdapter() {
        // Built on first use and reused afterwards.
        AdSpec packed = this.packedAdapter;
        if (packed == null) {
            packed = new AdSpec(this, this.wireType);
            this.packedAdapter = packed;
        }
        return packed;
    }
}
