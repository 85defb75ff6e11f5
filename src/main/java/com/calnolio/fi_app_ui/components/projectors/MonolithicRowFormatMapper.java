/*
 * Keeps a static lookup from integer row-format IDs to sets of style tags, filled once in the
 * static initializer. Branch, leaf and total-line formats each start with their base tag and may
 * add border, text-colour, background or bold tags. tagsFor is the only read path: it returns the
 * set stored for an ID, or a set holding only the leaf tag for any ID that was never injected.
 * NamedRefProjector calls it when it projects with tags enabled.
 */
package com.calnolio.fi_app_ui.components.projectors;

import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.css.Tags;

/**
 * Maps row format IDs to style tags.
 */
@EnhancedBySuperJava
public final class MonolithicRowFormatMapper {
    /*
    Branch styles
     */
    public static final int ID_BRANCH_SOLID = 13;
    /**
     * The static block maps this ID to the branch tag, the dotted bottom-border-if-expanded tag
     * and bold.
     */
    public static final int ID_BRANCH_SOLID_TEXT_BOLD = 18;
    public static final int ID_BRANCH = 16;
    /**
     * Maps to branch, dotted bottom-border-if-expanded and red text.
     */
    public static final int ID_BRANCH_SOLID_TEXT_RED = 30;
    /**
     * Maps to branch, dotted bottom-border-if-expanded and gray text.
     */
    public static final int ID_BRANCH_SOLID_TEXT_GRAY = 58;
    public static final int ID_BRANCH_DOTTED = 14;

    /**
     * Besides the blue background, this format also sets white text.
     */
    public static final int ID_BRANCH_BACKGROUND_BLUE = 10;
    public static final int ID_BRANCH_BACKGROUND_LIGHT_BLUE = 61;
    public static final int ID_BRANCH_BACKGROUND_YELLOW = 11;
    public static final int ID_BRANCH_BACKGROUND_GREEN = 12;
    public static final int ID_BRANCH_BACKGROUND_GRAY = 62;
    public static final int ID_BRANCH_BACKGROUND_LIGHT_GRAY = 63;

    /*
    Leaf styles
     */
    public static final int ID_LEAF = 21;
    public static final int ID_LEAF_TEXT_BOLD = 22;
    public static final int ID_LEAF_TEXT_BLUE = 15;
    public static final int ID_LEAF_TEXT_BLUE_BOLD = 59;
    public static final int ID_LEAF_TEXT_RED = 17;
    public static final int ID_LEAF_TEXT_RED_BOLD = 23;
    public static final int ID_LEAF_TEXT_GRAY = 20;
    public static final int ID_LEAF_TEXT_GRAY_BOLD = 60;

    /*
    Total row
     */
    public static final int ID_TOTAL_LINE = 31;
    public static final int ID_TOTAL_LINE_BACKGROUND_LIGHT_BLUE = 64;

    /*
    Private stuff
     */
    private static final WMap<Integer, ISet<Qid>> rowFormats = WMap.of();
    /**
     * Fallback for any ID without an entry: a plain leaf row.
     */
    private static final ISet<Qid> defaultTags;

