package br.com.galvidor.egl.globorural.utils;

import br.com.galvidor.egl.globorural.model.vo.ElementsDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LayoutDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LinkDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

/**
 * Parses the JSON bodies of the content-delivery service that are not entity descriptors.
 */
public class EntityDeliveryServiceParser {
    @Inject
    public EntityDeliveryServiceParser() {
    }

    /**
     * Parses a collection's elements body.
     */
    public ElementsDescriptor parseElements(InputStream inputStream) throws IOException, EntityDeliveryServiceParserException {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * A shell layout descriptor for a collection's layout link.
     */
    public LayoutDescriptor linkToLayoutDescriptor(LinkDescriptor link) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Parses an article's product ids body.
     */
    public List<String> parseProductIds(InputStream inputStream) throws IOException, EntityDeliveryServiceParserException {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Turns the absolute edge-auth token expiration (server time) into a local timestamp and a
     * duration, so the expiry is measured on the device clock.
     */
    public void convertEdgeAuthTokenExpirationToTimestampAndDuration(EntityDescriptor descriptor, long requestTimestampMillis, long serverDateMillis) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
