package br.com.galvidor.egl.globorural.articlemodel.parser;

import br.com.galvidor.egl.globorural.model.vo.DynamicContentManifestDescriptor;

import java.io.InputStream;

import javax.inject.Inject;

/**
 * Reads a dynamic content's manifest (its resources with their md5s).
 */
public class DynamicContentManifestXmlReader {

    @Inject
    public DynamicContentManifestXmlReader() {
    }

    public DynamicContentManifestDescriptor readManifestXml(InputStream inputStream) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
