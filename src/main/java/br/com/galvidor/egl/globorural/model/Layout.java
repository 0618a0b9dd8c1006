package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.model.joins.LayoutCardTemplate;

import java.util.List;

/**
 * How a collection's browse page is laid out, with the card templates it uses.
 */
public class Layout extends Entity {

    private boolean _useBackgroundImage;

    public boolean useBackgroundImage() {
        return _useBackgroundImage;
    }

    public List<LayoutCardTemplate> getCardTemplates() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
