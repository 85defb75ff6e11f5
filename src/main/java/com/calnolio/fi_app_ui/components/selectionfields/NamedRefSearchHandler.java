/*
 * Decides whether a NamedRef matches the text typed into a combo box search. When built with trees
 * and a node projector, a value found in one of the trees must also pass the projector's
 * filterValid check; ofList skips that check. Matching is case-insensitive and wildcard-based on
 * the value's name.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.combobox.SearchHandler;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_app_ui.components.projectors.NamedRefNodeProjector;

import java.util.StringTokenizer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class NamedRefSearchHandler implements SearchHandler<NamedRef> {

    /**
     * Both fields are null together for ofList and non-null for forTrees.
     */
    @Nullable
    private final ObjectIterable<RTree<NamedRef>> trees;
    @Nullable
    private final NamedRefNodeProjector<NamedRef> projector;

    private NamedRefSearchHandler(ObjectIterable<RTree<NamedRef>> trees, NamedRefNodeProjector<NamedRef> projector) {
        this.trees = trees;
        this.projector = projector;
    }

    static NamedRefSearchHandler forTrees(@NotNull ObjectIterable<RTree<NamedRef>> trees, @NotNull NamedRefNodeProjector<NamedRef> projector) {
        return new NamedRefSearchHandler(trees, projector);
    }

    public static NamedRefSearchHandler ofList() {
        return new NamedRefSearchHandler(null, null);
    }
    @Override
    public boolean matches(NamedRef value, String searchString) {

        // Values without a name never match, whatever the search string.
        if (!value.hasName()) {
            return false;
        }

        if (trees == null || projector == null) {
            // No trees to search for present and no validation specified, accept everything
        } else {
            // Only search valid accounts
            for (RTree<NamedRef> tree : trees) {
                if (tree.contains(value)) {
                    RNode<NamedRef> node = tree.node(value);
                    if (!projector.filterValid(node)) {
                        return false;
                    }
                    break;
                }
            }
        }

        String buff = searchString.toLowerCase();
        boolean firstToken;
        boolean forceBeginsWith = false;
        StringTokenizer parts;

        // A leading underscore is dropped and makes the first token a required prefix of the name.
        if (buff.startsWith("_")) {
            buff = buff.substring(1);
            forceBeginsWith = true;
        }

        // Tokens are split on '*' and must occur in order. Empty tokens vanish, so "" or "*"
        // yields no tokens and matches every named value.
        parts = new StringTokenizer(buff, "*");
        firstToken = true;
        buff = value.name().toLowerCase();

        while (parts.hasMoreTokens()) {
            String part = parts.nextToken();

            if (forceBeginsWith && !buff.startsWith(part) && firstToken) {
                return false;
            }

            if (!buff.contains(part)) {
                return false;
            }

            // Cuts one character past the start of the match, so the next token may overlap it.
            // Example: "_ca*ac" against "Cash account": "ca" is a prefix, the remaining name
            // becomes "ash account", "ac" is found, so it matches. Likewise "aa*a" matches "aa".
            buff = buff.substring(buff.indexOf(part) + 1);
            firstToken = false;
        }
        
        return true;
    }
}
