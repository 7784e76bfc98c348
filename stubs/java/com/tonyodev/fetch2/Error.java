// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2): a small working downloader built on OkHttp.
package com.tonyodev.fetch2;

public enum Error {
    NONE, REQUEST_NOT_SUCCESSFUL, CONNECTION_TIMED_OUT, UNKNOWN_IO_ERROR, WRITE_PERMISSION_DENIED
}
