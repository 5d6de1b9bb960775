/*
 * Sizes, writes and reads one scalar field type chosen by kind, the int given to the constructor.
 * The constructor also uses kind to pick the wire-type code and the boxed Java class passed to
 * ProtoAdapter. Kind 0 is a string, 1 bytes, 2 bool, 3 int, 4 fixed int, 5 and 6 long, 7 fixed
 * long and 8 double. For each kind, encodedSize and encode follow the same rules through the
 * FieldWriter varint helpers or the BufferedSink methods, and decode reads the value back from a
 * ProtoReader.
 */
package app.content;

import app.encoding.FieldWriter;
import java.io.IOException;

public final class ScalarAdapter extends ProtoAdapter {

    /**
     * Fixed at construction; every switch below branches on it, so one adapter handles exactly one
     * type.
     */
    public final int kind;

    public ScalarAdapter(final int encoding) {
        super(wireType(encoding), javaType(encoding));
        this.kind = encoding;
    }

    /**
     * Wire-type code for ProtoAdapter: 3 for string and bytes, 1 for bool, int and both long
     * kinds, 4 for fixed int, and 2 for fixed long and double.
     */
    private static int wireType(final int encoding) {
        switch (encoding) {
            case 1 /*BYTES*/ : {
                return 3;
            }
            case 2 /*BOOL*/ : {
                return 1;
            }
            case 3 /*INT*/ : {
                return 1;
            }
            case 4 /*FIXED_INT*/ : {
                return 4;
            }
            case 5 /*LONG*/ : {
                return 1;
            }
            case 6 /*LONG*/ : {
                return 1;
            }
            case 7 /*FIXED_LONG*/ : {
                return 2;
            }
            case 8 /*DOUBLE*/ : {
                return 2;
            }
            case 0 /*STRING*/ :
            default : {
                return 3;
            }
        }
    }

    /**
     * Boxed class for ProtoAdapter; it matches the cast that each branch of encodedSize, encode
     * and decode applies to the value.
     */
    private static Class javaType(final int encoding) {
        switch (encoding) {
            case 1 /*BYTES*/ : {
                return ByteString.class;
            }
            case 2 /*BOOL*/ : {
                return Boolean.class;
            }
            case 3 /*INT*/ : {
                return Integer.class;
            }
            case 4 /*FIXED_INT*/ : {
                return Integer.class;
            }
            case 5 /*LONG*/ : {
                return Long.class;
            }
            case 6 /*LONG*/ : {
                return Long.class;
            }
            case 7 /*FIXED_LONG*/ : {
                return Long.class;
            }
            case 8 /*DOUBLE*/ : {
                return Double.class;
            }
            case 0 /*STRING*/ :
            default : {
                return String.class;
            }
        }
    }

    @Override
    public final int encodedSize(final Object value) {
        switch (this.kind) {
            case 0 /*STRING*/ : {
                // UTF-8 byte count; an unpaired surrogate counts as one byte
                final String str = (String) value;
                // Example: "aé€" followed by one surrogate pair counts 1 + 2 + 3 + 4 = 10 bytes.
                final int length = str.length();
                int size = 0;
                for (int index = 0; index < length; index++) {
                    final char ch = str.charAt(index);
                    // Characters below U+0080 skip this block and reach size++ as one byte.
                    if (ch >= '\u0080') {
                        if (ch < '\u0800') {
                            size += 2;
                            continue;
                        }
                        // Anything up to U+FFFF outside the surrogate range D800 to DFFF takes
                        // three bytes.
                        if (ch < '\ud800' || ch > '\udfff') {
                            size += 3;
                            continue;
                        }
                        // A high surrogate followed by a low one is one code point above U+FFFF
                        // and takes four bytes in UTF-8; index then skips the low half so it is
                        // not counted again.
                        if (ch <= '\udbff') {
                            final int next = index + 1;
                            if (next < length && str.charAt(next) >= '\udc00' && str.charAt(next) <= '\udfff') {
                                size += 4;
                                index = next;
                                continue;
                            }
                        }
                    }
                    size++;
                }
                return size;
            }
            case 1 /*BYTES*/ : {
                return (((ByteString) value)).e();
            }
            case 2 /*BOOL*/ : {
                // encode writes a bool as 0 or 1, which needs one varint byte.
                return 1;
            }
            case 3 /*INT*/ : {
                final int i = ((Integer) value).intValue();
                // A negative int is widened to long with its sign bits set, so its 64-bit varint
                // always takes the full 10 bytes; encode takes the matching writeVarint64 path.
                return i >= 0 ? FieldWriter.varint32Size(i) : 10;
            }
            case 4 /*FIXED_INT*/ : {
                // Fixed-width kinds have constant sizes, 4 bytes here and 8 for fixed long and
                // double, matching writeIntLe and writeLongLe in BufferedByteSink.
                return 4;
            }
            case 5 /*LONG*/ : {
                return FieldWriter.varint64Size(((Long) value).longValue());
            }
            case 6 /*LONG*/ : {
                return FieldWriter.varint64Size(((Long) value).longValue());
            }
            case 7 /*FIXED_LONG*/ : {
                return 8;
            }
            case 8 /*DOUBLE*/ :
            default : {
                return 8;
            }
        }
    }

