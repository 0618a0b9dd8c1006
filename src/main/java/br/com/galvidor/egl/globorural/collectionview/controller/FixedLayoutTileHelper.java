/*
 * Pairs a fixed Tile with a mutable load state. The state starts at NONE and changes only through
 * setLoadState, which accepts any value without checks or synchronization.
 */
package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.model.Tile;

public class FixedLayoutTileHelper {

    private TileLoadState _loadState = TileLoadState.NONE;

    public final Tile tile;

    public FixedLayoutTileHelper(Tile originTile) {
        tile = originTile;
    }

    public TileLoadState getLoadState() {
        return _loadState;
    }

    public void setLoadState(TileLoadState state) {
        _loadState = state;
    }

    public static enum TileLoadState {
        NONE,
        TILE_ASSETS_AND_OVERLAYS
    }
}
