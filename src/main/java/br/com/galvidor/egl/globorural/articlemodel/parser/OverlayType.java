package br.com.galvidor.egl.globorural.articlemodel.parser;

/**
 * Kinds of overlay. toString gives the label sent to analytics, for example "application".
 */
public enum OverlayType {
    APPLICATION("application");

    private final String _label;

    OverlayType(String label) {
        _label = label;
    }

    @Override
    public String toString() {
        return _label;
    }
}
