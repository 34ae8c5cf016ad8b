package com.pelnelor.tina.android.db.api.provider;

import java.util.ArrayList;
import java.util.List;

/**
 * The tables of a provider: each is made once from its class.
 */
public final class BaseProviderConfig {

    private final List<Object> tables = new ArrayList<Object>();

    public void addNewTable(Class<?> table) throws IllegalAccessException, InstantiationException {
        tables.add(table.newInstance());
    }

    public List<Object> getTables() {
        return tables;
    }
}
