/*
 * Supplies the program's ServiceProvider by building a new MCYServiceProvider on every call.
 */
package com.lanrinex.sgzclient.sp.core;

import com.lanrinex.sgzclient.sp.MCYLSYXZJ.MCYServiceProvider;

public class SPConfig
{

    /**
     * Nothing is cached, so callers needing one shared provider must keep this result.
     */
    public static ServiceProvider getServiceProviderInstance()
    {
        ServiceProvider provider = new MCYServiceProvider();
        return provider;
    }
}
