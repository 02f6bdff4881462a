// Stand-in for FlatTimeCollection's OnTimeFinish (com.github.anastr:flattimelib, which no registry serves).
package com.github.anastr.flattimelib.intf;

public interface OnTimeFinish {
    void onFinish();
}
