/*
 * Static sample list, filled once when the class loads; item i gets id "i", content "Item i" and
 * details "Details about Item: i".
 */
package com.seldania.cloudplatform.base.dummy;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample content for the list template screens (base/ItemFragment). ITEMS starts with 25 items.
 */
public class DummyContent {

    /**
     * Public and mutable, so every reader shares it and sees any change made to it.
     */
    public static final List<DummyItem> ITEMS = new ArrayList<DummyItem>();

    private static final int COUNT = 25;

    static {
        // i runs from 1 to COUNT inclusive, so the first item is ("1", "Item 1", "Details about
        // Item: 1").
        for (int i = 1; i <= COUNT; i++) {
            ITEMS.add(new DummyItem(String.valueOf(i), "Item " + i, "Details about Item: " + i));
        }
    }

    public static class DummyItem {
        public final String id;
        public final String content;
        public final String details;

        public DummyItem(String id, String content, String details) {
            this.id = id;
            this.content = content;
            this.details = details;
        }
    }
}
