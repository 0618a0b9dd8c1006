package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource;
import br.com.galvidor.egl.globorural.model.vo.DynamicContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.DynamicContentManifestDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.ManifestJsonDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

import java.io.File;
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
    private List<DynamicContentSharedResource> _sharedResources;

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

    public List<DynamicContentSharedResource> getSharedResources() {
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
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * @param key the operation key that authorises the change
     */
    public void setSharedResources(Object key, List<DynamicContentSharedResource> sharedResources) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean isDownloaded(DownloadPart part) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * @param key the operation key that authorises the change
     */
    public void setDownloaded(Object key, Operation operation, DownloadPart part) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * True once the content is fully downloaded into its root.
     */
    public boolean isInstalled() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * True once the manifest and the assets needed before display are parsed.
     */
    public boolean isParsed() {
        throw new UnsupportedOperationException("not joined yet");
    }

    @Override
    public void setLastAccessedTime(Object key, long time) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The name of the content's storage directory.
     */
    public String getLocalStorageId() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The directory of the downloaded files.
     */
    public File getRoot() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The directory files are downloaded to before they move to {@link #getRoot()}.
     */
    public File getTempRoot() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The pending manifest.json parse of this content, created if there is none. It is not started.
     */
    public Operation<OperationProgress> getOrCreateManifestJsonParseOperation(CollectionElement collectionElement) throws Operation.DoubleStartException {
        throw new UnsupportedOperationException("not joined yet");
    }
}
