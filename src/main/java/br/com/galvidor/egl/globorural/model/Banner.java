package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.model.vo.ContentDescriptor;

/**
 * A banner card of a collection.
 */
public class Banner extends ContentElement<ContentDescriptor> {
}
