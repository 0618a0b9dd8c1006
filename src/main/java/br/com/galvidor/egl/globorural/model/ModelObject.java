package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.persistence.Persistent;

/**
 * Base of the stored model objects: post-constructed once, when first cached.
 */
public abstract class ModelObject implements Persistent {

    private boolean _postConstructed = false;

    @Override
    public boolean shouldPostConstruct() {
        return !_postConstructed;
    }

    @Override
    public void postConstruct() {
        _postConstructed = true;
    }
}
