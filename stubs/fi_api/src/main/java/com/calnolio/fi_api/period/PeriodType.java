// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.period;

public enum PeriodType {
    TRANSACTION_FIGURE("Transaction figure"),
    BALANCE_WITHOUT_CARRY_FORWARD("Balance without carry forward"),
    BALANCE_WITH_CARRY_FORWARD("Balance with carry forward"),
    NONE("None");

    public final String nameEng;

    PeriodType(String nameEng) {
        this.nameEng = nameEng;
    }
}
