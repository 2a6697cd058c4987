/*
 * Six status constants with no fields or methods; only the first four carry their own
 * descriptions.
 */
package app.download;

public enum DownloadStatus {
    /**
     * 下载完成
     */
    COMPLETED,
    /**
     * 下载错误
     */
    ERROR,
    /**
     * 下载任务被取消
     */
    CANCELED,
    /**
     * 存储文件正在被其他任务占用
     */
    FILE_BUSY,
    SAME_TASK_BUSY,
    PRE_ALLOCATE_FAILED
}
