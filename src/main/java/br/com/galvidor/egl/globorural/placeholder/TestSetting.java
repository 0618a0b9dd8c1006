/*
 * Lists the test flags. Each constant's name field is the PreferencesService key where its on/off
 * value is stored. The enum's own toString, the constant identifier, is what TestService matches
 * against intent actions and shows in its notification.
 */
package br.com.galvidor.egl.globorural.placeholder;

enum TestSetting {
    FILL_SCREEN("EnableArticleFillScreen"),
    SKIP_COLLECTION_BROWSE_PAGE("SkipCollectionBrowsePage"),
    ENABLE_PEEKABOO_VIEW("EnablePeekabooView"),
    ENABLE_EXPLICIT_DOWNLOAD("EnableExplicitDownload"),
    DISABLE_CARD_PREFETCH("DisableCardPrefetch"),
    ENABLE_EXTENSIBILITY("EnableExtensibility"),
    ENABLE_PDF_RENDER_TIMER("EnablePdfRenderTimer"),
    ENABLE_PDF_HYPERLINK_OUTLINER("EnablePdfHyperlinkOutliner"),
    AUTO_APPLY_UPDATE("AutoApplyUpdate"),
    ENABLE_ANALYTICS_LOGGING("EnableAnalyticsLogging"),
    SIMULATE_LOW_MEMORY_CONDITION("SimulateLowMemoryCondition"),
    SHOW_BROWSE_ENTITY_VERSION("ShowBrowseEntityVersion"),
    DISABLE_EDGE_AUTH_TOKENS("DisableEdgeAuthTokens");

    public final String name;

    private TestSetting(String name) {
        this.name = name;
    }
}
