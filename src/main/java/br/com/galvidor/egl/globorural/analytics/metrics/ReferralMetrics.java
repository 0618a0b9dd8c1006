package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

/**
 * Where the user came from: the element and the gesture that led to the current screen, and the
 * last search term. One shared instance (ApplicationModule provides it).
 */
public class ReferralMetrics extends AbstractMetrics {

    public enum GestureType {
        SCROLL,
        CLICK
    }

    public ReferralMetrics() {
        super("referral");
    }

    public void setMetrics(CollectionElement element, GestureType gesture) {
        Collection parent = element == null ? null : element.getCollection();
        setContent(element == null ? null : element.getContentElement());
        setData("collection", parent == null ? null : parent.getName());
        setData("gesture", gesture);
    }

    public void setSearchTerm(String searchTerm) {
        setData("searchTerm", searchTerm);
    }
}
