package br.com.galvidor.egl.globorural.debug.log;

/**
 * The areas a log line belongs to; the name is the logcat tag.
 */
public enum DpsLogCategory {
    ACQUISITION_TRACKING,
    ACTIVITY,
    ANALYTICS,
    ARTICLE_UPDATE,
    AUTHENTICATION,
    BITMAP_POOLING,
    BROWSE_PAGE_DOWNLOAD,
    CONTENT_DOWNLOAD,
    CONTENT_PROCESSING,
    CONTENT_UPDATE,
    DELIVERY,
    ENTITLEMENT,
    FILE_PURGE,
    MODEL,
    OPERATIONS,
    PDF_HYPER_LINK,
    PERFORMANCE,
    PINNING,
    PURCHASING,
    SHARED_RESOURCE,
    TEST,
    VIEW_CONTROLLER
}
