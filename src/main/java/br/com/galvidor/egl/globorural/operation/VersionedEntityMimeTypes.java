/*
 * Maps a model entity to the versioned media type string for its kind, served as one shared
 * instance. getMimeType tests the entity against each model class in turn and returns the matching
 * constant. Collections are split further by whether they are searches. A null or unmatched entity
 * is logged as a model error and yields null, so callers must handle a null result.
 */
package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Banner;
import br.com.galvidor.egl.globorural.model.CardTemplate;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicBanner;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.Layout;
import br.com.galvidor.egl.globorural.model.Publication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VersionedEntityMimeTypes {

    public static String PUBLICATION = "application/vnd.adobe.publication+json; version=1";
    public static String VIEW = "application/vnd.adobe.view+json; version=2";
    public static String VIEW_ELEMENTS = "application/vnd.adobe.viewelements+json; version=2";
    public static String LAYOUT = "application/vnd.adobe.layout+json; version=1";
    public static String ARTICLE = "application/vnd.adobe.article+json; version=2";
    public static String PRODUCT_IDS = "application/vnd.adobe.productids+json; version=1";
    public static String BANNER = "application/vnd.adobe.banner+json; version=1";
    public static String DYNAMIC_BANNER = "application/vnd.adobe.dynamicbanner+json; version=1";
    public static String CARD_TEMPLATE = "application/vnd.adobe.cardtemplate+json; version=1";
    public static String SEARCH = "application/vnd.adobe.search+json; version=2";
    public static String SEARCH_ELEMENTS = "application/vnd.adobe.searchelements+json; version=2";

    @Inject
    public VersionedEntityMimeTypes() {

    }

    /**
     * Because the tests run in this order, an entity that is an instance of more than one listed
     * type gets the type of its first match, for example Publication before Collection.
     */
    public String getMimeType(Entity entity) {
        String mimeType = null;

        if (entity instanceof Publication) {
            mimeType = PUBLICATION;
        } else if (entity instanceof Collection) {

            Collection collection = (Collection)entity;

            // For example, a Collection whose isSearch() returns true gets the SEARCH value, and
            // any other Collection gets VIEW.
            if (collection.isSearch()) {
                mimeType = SEARCH;
            }
            else {
                mimeType = VIEW;
            }

        } else if (entity instanceof Layout) {
            mimeType = LAYOUT;
        } else if (entity instanceof Article) {
            mimeType = ARTICLE;
        } else if (entity instanceof Banner) {
            mimeType = BANNER;
        } else if (entity instanceof DynamicBanner) {
            mimeType = DYNAMIC_BANNER;
        } else if (entity instanceof CardTemplate) {
            mimeType = CARD_TEMPLATE;
        } else {
            // This branch is also reached for null, since instanceof is false for null; the
            // ternary keeps the log call from dereferencing it.
            DpsLog.e(DpsLogCategory.MODEL,
                    "Entity mimetype not found: %s",
                    entity == null ? null : entity.getClass().getSimpleName());
        }

        return mimeType;
    }
}
