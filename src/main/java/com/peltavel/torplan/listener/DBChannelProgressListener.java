/*
 * Callback that hands a single DBChannelBean to onResult.
 */
package com.peltavel.torplan.listener;

import com.peltavel.torplan.dbmodel.DBChannelBean;

public interface DBChannelProgressListener {
    void onResult(DBChannelBean channelBean);
}
