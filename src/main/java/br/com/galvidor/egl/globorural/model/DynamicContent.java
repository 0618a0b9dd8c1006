package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.articlemodel.PdfAsset;
import br.com.galvidor.egl.globorural.model.joins.ArticleSharedResource;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.DynamicBannerSharedResource;
import br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource;
import br.com.galvidor.egl.globorural.model.vo.DynamicContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.DynamicContentManifestDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.ManifestJsonDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Content that is downloaded and shown from its own files (articles and dynamic banners): a
 * manifest, its assets and the shared resources it uses.
 */
public abstract class DynamicContent extends ContentElement<DynamicContentDescriptor> implements Purgeable {

    /**
     * The parts of the content's download.
     */
    public enum DownloadPart {
        MANIFEST_XML,
        PRE_DOWNLOADED_ASSETS,
        SHARED_RESOURCE_OBJECTS,
        DOWNLOAD_INITIATED,
        PURGE_IN_PROGRESS,
        NOTHING
    }

    private boolean _isSideloaded;
    private String _contentHref;
    private String _manifestHref;
    private DynamicContentManifestDescriptor _manifest;
    private ManifestJsonDescriptor _manifestJson;
    private List<PdfAsset> _pdfAssets;
    private List<DynamicContentSharedResource> _sharedResources;
    private boolean _sharedResourcesChanged;
    /**
     * The downloaded parts, one bit per {@link DownloadPart}.
     */
    private int _downloadState;
    private Operation<OperationProgress> _manifestJsonParseOperation;
    private long _lastAccessedTime;

    /**
     * True for content installed with the app rather than downloaded.
     */
    public boolean isSideloaded() {
        return _isSideloaded;
    }

    /**
     * Null until the content was refreshed.
     */
    public String getContentHref() {
        return _contentHref;
    }

    public String getManifestHref() {
        return _manifestHref;
    }

    /**
     * The parsed manifest.xml, or null when it was not parsed yet.
     */
    public DynamicContentManifestDescriptor getManifest() {
        return _manifest;
    }

    /**
     * The parsed manifest.json, or null when it was not parsed yet.
     */
    public ManifestJsonDescriptor getManifestJson() {
        return _manifestJson;
    }

    /**
     * The pages of PDF content from its parsed description, or null when not parsed (or HTML).
     */
    public List<PdfAsset> getPdfAssets() {
        return _pdfAssets;
    }

    /**
     * @param key the operation key that authorises the change
     */
    public void setPdfAssets(Object key, Operation operation, List<PdfAsset> pdfAssets) {
        _pdfAssets = pdfAssets;
    }

