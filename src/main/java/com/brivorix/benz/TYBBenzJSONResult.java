/*
 * Top-level shape of the brand reply: a status plus a TYBBenzResult. Getters and setters let
 * fastjson fill the private fields.
 */
package com.brivorix.benz;

import com.brivorix.common.result.NetworkStatus;

public class TYBBenzJSONResult {
    private NetworkStatus bstatus;
    /**
     * Null when the reply has no result key, which TYBBenzActivity treats as a load failure.
     */
    private TYBBenzResult result;  // json 里面里面一个数组 list

    public NetworkStatus getBstatus() {
        return bstatus;
    }

    public TYBBenzResult getResult() {
        return result;
    }

    public void setBstatus(NetworkStatus bstatus) {
        this.bstatus = bstatus;
    }

    public void setResult(TYBBenzResult result) {
        this.result = result;
    }
}
