/*
 * Parses one manifest stream into a descriptor that holds the manifest's type and a map of its
 * resources keyed by href. The map is a LinkedHashMap, so iteration follows document order.
 * Resource elements are found at any depth below the root.
 */
package br.com.galvidor.egl.globorural.articlemodel.parser;

import br.com.galvidor.egl.globorural.model.vo.DynamicContentManifestDescriptor;
import br.com.galvidor.egl.globorural.model.vo.Resource;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.LinkedHashMap;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a dynamic content's manifest (its resources with their md5s):
 * {@code <manifest type="html|pdf"><resource href="..." md5="..."/>...</manifest>}.
 */
public class DynamicContentManifestXmlReader {

    @Inject
    public DynamicContentManifestXmlReader() {
    }

    public DynamicContentManifestDescriptor readManifestXml(InputStream inputStream) throws Exception {
        // Malformed XML throws from parse, so no partial descriptor is returned.
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement();
        DynamicContentManifestDescriptor descriptor = new DynamicContentManifestDescriptor();
        descriptor.type = manifest.getAttribute("type");
        descriptor.resources = new LinkedHashMap<>();
        NodeList resources = manifest.getElementsByTagName("resource");
        for (int i = 0; i < resources.getLength(); i++) {
            Element element = (Element) resources.item(i);
            Resource resource = new Resource();
            resource.href = element.getAttribute("href");
            resource.md5 = element.getAttribute("md5");
            // A repeated href replaces the earlier Resource but keeps the earlier position in the
            // iteration order.
            descriptor.resources.put(resource.href, resource);
        }
        return descriptor;
    }
}