    /**
     * The joins to the shared resources the content uses; read from the database when not set
     * yet.
     */
    public synchronized List<DynamicContentSharedResource> getSharedResources() {
        if (_sharedResources == null) {
            try {
                _sharedResources = new ArrayList<>(getSharedResourceDao().queryForEq(getSharedResourceColumn(), getId()));
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
        return _sharedResources;
    }

    @Override
    public void updateWith(Object key, Operation operation, EntityDescriptor descriptor, boolean force) {
        super.updateWith(key, operation, descriptor, force);
        DynamicContentDescriptor contentDescriptor = (DynamicContentDescriptor) descriptor;
        if (contentDescriptor.contentHref != null) {
            _contentHref = contentDescriptor.contentHref;
        }
        if (contentDescriptor.manifestHref != null) {
            _manifestHref = contentDescriptor.manifestHref;
        }
    }

    /**
     * @param key the operation key that authorises the change
     */
    public void setManifest(Object key, Operation operation, DynamicContentManifestDescriptor manifest) {
        _manifest = manifest;
    }

    /**
     * @param key the operation key that authorises the change
     */
    public void setManifestJson(Object key, Operation operation, ManifestJsonDescriptor manifestJson) {
        _manifestJson = manifestJson;
    }

    /**
     * @param key the operation key that authorises the change
     */
    public synchronized void setSharedResources(Object key, List<DynamicContentSharedResource> sharedResources) {
        _sharedResources = sharedResources;
        _sharedResourcesChanged = true;
    }

    public synchronized boolean isDownloaded(DownloadPart part) {
        return (_downloadState & (1 << part.ordinal())) != 0;
    }

    /**
     * MANIFEST_XML, PRE_DOWNLOADED_ASSETS and SHARED_RESOURCE_OBJECTS add their part; the other
     * parts replace the state (NOTHING clears it).
     *
     * @param key the operation key that authorises the change
     */
    public synchronized void setDownloaded(Object key, Operation operation, DownloadPart part) {
        int bit = part == DownloadPart.NOTHING ? 0 : 1 << part.ordinal();
        if (part == DownloadPart.MANIFEST_XML || part == DownloadPart.PRE_DOWNLOADED_ASSETS
                || part == DownloadPart.SHARED_RESOURCE_OBJECTS) {
            _downloadState |= bit;
        } else {
            _downloadState = bit;
        }
    }

    /**
     * True once the content is fully downloaded into its root.
     */
    public boolean isInstalled() {
        return isDownloaded(DownloadPart.MANIFEST_XML) && isDownloaded(DownloadPart.PRE_DOWNLOADED_ASSETS)
                && isDownloaded(DownloadPart.SHARED_RESOURCE_OBJECTS);
    }

    /**
     * True once the manifest and the assets needed before display are parsed, and the pages of PDF
     * content.
     */
    public boolean isParsed() {
        return _manifest != null && isDownloaded(DownloadPart.PRE_DOWNLOADED_ASSETS)
                && (_manifest.isHtmlIndexType() || _pdfAssets != null);
    }

    /**
     * Also stores the joins to the shared resources when they were set since the last persist.
     */
    @Override
    public void persist() throws SQLException {
        super.persist();
        List<DynamicContentSharedResource> sharedResources;
        synchronized (this) {
            sharedResources = _sharedResourcesChanged ? _sharedResources : null;
            _sharedResourcesChanged = false;
        }
        if (sharedResources != null) {
            Dao<DynamicContentSharedResource, Integer> dao = getSharedResourceDao();
            DeleteBuilder<DynamicContentSharedResource, Integer> delete = dao.deleteBuilder();
            delete.where().eq(getSharedResourceColumn(), getId());
            delete.delete();
            for (DynamicContentSharedResource sharedResource : sharedResources) {
                dao.create(sharedResource);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Dao<DynamicContentSharedResource, Integer> getSharedResourceDao() {
        Class<?> type = this instanceof Article ? ArticleSharedResource.class : DynamicBannerSharedResource.class;
        return _persistence.getDao((Class<DynamicContentSharedResource>) type);
    }

    private String getSharedResourceColumn() {
        return this instanceof Article ? "article" : "dynamicBanner";
    }

    @Override
    public long getLastAccessedTime() {
        return _lastAccessedTime;
    }

    @Override
    public void setLastAccessedTime(Object key, long time) {
        _lastAccessedTime = time;
    }

    /**
     * The directory of the downloaded files.
     */
    @Override
    public File getRoot() {
        return new File(MainApplication.getAppContext().getFilesDir(), "content/" + getLocalStorageId());
    }

    /**
     * The directory files are downloaded to before they move to {@link #getRoot()}.
     */
    public File getTempRoot() {
        return new File(MainApplication.getAppContext().getFilesDir(), "temp/content/" + getLocalStorageId());
    }

    /**
     * The pending manifest.json parse of this content, created if there is none. It is not started.
     */
    public synchronized Operation<OperationProgress> getOrCreateManifestJsonParseOperation(CollectionElement collectionElement) throws Operation.DoubleStartException {
        if (_manifestJsonParseOperation == null || _manifestJsonParseOperation.isDone()) {
            _manifestJsonParseOperation = _operationFactory.createManifestJsonParseOperation(this);
        }
        return _manifestJsonParseOperation;
    }
}
