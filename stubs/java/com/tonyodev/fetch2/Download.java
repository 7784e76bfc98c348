// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2): a small working downloader built on OkHttp.
package com.tonyodev.fetch2;

public class Download {
    private final String url;
    private final String file;
    volatile int progress = -1;
    volatile long downloaded;
    volatile long total = -1;

    Download(Request request) {
        this.url = request.getUrl();
        this.file = request.getFile();
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public int getProgress() {
        return progress;
    }
}
