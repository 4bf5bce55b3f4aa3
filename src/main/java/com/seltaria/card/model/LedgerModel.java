package com.seltaria.card.model;

/**
 * One ledger entry: the store's name, the server's timestamp, the points and Credit or Debit.
 */
public class LedgerModel {
    int id;
    String store, date, amount, type;

    /**
     * amount and type stay text. Rows with an empty amount are hidden, and only an exact "Credit"
     * shows blue.
     */
    public LedgerModel(int id, String store, String date, String amount, String type) {
        this.id = id;
        this.store = store;
        this.date = date;
        this.amount = amount;
        this.type = type;
    }

    public String getStore() {
        return store;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
