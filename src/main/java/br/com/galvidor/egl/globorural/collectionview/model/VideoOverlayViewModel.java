/*
 * A content view model typed to VideoOverlay, built from the overlay together with the dynamic
 * content and the collection element it belongs to.
 */
package br.com.galvidor.egl.globorural.collectionview.model;

import br.com.galvidor.egl.globorural.articlemodel.VideoOverlay;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

/**
 * The playback state of one video overlay.
 */
public class VideoOverlayViewModel extends AbstractContentViewModel<VideoOverlay> {

    public VideoOverlayViewModel(VideoOverlay overlay, DynamicContent dynamicContent,
                                 CollectionElement collectionElement) {
    }
}
