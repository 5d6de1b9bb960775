/*
 * Holds the state of one media slot: an id and label fixed at construction, two lists for pending
 * events and entries, and many public flags, strings and layout numbers that callers set directly.
 * The constructor marks the four index fields and the three float fields as unset with -1, and
 * findEntriesByLabel filters the entries list by label.
 */
package ads.core;

import android.support.v4.media.d_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class MediaSlot {
    public final String id;
    public final String label;
    public final ArrayList pendingEvents = new ArrayList();
    public final ArrayList entries = new ArrayList();
    public final d_2 styleHolder;
    public AdVerificationData primaryRenderer;
    public AdVerificationData secondaryRenderer;
    public ArrayList tags;
    public ArrayList items;
    public Boolean hasTrailer;
    public Boolean hasBadge;
    public Boolean isMuted;
    public Boolean isPlayable;
    public Boolean isFavorite;
    public Boolean isWatched;
    public Boolean isNew;
    public Boolean isPrimary;
    public Boolean isSecondary;
    public Boolean isLocked;
    public Boolean isHidden;
    public Boolean isPinned;
    public String title;
    public String subtitle;
    public int startIndex;
    public int endIndex;
    public int rowIndex;
    public int colIndex;
    public int rank;
    public float widthRatio;
    public float heightRatio;
    public float alpha;
    public boolean expanded;
    public boolean selected;

    /**
     * Rank, the Boolean fields and the tags and items lists are not set here, so rank starts at 0
     * and the others start null.
     */
    public MediaSlot(String id, String label) {
        this.styleHolder = new d_2(ItemStyle.DEFAULT);
        this.startIndex = -1;
        this.endIndex = -1;
        this.rowIndex = -1;
        this.colIndex = -1;
        this.widthRatio = -1.0f;
        this.heightRatio = -1.0f;
        this.alpha = -1.0f;
        this.id = id;
        this.label = label;
    }

    /**
     * Returns a new list, so changes to it leave entries alone, and an empty list when nothing
     * matches.
     */
    public final ArrayList findEntriesByLabel(String targetLabel) {
        ArrayList result = new ArrayList();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            // Every element is cast to Entry, so any other type stored in entries throws
            // ClassCastException here.
            Entry entry = (Entry) iterator.next();
            // Calling equals on targetLabel means a null targetLabel throws NullPointerException,
            // while an entry with a null label just fails to match.
            if (targetLabel.equals(entry.label)) {
                result.add(entry);
            }
        }
        return result;
    }
}
