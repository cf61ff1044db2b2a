// Stand-in for com.enjoy.xbase (a vendor SDK no registry serves): com.enjoy.xbase.qk.bean.ERR,
// only the members the app reads.
package com.enjoy.xbase.qk.bean;

/** Why a request failed: no answer, an HTTP error status or an answer that could not be read. */
public class ERR {
    public String msg;

    public ERR(String msg) {
        this.msg = msg;
    }
}
