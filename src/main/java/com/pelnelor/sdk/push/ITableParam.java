package com.pelnelor.sdk.push;

import com.pelnelor.tina.android.db.api.provider.BaseProviderConfig;

/**
 * Names the tables of the SDK's provider.
 */
public interface ITableParam {

    public void configParam(BaseProviderConfig providerConfig) throws IllegalAccessException, InstantiationException;
}
