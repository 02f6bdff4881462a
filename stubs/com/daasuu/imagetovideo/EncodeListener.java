// Stand-in for the image-to-video converter's listener (an encoder the build cannot run).
package com.daasuu.imagetovideo;

public interface EncodeListener {
    void onCompleted();

    void onFailed(Exception exception);
}
