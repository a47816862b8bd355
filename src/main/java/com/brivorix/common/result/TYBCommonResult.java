/*
 * Response shape for calls that return nothing but the status block; getBstatus returns null until
 * setBstatus has run.
 */
package com.brivorix.common.result;

// 只带网络状态的返回数据源
public class TYBCommonResult {
    private NetworkStatus bstatus;

    public NetworkStatus getBstatus() {
        return bstatus;
    }

    public void setBstatus(NetworkStatus bstatus) {
        this.bstatus = bstatus;
    }
}