    @Override
    public final void encode(final FieldWriter writer, final Object value) {
        final int enc = this.kind;
        switch (enc) {
            case 0 /*STRING*/ : {
                final String str = (String) value;

                ((BufferedSink) writer.sink).a(str);

                return;
            }
            case 1 /*BYTES*/ : {
                final ByteString bytes = (ByteString) value;

                ((BufferedSink) writer.sink).c(bytes);

                return;
            }
            case 2 /*BOOL*/ : {
                final boolean bool = ((Boolean) value).booleanValue();

                writer.writeVarint32(bool ? 1 : 0);

                return;
            }
            case 3 /*INT*/ : {
                final int i = ((Integer) value).intValue();

                // This is the same split as in encodedSize: non-negative values use the 32-bit
                // varint, and negative ones use the 64-bit varint of the sign-extended value.
                if (i >= 0) {
                    writer.writeVarint32(i);
                    return;
                }

                writer.writeVarint64(i);

                return;
            }
            case 4 /*FIXED_INT*/ : {
                final int i = ((Integer) value).intValue();

                ((BufferedSink) writer.sink).a(i);

                return;
            }
            case 5 /*LONG*/ : {
                final long l = ((Long) value).longValue();
                writer.writeVarint64(l);
                return;
            }
            case 6 /*LONG*/ : {
                final long l = ((Long) value).longValue();
                writer.writeVarint64(l);
                return;
            }
            case 7 /*FIXED_LONG*/ :
            {
                final long l = ((Long) value).longValue();

                ((BufferedSink) writer.sink).c(l);

                return;
            }
            case 8 /*DOUBLE*/ :
            default : {
                final double dbl = ((Double) value).doubleValue();

                ((BufferedSink) writer.sink).c(Double.doubleToLongBits(dbl));
            }
        }
    }

    /**
     * Each branch reads back the form its encode branch wrote and returns it boxed as the class
     * javaType names. Any Throwable, including the checked IOException for a bad bool, leaves
     * through sneakyThrow without being wrapped.
     */
    public final Object decode(final ProtoReader reader) {
        try {
            final int enc = this.kind;
            switch (enc) {
                case 0 /*STRING*/ : {
                    final long length;

                    length = (reader).a();

                    return ((reader).a.v(length));
                }
                case 1 /*BYTES*/ : {
                    final long length;

                    length = (reader).a();

                    return ((reader).a.a(length));
                }
                case 2 /*BOOL*/ : {
                    final int b;

                    b = (reader).j();

                    // Only 0 and 1 are accepted; a read value of 2 fails with "Invalid boolean
                    // value 0x02".
                    if (b == 0) {
                        return Boolean.FALSE;
                    } else if (b == 1) {
                        return Boolean.TRUE;
                    }

                    throw new IOException(String.format("Invalid boolean value 0x%02x", Integer.valueOf(b)));
                }
                case 3 /*INT*/ : {
                    final int u32;

                    u32 = (reader).j();

                    return u32;
                }
                case 4 /*FIXED_INT*/ : {
                    final int u32;

                    u32 = (reader).h();

                    return u32;
                }
                case 5 /*LONG*/ : {
                    final long u64;

                    u64 = (reader).k();

                    return u64;
                }
                case 6 /*LONG*/ : {
                    final long u64;

                    u64 = (reader).k();

                    return u64;
                }
                case 7 /*FIXED_LONG*/ : {
                    final long i64;

                    i64 = (reader).i();

                    return i64;
                }
                case 8 /*DOUBLE*/ :
                default : {
                    final long dbl;

                    dbl = (reader).i();

                    // Reverses encode by reinterpreting the 64 raw bits as a double, so every
                    // value except NaN payloads comes back exactly.
                    return (Double.valueOf(Double.longBitsToDouble(dbl)));
                }
            }
        } catch (final Throwable t) {
            throw ScalarAdapter.<RuntimeException>sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
