/*
 * Displays one region of a PDF page and makes the PDF's hyperlinks inside that region tappable.
 * When the first bitmap is posted, the asset's page-level links are clipped to the renderer's
 * sub-page region and shifted so the region's top-left corner becomes the origin. Each later
 * scaling change multiplies those rectangles by the current scaling factor to get hit rectangles.
 * A single tap is turned into view-local coordinates and tested against the hit rectangles:
 * external links go to the navigation controller as URIs, and internal ones go as a relative navto
 * page URI. When a preference flag is on, blue outlines of the links are drawn into each bitmap
 * before it is passed up.
 */
package br.com.galvidor.egl.globorural.content;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;

import br.com.galvidor.egl.globorural.articlemodel.PdfAsset;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.gesture.HasOnDoubleTapListener;
import br.com.galvidor.egl.globorural.collectionview.gesture.HasOnGestureListener;
import br.com.galvidor.egl.globorural.collectionview.gesture.OnGestureListener;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.image.RefCountedBitmap;
import br.com.galvidor.egl.globorural.image.RefCountedPdfBitmap;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import com.adobe.mupdf.LinkInfo;
import com.adobe.mupdf.LinkInfoExternal;
import com.adobe.mupdf.LinkInfoInternal;
import com.adobe.mupdf.LinkInfoRemote;

import java.util.ArrayList;

import javax.inject.Inject;

public class PdfAssetView extends AssetView implements HasOnDoubleTapListener, HasOnGestureListener {
    @Inject
    PreferencesService _preferencesService;

    /**
     * A copy of the renderer's sub-page region in page coordinates, used to clip and translate
     * each link rectangle.
     */
    private final RectF _subPageRegion;
    private final PdfAsset _pdfAsset;
    /**
     * Makes link extraction run once, on the first bitmap; postBitmap is synchronized, so two
     * posts cannot both see true.
     */
    private boolean _firstPostBitmap = true;
    /**
     * Stays null until the first bitmap is posted, or for good if the asset has no links; every
     * reader treats null like an empty list, so taps and outlines do nothing before then.
     */
    private ArrayList<LinkInfo> _hyperLinksInSubPageRegion = null;
    /**
     * Read once at construction, so a later change to the preference does not affect views that
     * already exist.
     */
    private final boolean _hyperlinkOutlinerEnabled;

    public PdfAssetView(final CollectionContext context,
                        final PdfAsset pdfAsset,
                        final PdfAssetRenderer renderer,
                        final LoadPriority.ContentType contentType,
                        final float deviceScalingFactor,
                        final float verticalScrollingFactorAdjustment,
                        SignalFactory signalFactory) {
        super(context, pdfAsset, renderer, contentType, deviceScalingFactor, verticalScrollingFactorAdjustment, signalFactory);
        _pdfAsset = pdfAsset;
        _subPageRegion = new RectF(renderer.getSubPageRegion());
        // The preference key is looked up with a default of false, so outlines are drawn only when
        // it is explicitly enabled.
        _hyperlinkOutlinerEnabled = _preferencesService.getBoolean("EnablePdfHyperlinkOutliner", false);
    }

    @Override
    public OnGestureListener getOnGestureListener() {
        return _gestureListener;
    }

    @Override
    public GestureDetector.OnDoubleTapListener getOnDoubleTapListener() {
        // The same listener object serves both the gesture and double-tap roles.
        return _gestureListener;
    }

    @Override
    public void setScalingFactor(float anchorScalingFactor, float currentScalingFactor, Rect parentVisibleRect, boolean isGestureUp) {
        super.setScalingFactor(anchorScalingFactor, currentScalingFactor, parentVisibleRect, isGestureUp);
        // Runs after the superclass call so the scaled link rectangles use the scaling factor that
        // call leaves behind; skipping it would leave taps and outlines at the old scale.
        updateHyperLinks();
    }

    @Override
    protected synchronized void postBitmap(RefCountedBitmap refCountedBitmap) {
        if (_firstPostBitmap) {
            _firstPostBitmap = false;
            fetchAndUpdateHyperLinks();
        }
        // Assumes every bitmap posted to this view is a RefCountedPdfBitmap; any other type throws
        // ClassCastException.
        RefCountedPdfBitmap refCountedPdfBitmap = (RefCountedPdfBitmap) refCountedBitmap;
        if (_hyperlinkOutlinerEnabled) {
            // The outlines are drawn before the superclass post, so the strokes are part of the
            // bitmap that gets handed on.
            outlinePdfHyperlink(refCountedPdfBitmap);
        }
        super.postBitmap(refCountedPdfBitmap);
    }

