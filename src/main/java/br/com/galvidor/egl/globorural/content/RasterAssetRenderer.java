/*
 * Renders a raster image asset by decoding the file the asset's URI points to, through the
 * injected BitmapFactory. The scheduler goes to the AbstractRenderer supertype, which handles when
 * rendering runs.
 */
package br.com.galvidor.egl.globorural.content;

import br.com.galvidor.egl.globorural.articlemodel.RasterAsset;
import br.com.galvidor.egl.globorural.image.BitmapFactory;
import br.com.galvidor.egl.globorural.image.RefCountedBitmap;
import br.com.galvidor.egl.globorural.utils.concurrent.PrioritizedTaskScheduler;

import com.google.common.util.concurrent.ListenableFutureTask;

public class RasterAssetRenderer extends AbstractRenderer {
	
	private final RasterAsset _asset;
	private final BitmapFactory _bitmapFactory;

	public RasterAssetRenderer(final RasterAsset asset,
							   final PrioritizedTaskScheduler<LoadPriority, ListenableFutureTask<?>> scheduler,
							   final BitmapFactory bitmapFactory) {
		super(scheduler);
		_asset = asset;
		_bitmapFactory = bitmapFactory;
	}


	@Override
	public RefCountedBitmap render() {
		// Only the URI's path component is decoded, so its scheme and any query are ignored.
		return _bitmapFactory.decodeFile(_asset.uri.getPath());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ", uri:" + _asset.uri;
	}
}
