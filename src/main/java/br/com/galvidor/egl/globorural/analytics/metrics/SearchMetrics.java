/*
 * Keeps search context under dps.search.*: the term, the result position and the result count. The
 * resets store 0 rather than removing the field, so the key stays in getMapForObject. The page
 * name is always "Search Results", whatever the term.
 */
package br.com.galvidor.egl.globorural.analytics.metrics;

/**
 * Search term, refining term, result count and result position.
 */
public class SearchMetrics extends AbstractMetrics {

    public SearchMetrics() {
        super("search");
    }

    /**
     * Public so callers can add a refining term or another field under the same prefix.
     */
    @Override
    public void setData(String key, Object value) {
        super.setData(key, value);
    }

    public void setSearchTerm(String searchTerm) {
        setData("term", searchTerm);
    }

    public String getSearchTerm() {
        return (String) getData("term");
    }

    public void setSearchPosition(int position) {
        setData("position", position);
    }

    public void resetSearchPosition() {
        setSearchPosition(0);
    }

    public void setSearchResultCount(int count) {
        setData("resultCount", count);
    }

    public void resetSearchResultCount() {
        setSearchResultCount(0);
    }

    @Override
    public String getPageName() {
        return "Search Results";
    }
}
