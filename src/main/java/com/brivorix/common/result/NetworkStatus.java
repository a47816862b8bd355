/*
 * Status part of a server response, with code and desc both kept as strings; each stays null until
 * its setter runs.
 */
package com.brivorix.common.result;

// 每个返回数据源里面的网络状态 bstatus，code 为 "1" 时表示成功
public class NetworkStatus {
    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
