/*
 * Top-level shape of the series reply: a status object plus a TYBCarResult holding the brand list.
 */
package com.brivorix.benz;

import com.brivorix.common.result.NetworkStatus;

public class TYBCarJSONResult {
    private NetworkStatus bstatus;
    /**
     * Null when the reply has no result key; TYBCarActivity then shows its load failure screen.
     */
    private TYBCarResult result;  // json 里面里面一个数组 list

    public NetworkStatus getBstatus() {
        return bstatus;
    }

    public TYBCarResult getResult() {
        return result;
    }

    public void setBstatus(NetworkStatus bstatus) {
        this.bstatus = bstatus;
    }

    public void setResult(TYBCarResult result) {
        this.result = result;
    }
}
