/*
 * Pastes the clipboard's ClipboardWrapper content onto a selected element. canPaste checks whether
 * the clipboard's paste type and element suit the target, and pasteAsElement runs the subclass
 * paste while holding the busy flag. After a successful cut paste it clears both the shared cut
 * reference and the clipboard, so the same cut cannot be pasted twice.
 */
package com.calnolio.fi_app_ui.components.contextmenu;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.clipboard.Clipboard;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.PasteType;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_app_ui.ClipboardWrapper;
import com.calnolio.fi_app_ui.components.misc.InternalDialogs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
abstract class PasteOperation<T extends NamedRef> {
    /**
     * canPasteType always refuses, so canPaste returns false and the Paste button stays disabled;
     * paste throws if it is reached anyway.
     */
    @SuppressWarnings("unchecked")
    static <E extends NamedRef> PasteOperation<E> disabled() {
        return new PasteOperation<>() {
            @Override
            boolean canPasteType(
                    PasteType pasteType,
                    @Nullable Ref pasted,
                    @Nullable Ref target) {
                return false;
            }

            @Override
            Promise<Void> paste(
                    @NotNull Surface surface,
                    @NotNull NamedRef selectedRef,
                    @NotNull PasteType pasteType,
                    Ref source) {
                throw new IllegalStateException("PasteOperation is disabled.");
            }
        };
    }

    final void pasteAsElement(
            @NotNull Surface surface,
            @NotNull T selectedElement,
            @NotNull WBoolean busy,
            @NotNull WOptional<NamedRef> cutReference) {
        Clipboard clipboard = Cinema.current().clipboard();
        ClipboardWrapper clipboardContent = clipboard.load(ClipboardWrapper.class);
        // An empty clipboard makes this a no-op and leaves busy untouched.
        if (clipboardContent != null) {
            busy.set(true);
            paste(surface, selectedElement, clipboardContent.getType(), clipboardContent.getElement().getRef())
                    .thenDontWait(v -> {
                        // A copy paste keeps the clipboard for repeated pastes; only a cut is
                        // consumed.
                        if (clipboardContent.getType() == PasteType.CUT) {
                            // Any recorded cut must be the same element, compared by oid, as the
                            // one on the clipboard.
                            assert cutReference.getOrNull() == null
                                    || cutReference.get().oid() == clipboardContent.getElement().oid();
                            cutReference.clear();
                            clipboard.clear();
                        }
                    })
                    .comment(PasteOperation.class, "pasteAsElement", "PasteOperation.java", 72)
                    .catchThenDontWait(f -> InternalDialogs.handleStandardFailures(surface, f))
                    .comment(PasteOperation.class, "pasteAsElement", "PasteOperation.java", 79)
                    .always(() -> busy.set(false));
        }
    }

    abstract Promise<Void> paste(
            @NotNull Surface surface,
            @NotNull T selectedElement,
            @NotNull PasteType pasteType,
            @Nullable Ref source);

    final boolean canPaste(T selectedElement) {
        Clipboard clipboard = Cinema.current().clipboard();
        ClipboardWrapper clipboardContent = clipboard.load(ClipboardWrapper.class);
        // Delegates with the pasted element's ref and the target's ref; with nothing on the
        // clipboard the answer is false.
        if (clipboardContent != null) {
            return canPasteType(clipboardContent.getType(), clipboardContent.getElement().getRef(), selectedElement.getRef());
        }
        return false;
    }

    /**
     * The default accepts every combination; subclasses narrow it.
     */
    boolean canPasteType(
            PasteType pasteType,
            Ref pasted,
            Ref target) {
        return true;
    }
}