    private void fetchAndUpdateHyperLinks() {
        // Returns early and leaves the list null when there is no asset or no link array, so later
        // callers skip all link work.
        if (_pdfAsset == null || _pdfAsset.hyperLinks == null) return;

        _hyperLinksInSubPageRegion = new ArrayList<>();

        //Get all the hyperlinks for the article
        LinkInfo[] hyperLinksInPage = _pdfAsset.hyperLinks;

        //Now map all hyperlink rectangles to coords relative to the article's subpageRegion
        for (int i = 0; i < hyperLinksInPage.length; i++) {
            LinkInfo linkInfo = hyperLinksInPage[i];

            //Verify if the rect falls to subpageregion of the PdfArticle
            RectF adjustedRect = new RectF(linkInfo.rect);
            // intersect shrinks adjustedRect in place to the overlap and returns false when there
            // is none, so links that only partly overlap are clipped. For example, link
            // (50,50,150,150) and region (100,0,300,200) give (100,50,150,150), and the offset
            // then gives (0,50,50,150).
            if (adjustedRect.intersect(_subPageRegion)) {
                //This hyperlink is visible in this sub page, lets change it to our coordinate system and add it to the list
                adjustedRect.offset(-_subPageRegion.left, -_subPageRegion.top);

                // Stores a copy, so the asset's own LinkInfo objects keep their page coordinates
                // for other views of the same asset.
                _hyperLinksInSubPageRegion.add(copyLinkInfoWithNewRect(linkInfo, adjustedRect));
            }
        }

        // Computes the scaled rectangles right away, so taps work before any scaling change
        // happens.
        updateHyperLinks();
    }

    private void updateHyperLinks() {
        if (_hyperLinksInSubPageRegion == null || _hyperLinksInSubPageRegion.isEmpty()) return;

        for (int i = 0; i < _hyperLinksInSubPageRegion.size(); i++) {
            LinkInfo linkInfo = _hyperLinksInSubPageRegion.get(i);

            RectF origHyperDim = linkInfo.rect;

            // Always scales from the unscaled rect, so repeated calls do not compound. For
            // example, (0,50,50,150) at factor 2 gives (0,100,100,300).
            linkInfo.scaledRect = new RectF(origHyperDim.left * _scalingFactor, origHyperDim.top * _scalingFactor,
                    origHyperDim.right * _scalingFactor, origHyperDim.bottom * _scalingFactor);
        }
    }

    private void outlinePdfHyperlink(RefCountedPdfBitmap refCountedPdfBitmap) {
        if (_hyperLinksInSubPageRegion == null || _hyperLinksInSubPageRegion.isEmpty() || refCountedPdfBitmap == null) return;

        Bitmap bitmap = refCountedPdfBitmap.getBitmap();
        // The Canvas draws straight into the posted bitmap's pixels; Android's Canvas constructor
        // throws if the bitmap is immutable.
        Canvas canvas = new Canvas(bitmap);

        for (int i = 0; i < _hyperLinksInSubPageRegion.size(); i++) {
            LinkInfo linkInfo = _hyperLinksInSubPageRegion.get(i);

            // scaledRect is still null if updateHyperLinks has not run for this link, so such
            // links are skipped.
            if (linkInfo.scaledRect != null) {
                Paint paint = new Paint();
                paint.setColor(Color.BLUE);
                paint.setStrokeWidth(2);
                paint.setStyle(Paint.Style.STROKE);

                canvas.drawRect(linkInfo.scaledRect.left, linkInfo.scaledRect.top, linkInfo.scaledRect.right, linkInfo.scaledRect.bottom,
                        paint);
            }
        }
    }

