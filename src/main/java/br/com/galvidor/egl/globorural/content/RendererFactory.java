/*
 * Creates a renderer for each asset, choosing a PDF or raster renderer by the asset's runtime
 * type. All renderers of one kind share one scheduler, and both schedulers sit on the one injected
 * BackgroundExecutor. The PDF manager, bitmap factory, thread utilities and file utilities are
 * injected into fields after construction and handed to each renderer it creates.
 */
package br.com.galvidor.egl.globorural.content;

import android.graphics.Rect;

import br.com.galvidor.egl.globorural.articlemodel.Asset;
import br.com.galvidor.egl.globorural.articlemodel.PdfAsset;
import br.com.galvidor.egl.globorural.articlemodel.RasterAsset;
import br.com.galvidor.egl.globorural.image.BitmapFactory;
import br.com.galvidor.egl.globorural.pdf.PdfManager;
import br.com.galvidor.egl.globorural.utils.FileUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.PrioritizedTaskScheduler;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import com.google.common.util.concurrent.ListenableFutureTask;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RendererFactory {
	@Inject
	PdfManager _pdfManager;

	@Inject
	BitmapFactory _bitmapFactory;

	@Inject
	ThreadUtils _threadUtils;

	@Inject
	FileUtils _fileUtils;

	private final BackgroundExecutor _executor;
	private final PrioritizedTaskScheduler<LoadPriority, ListenableFutureTask<?>> _pdfScheduler;
	private final PrioritizedTaskScheduler<LoadPriority, ListenableFutureTask<?>> _rasterScheduler;

	@Inject
	public RendererFactory(final BackgroundExecutor executor) {
		_executor = executor;
		// PDF and raster renderers get separate scheduler instances over the same executor.
		_pdfScheduler = new PrioritizedTaskScheduler<>(_executor, 1);
		_rasterScheduler = new PrioritizedTaskScheduler<>(_executor, 1);
	}

	public AbstractRenderer rendererForAsset(final Asset asset) {
		AbstractRenderer retVal;
		if (asset instanceof PdfAsset) {
			// The generic path always passes false and null for vertical text and sub-page region;
			// callers that need either use rendererForPdfAsset.
			retVal = new PdfAssetRenderer((PdfAsset)asset, _pdfScheduler, _pdfManager, false, null, _threadUtils,
					_bitmapFactory, _fileUtils);
			// Only PDF renderers get the asset's declared size here; the raster branch leaves it
			// unset.
			retVal.setContentDeclaredSize(asset.size);
		}
		else if (asset instanceof RasterAsset) {
			retVal = new RasterAssetRenderer((RasterAsset)asset, _rasterScheduler, _bitmapFactory);
		} else {
			// A null asset fails both instanceof tests and reaches this line, where getClass()
			// throws NullPointerException instead of this exception.
			throw new IllegalArgumentException("Invalid asset type: " + asset.getClass().getName());
		}
		return retVal;
	}

	public AbstractRenderer rendererForPdfAsset(final PdfAsset asset, boolean isVerticalText, Rect subPageRegion) {
		AbstractRenderer retVal = new PdfAssetRenderer(asset, _pdfScheduler, _pdfManager, isVerticalText, subPageRegion,
				_threadUtils, _bitmapFactory, _fileUtils);
		retVal.setContentDeclaredSize(asset.size);
		return retVal;
	}

	public void logResourceInformation() {
		_pdfManager.getPdfLibrary().logResourceInformation();
	}
}
