// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2): a small working downloader built on OkHttp.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
