/*
 * Holds one PhraseDetailBinding reference, fixed at construction.
 */
package app.content;

public final class ContentHolder
{
    public final PhraseDetailBinding content;

    public ContentHolder(PhraseDetailBinding content)
    {
        this.content = content;
    }
}
