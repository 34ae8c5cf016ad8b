/*
 * Registers the message, client and message history table classes with a provider configuration.
 * The reflection exceptions that configParam declares pass through to the caller.
 */
package com.pelnelor.sdk.push;

import com.pelnelor.sdk.push.history.ClientTable;
import com.pelnelor.sdk.push.history.MessageHistoryTable;
import com.pelnelor.sdk.push.history.MessageTable;
import com.pelnelor.tina.android.db.api.provider.BaseProviderConfig;

public class MainTableParam implements ITableParam {
    @Override
    public void configParam(BaseProviderConfig providerConfig) throws IllegalAccessException, InstantiationException {
        providerConfig.addNewTable(MessageTable.class);
        providerConfig.addNewTable(ClientTable.class);
        providerConfig.addNewTable(MessageHistoryTable.class);
    }
}
