package br.com.galvidor.egl.globorural.model.vo;

import br.com.galvidor.egl.globorural.entitlement.ContentVisibilityResponse;

import java.util.List;
import java.util.Map;

/**
 * A collection as the delivery service describes it. Elements, layout and card templates may be
 * embedded; otherwise they are fetched through the links.
 */
public class CollectionDescriptor extends ContentDescriptor {
    public ElementsDescriptor elements;
    public LayoutDescriptor layout;
    public List<CardTemplateDescriptor> cardTemplates;
    public boolean isSearch;
    public String searchKeyword;
    /**
     * Restricted content of the collection, checked with the entitlement service.
     */
    public Map<String, Object> restrictedCollectionMap;
    /**
     * The entitlement service's answer for {@link #restrictedCollectionMap}; not part of the JSON.
     */
    public ContentVisibilityResponse contentVisibilityResponse;
}
