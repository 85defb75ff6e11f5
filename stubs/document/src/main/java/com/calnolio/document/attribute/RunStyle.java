// Stand-in for com.calnolio.document: written from fi_app_ui's calls.
package com.calnolio.document.attribute;

import com.calnolio.document.attribute.Font.Weight;

/** Style of a text run; a null weight inherits. */
public record RunStyle(Weight weight) {
    public static Builder of() { return new Builder(); }

    public static final class Builder {
        private Weight weight;

        public Builder weight(Weight weight) {
            this.weight = weight;
            return this;
        }

        public RunStyle build() { return new RunStyle(weight); }
    }
}
