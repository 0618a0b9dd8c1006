/*
 * Maps a model entity instance to its type constant through a chain of instanceof tests.
 */
package br.com.galvidor.egl.globorural.model.enums;

import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Banner;
import br.com.galvidor.egl.globorural.model.CardTemplate;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicBanner;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.Layout;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.SharedResource;

/**
 * The types of entity of the delivery service.
 */
public enum EntityType {
    PUBLICATION,
    COLLECTION,
    LAYOUT,
    CARD_TEMPLATE,
    ARTICLE,
    BANNER,
    DYNAMIC_BANNER,
    SHARED_RESOURCE;

    /**
     * The type of the entity, or null for null or an unknown type.
     */
    public static EntityType parse(Entity entity) {
        // The first matching test wins, so a class matching several would get the earliest
        // constant; null fails every test and falls through to the final null.
        if (entity instanceof Publication) {
            return PUBLICATION;
        } else if (entity instanceof Collection) {
            return COLLECTION;
        } else if (entity instanceof Layout) {
            return LAYOUT;
        } else if (entity instanceof CardTemplate) {
            return CARD_TEMPLATE;
        } else if (entity instanceof Article) {
            return ARTICLE;
        } else if (entity instanceof Banner) {
            return BANNER;
        } else if (entity instanceof DynamicBanner) {
            return DYNAMIC_BANNER;
        } else if (entity instanceof SharedResource) {
            return SHARED_RESOURCE;
        }
        return null;
    }
}
