package com.pelnelor.sdk.push.db.bean;

import java.util.Comparator;

/**
 * A push tag in its slot: the server sends a message to the devices whose tags match.
 */
public final class TagEntity {

    /** Orders tags by slot, then by text. */
    public static final Comparator comparator = new Comparator<TagEntity>() {
        @Override
        public int compare(TagEntity a, TagEntity b) {
            return a.slot != b.slot ? (a.slot < b.slot ? -1 : 1) : a.tag.compareTo(b.tag);
        }
    };

    private final String tag;
    private final int slot;

    public TagEntity(String tag, int slot) {
        this.tag = tag;
        this.slot = slot;
    }

    public String getTag() {
        return tag;
    }

    public int getSlot() {
        return slot;
    }
}
