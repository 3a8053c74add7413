// Stand-in for the Tapjoy SDK: it holds the user's currency balance here instead of on Tapjoy's
// servers. The balance starts at 0 and only a test's own call to setCurrencyBalance sets it.
package com.tapjoy;

public class Tapjoy {
    private static final String CURRENCY_NAME = "Coins";
    private static int balance = 0;

    public static void setCurrencyBalance(int p_balance) {
        balance = p_balance;
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, balance);
    }

    public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
        if (amount > balance) {
            listener.onSpendCurrencyResponseFailure("Balance too low to spend " + amount);
            return;
        }
        balance -= amount;
        listener.onSpendCurrencyResponse(CURRENCY_NAME, balance);
    }

    /**
     * placementName is ignored, and every call returns a new placement.
     */
    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(listener);
    }
}
