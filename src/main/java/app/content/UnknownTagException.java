/*
 * Rejects an enum tag that has no matching constant; the message names the tag and the class's
 * canonical name, and the tag is kept in a field.
 */
package app.content;

import app.dispatch2.StringBuilderUtils;

public final class UnknownTagException extends IllegalArgumentException {

    public final int tag;

    public UnknownTagException(final int tag, final Class aClass) {

        super(
            StringBuilderUtils.concat("Unknown enum tag ", tag, " for ")
                    .append(aClass.getCanonicalName())
                    .toString()
        );

        this.tag = tag;
    }

}