    static {
        // No two ID constants share a value, so each inject call below adds a separate entry and
        // none replaces another.
        defaultTags = ISet.of(Tags.TAG_LEAF);
        // branch styles
        rowFormats.inject(ID_BRANCH, ISet.of(Tags.TAG_BRANCH));
        rowFormats.inject(ID_BRANCH_SOLID, ISet.of(Tags.TAG_BRANCH, Tags.TAG_BORDER_SOLID_BOTTOM_BORDER_IF_EXPANDED));
        rowFormats.inject(ID_BRANCH_SOLID_TEXT_BOLD, ISet.of(Tags.TAG_BRANCH, Tags.TAG_BORDER_DOTTED_BOTTOM_BORDER_IF_EXPANDED, Tags.TAG_FONT_WEIGHT_BOLD));
        rowFormats.inject(ID_BRANCH_SOLID_TEXT_GRAY, ISet.of(Tags.TAG_BRANCH, Tags.TAG_BORDER_DOTTED_BOTTOM_BORDER_IF_EXPANDED, Tags.TAG_TEXT_COLOR_GRAY));
        rowFormats.inject(ID_BRANCH_SOLID_TEXT_RED, ISet.of(Tags.TAG_BRANCH, Tags.TAG_BORDER_DOTTED_BOTTOM_BORDER_IF_EXPANDED, Tags.TAG_TEXT_COLOR_RED));
        rowFormats.inject(ID_BRANCH_DOTTED, ISet.of(Tags.TAG_BRANCH, Tags.TAG_BORDER_DOTTED_BOTTOM_BORDER_IF_EXPANDED));

        // Only the blue background adds a text colour; the other background formats keep the
        // default text colour.
        rowFormats.inject(ID_BRANCH_BACKGROUND_BLUE, ISet.of(Tags.TAG_BRANCH, Tags.TAG_BACKGROUND_COLOR_BLUE, Tags.TAG_TEXT_COLOR_WHITE));
        rowFormats.inject(ID_BRANCH_BACKGROUND_LIGHT_BLUE, ISet.of(Tags.TAG_BRANCH, Tags.TAG_BACKGROUND_COLOR_LIGHT_BLUE));
        rowFormats.inject(ID_BRANCH_BACKGROUND_YELLOW, ISet.of(Tags.TAG_BRANCH, Tags.TAG_BACKGROUND_COLOR_YELLOW));
        rowFormats.inject(ID_BRANCH_BACKGROUND_GREEN, ISet.of(Tags.TAG_BRANCH, Tags.TAG_BACKGROUND_COLOR_GREEN));
        rowFormats.inject(ID_BRANCH_BACKGROUND_GRAY, ISet.of(Tags.TAG_BRANCH, Tags.TAG_BACKGROUND_COLOR_GRAY));
        rowFormats.inject(ID_BRANCH_BACKGROUND_LIGHT_GRAY, ISet.of(Tags.TAG_BRANCH, Tags.TAG_BACKGROUND_COLOR_LIGHT_GRAY));

        // leaf styles
        rowFormats.inject(ID_LEAF, ISet.of(Tags.TAG_LEAF));
        rowFormats.inject(ID_LEAF_TEXT_BOLD, ISet.of(Tags.TAG_LEAF, Tags.TAG_FONT_WEIGHT_BOLD));
        rowFormats.inject(ID_LEAF_TEXT_BLUE, ISet.of(Tags.TAG_LEAF, Tags.TAG_TEXT_COLOR_BLUE));
        rowFormats.inject(ID_LEAF_TEXT_BLUE_BOLD, ISet.of(Tags.TAG_LEAF, Tags.TAG_TEXT_COLOR_BLUE, Tags.TAG_FONT_WEIGHT_BOLD));
        rowFormats.inject(ID_LEAF_TEXT_RED, ISet.of(Tags.TAG_LEAF, Tags.TAG_TEXT_COLOR_RED));
        rowFormats.inject(ID_LEAF_TEXT_RED_BOLD, ISet.of(Tags.TAG_LEAF, Tags.TAG_TEXT_COLOR_RED, Tags.TAG_FONT_WEIGHT_BOLD));
        rowFormats.inject(ID_LEAF_TEXT_GRAY, ISet.of(Tags.TAG_LEAF, Tags.TAG_TEXT_COLOR_GRAY));
        rowFormats.inject(ID_LEAF_TEXT_GRAY_BOLD, ISet.of(Tags.TAG_LEAF, Tags.TAG_TEXT_COLOR_GRAY, Tags.TAG_FONT_WEIGHT_BOLD));

        // total line format
        rowFormats.inject(ID_TOTAL_LINE, ISet.of(Tags.TAG_TOTAL_LINE));
        rowFormats.inject(ID_TOTAL_LINE_BACKGROUND_LIGHT_BLUE, ISet.of(Tags.TAG_TOTAL_LINE, Tags.TAG_BACKGROUND_COLOR_LIGHT_BLUE));
    }

    /**
     * All state and access is static, so no instances are created.
     */
    private MonolithicRowFormatMapper() {}

    /**
     * Package-private lookup. For example, tagsFor(22) returns the leaf and bold tags, and
     * tagsFor(99) finds no entry and returns the default leaf-only set.
     */
    static ISet<Qid> tagsFor(int rowFormatID) {
        // The int argument is boxed to an Integer key, and getOrDefault returns defaultTags
        // whenever that key is absent.
        return rowFormats.getOrDefault(rowFormatID, defaultTags);
    }
}
