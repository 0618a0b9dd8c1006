package br.com.galvidor.egl.globorural.collectionview.model;

import br.com.galvidor.egl.globorural.articlemodel.VideoOverlay;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

/**
 * The playback state of one video overlay.
 */
public class VideoOverlayViewModel extends AbstractContentViewModel<VideoOverlay> {

    private final VideoOverlay _overlay;
    private final DynamicContent _dynamicContent;
    private final CollectionElement _collectionElement;

    public VideoOverlayViewModel(VideoOverlay overlay, DynamicContent dynamicContent,
                                 CollectionElement collectionElement) {
        _overlay = overlay;
        _dynamicContent = dynamicContent;
        _collectionElement = collectionElement;
    }
}
