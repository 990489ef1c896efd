/*
 * Replacement for jjdxm-ijkplayer (com.dou361.ijkplayer), which no registry here serves: a play source, its stream
 * name and address.
 */
package com.dou361.ijkplayer.bean;

public class VideoijkBean {
    private String stream;
    private String url;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
