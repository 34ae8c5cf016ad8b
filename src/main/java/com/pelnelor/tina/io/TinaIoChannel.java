/*
 * Connection task for a session and chain link. It treats the connection as fine whenever the base
 * check passes or TinaBaseService is not running, and reports code -8198.
 */
package com.pelnelor.tina.io;

import base.tina.external.io.ChainLink;
import base.tina.external.io.ConnectTask;
import base.tina.external.io.nio.Session;

/**集成ConnectTask检测信道 */
public final class TinaIoChannel extends ConnectTask {

    public TinaIoChannel(Session session, ChainLink link) {
        super(session, link);
    }

    @Override
    protected final boolean checkConnection() {
        // TinaBaseService 未运行时同样返回 true
        return super.checkConnection() || !TinaBaseService.running;
    }

    @Override
    public final int getCode() {
        return -8198;
    }

    @Override
    protected final boolean isReady() {
        return super.isReady();
    }

};