    private final OnGestureListener.SimpleOnGestureListener _gestureListener = new OnGestureListener.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture, so the detector goes on delivering later
            // callbacks such as the single-tap confirmation.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            boolean hyperLinkFound = false;
            if (_hyperLinksInSubPageRegion != null && !_hyperLinksInSubPageRegion.isEmpty()) {
                int[] viewRootOnScreen = new int[2];
                getLocationOnScreen(viewRootOnScreen);

                PointF point = new PointF();
                // Subtracting the view's on-screen position from the raw screen point gives
                // view-local coordinates, the same space as scaledRect. For example, raw (400,300)
                // with the view at (100,50) gives (300,250).
                point.x = e.getRawX() - viewRootOnScreen[0];
                point.y = e.getRawY() - viewRootOnScreen[1];

                // The loop does not stop at the first hit, so every overlapping link under the tap
                // is acted on.
                for (int i = 0; i < _hyperLinksInSubPageRegion.size(); i++) {
                    LinkInfo linkInfo = _hyperLinksInSubPageRegion.get(i);

                    RectF scaledRect = linkInfo.scaledRect;
                    if (scaledRect == null) continue;

                    if (scaledRect.contains(point.x, point.y)) {
                        if (linkInfo instanceof LinkInfoExternal) {
                            LinkInfoExternal externalLinkInfo = (LinkInfoExternal)linkInfo;
                            DpsLog.v(DpsLogCategory.PDF_HYPER_LINK, "ExternalHyperlink: %s is tapped.", externalLinkInfo.url);

                            //Navigate to url
                            Uri uri = Uri.parse(externalLinkInfo.url);
                            _context.getNavigationController().handleUri(null, uri, true);
                            hyperLinkFound = true;
                        } else if (linkInfo instanceof LinkInfoInternal) {
                            LinkInfoInternal internalLinkInfo = (LinkInfoInternal)linkInfo;
                            DpsLog.v(DpsLogCategory.PDF_HYPER_LINK, "InternalHyperlink: %d is tapped.", internalLinkInfo.pageNumber);

                            //Navigate to internal page
                            String internalPageUri = "navto://relative/current#" + Integer.toString(internalLinkInfo.pageNumber);
                            _context.getNavigationController().handleNavToUri(Uri.parse(internalPageUri));
                            hyperLinkFound = true;
                        } else if (linkInfo instanceof LinkInfoRemote){
                            // A remote link does not set hyperLinkFound, so a tap that hits only
                            // remote links returns false.
                            LinkInfoRemote remoteLinkInfo = (LinkInfoRemote)linkInfo;
                            // Remote links are only logged, not followed
                            DpsLog.v(DpsLogCategory.PDF_HYPER_LINK, "RemoteHyperlink: %s %d is tapped.", remoteLinkInfo.fileSpec, remoteLinkInfo.pageNumber);
                        } else {
                            DpsLog.e(DpsLogCategory.PDF_HYPER_LINK, "Unknown Hyperlink is tapped: %s" + linkInfo.toString());
                        }
                    }
                }
            }

            // True only when an external or internal link was followed.
            return hyperLinkFound;
        }
    };

    /**
     * Rebuilds the same link subtype with new bounds; for an unknown subtype it logs and returns
     * null.
     */
    private LinkInfo copyLinkInfoWithNewRect(LinkInfo linkInfo, RectF newRect) {
        LinkInfo updatedLinkInfo = null;

        if (linkInfo instanceof LinkInfoExternal) {
            updatedLinkInfo = new LinkInfoExternal(newRect.left, newRect.top, newRect.right, newRect.bottom,
                    ((LinkInfoExternal) linkInfo).url);
        } else if (linkInfo instanceof LinkInfoInternal) {
            updatedLinkInfo = new LinkInfoInternal(newRect.left, newRect.top, newRect.right, newRect.bottom,
                    ((LinkInfoInternal) linkInfo).pageNumber);
        } else if (linkInfo instanceof LinkInfoRemote) {
            updatedLinkInfo = new LinkInfoRemote(newRect.left, newRect.top, newRect.right, newRect.bottom,
                    ((LinkInfoRemote) linkInfo).fileSpec, ((LinkInfoRemote) linkInfo).pageNumber,
                    ((LinkInfoRemote) linkInfo).newWindow);
        } else {
            DpsLog.e(DpsLogCategory.PDF_HYPER_LINK, "Invalid LinkInfo");
        }

        return updatedLinkInfo;
    }
}
