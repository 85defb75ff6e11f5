/*
 * Collects the services and options for a CategorySelectionField and constructs the field, with
 * fallbacks for anything left unset. Setters return this for chaining and may be called in any
 * order before build. build passes the values to the field's constructor and then binds the
 * field's model.
 */
package com.calnolio.fi_app_ui.components.selectionfields;

import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.control.combobox.AdditionalSelectionConsumer;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.fi_api.FiCoActorApi;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.LockApi;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.NamedRefApi;
import com.calnolio.fi_api.group.GroupRef;
import com.calnolio.fi_api.ledger.LedgerApi;
import com.calnolio.fi_api.ledger.WorkspaceRetrievalOptions;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_app_ui.UIContext;
import com.calnolio.fi_app_ui.components.factory.ComponentFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
final public class CategorySelectionFieldBuilder {

    @NotNull
    private final UIContext context;
    @NotNull
    private final CategoryApi categoryApi;
    @NotNull
    private final NamedRefApi namedRefApi;
    @NotNull
    private final LedgerApi ledgerApi;
    @NotNull
    private final TransactionTypeApi transactionTypeApi;
    @NotNull
    private final LockApi lockApi;
    @NotNull
    private final ComponentFactory componentFactory;

    /**
     * Null until model() is called. build then substitutes a fresh empty WOptional, so the field
     * is not tied to any caller-held model.
     */
    @Nullable
    private WOptional<NamedRef> model;
    @NotNull
    private ComboBoxValidator<NamedRef> validator = ComboBoxValidator.none();
    @Nullable
    private String labelText;
    @Nullable
    private RBoolean editMode;
    /**
     * By default, subledgers, main ledgers and statistic books are all requested.
     * workspaceRetrievalOptions replaces this whole set rather than adding to it.
     */
    @NotNull
    private WorkspaceRetrievalOptions retrievalOptions =
        WorkspaceRetrievalOptions.of()
            .includeSubledgers()
            .includeMainLedgers()
            .includeStatisticBooks()
            .build();
    @NotNull
    private String promptText = "Please choose";
    /**
     * groupRef and actorApi are set only together, by groupRef(), and both are passed on to
     * ViewNotBookedAccountsFilterManager. Both stay null when that setter is never called.
     */
    @Nullable
    private GroupRef groupRef;
    @Nullable
    private FiCoActorApi actorApi;
    /**
     * When non-null, the field enables multi-selection in createComboBox.
     */
    @Nullable
    private AdditionalSelectionConsumer<NamedRef> additionalSelectionConsumer;

    /**
     * The seven services are mandatory, while every option has a default or may stay null.
     */
    CategorySelectionFieldBuilder(@NotNull UIContext context,
                                  @NotNull CategoryApi categoryApi,
                                  @NotNull LedgerApi ledgerApi,
                                  @NotNull TransactionTypeApi transactionTypeApi,
                                  @NotNull LockApi lockApi,
                                  @NotNull NamedRefApi namedRefApi,
                                  @NotNull ComponentFactory componentFactory) {
        this.context = context;
        this.categoryApi = categoryApi;
        this.namedRefApi = namedRefApi;
        this.ledgerApi = ledgerApi;
        this.transactionTypeApi = transactionTypeApi;
        this.lockApi = lockApi;
        this.componentFactory = componentFactory;
    }

    /**
     * Null is accepted here and becomes an empty label at build.
     */
    public CategorySelectionFieldBuilder labelText_en(@Nullable String labelText) {
        this.labelText = labelText;
        return this;
    }

    public CategorySelectionFieldBuilder promptText_en(@NotNull String promptText) {
        this.promptText = promptText;
        return this;
    }

    public CategorySelectionFieldBuilder validator(@NotNull ComboBoxValidator<NamedRef> validator) {
        this.validator = validator;
        return this;
    }

    public CategorySelectionFieldBuilder model(@NotNull WOptional<NamedRef> model) {
        this.model = model;
        return this;
    }

    public CategorySelectionFieldBuilder editMode(@NotNull RBoolean editMode) {
        this.editMode = editMode;
        return this;
    }

    public CategorySelectionFieldBuilder workspaceRetrievalOptions(@NotNull WorkspaceRetrievalOptions targetOptions) {
        this.retrievalOptions = targetOptions;
        return this;
    }

    public CategorySelectionFieldBuilder groupRef(@NotNull GroupRef groupRef, @NotNull FiCoActorApi actorApi) {
        this.groupRef = groupRef;
        this.actorApi = actorApi;
        return this;
    }

    public CategorySelectionFieldBuilder multiSelection(@NotNull AdditionalSelectionConsumer<NamedRef> additionalSelectionConsumer) {
        this.additionalSelectionConsumer = additionalSelectionConsumer;
        return this;
    }

    /**
     * Each call constructs a new field from the current settings, so one builder can produce
     * several fields.
     */
    public CategorySelectionField build() {
        CategorySelectionField field =
        new CategorySelectionField(
            model == null ? WOptional.of() : model,
            validator,
            labelText == null ? "" : labelText,
            context,
            categoryApi,
            ledgerApi,
            transactionTypeApi,
            namedRefApi,
            lockApi,
            retrievalOptions,
            editMode == null ? WBoolean.ofTrue() : editMode,
            componentFactory,
            promptText,
            groupRef,
            actorApi,
            additionalSelectionConsumer);
        // Model binding runs after the constructor has returned, on the complete object. The
        // workspace tabs may still be loading at this point.
        field.bindModel();
        return field;
    }
}
