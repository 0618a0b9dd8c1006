/*
 * Reads manifest.json from the content's root and turns each shared resource it lists into an
 * entity with an unversioned reference. It then records a join from the content to that resource.
 * The joins are gathered into a fresh descriptor that is set on the content only after the whole
 * file has parsed. A parse or I/O failure therefore leaves the content's manifest JSON unchanged.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.joins.ArticleSharedResource;
import br.com.galvidor.egl.globorural.model.joins.DynamicBannerSharedResource;
import br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.ManifestJsonDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Parses the manifest.json in the content's root and attaches it to the content: each shared
 * resource it names is stored with its reference (a version not known before becomes the latest)
 * and joined to the content.
 */
public class ManifestJsonParseOperation extends Operation<OperationProgress> {

    @Inject EntityDeliveryServiceParser _entityParser;
    @Inject EntityFactory _entityFactory;

    private final DynamicContent _dynamicContent;

    public ManifestJsonParseOperation(DynamicContent dynamicContent) {
        super(true);
        _dynamicContent = dynamicContent;
    }

    @Override
    protected void doWork() throws Throwable {
        ManifestJsonDescriptor manifestJson = new ManifestJsonDescriptor();
        manifestJson.sharedResourcesMap = new HashMap<>();
        InputStream inputStream = new FileInputStream(new File(_dynamicContent.getRoot(), "manifest.json"));
        try {
            for (EntityDescriptor descriptor : _entityParser.parseSharedResources(inputStream)) {
                // Checked before getOrCreateEntity, which would otherwise make every descriptor
                // look known; a descriptor seen for the first time becomes the reference's latest
                // version and is persisted.
                boolean isNewVersion = !_entityFactory.hasEntity(descriptor);
                SharedResource sharedResource = (SharedResource) _entityFactory.getOrCreateEntity(descriptor);
                UnversionedReference<SharedResource> reference =
                        _entityFactory.getOrCreateUnversionedReference(descriptor.entityId, sharedResource);
                if (isNewVersion) {
                    reference.setLatest(sharedResource);
                    reference.persist();
                }
                // Keyed by entity id, so a resource listed twice leaves one join; articles get
                // article joins and every other content a dynamic banner join.
                manifestJson.sharedResourcesMap.put(descriptor.entityId, _dynamicContent instanceof Article
                        ? new ArticleSharedResource(_dynamicContent.getId(), descriptor.entityId)
                        : new DynamicBannerSharedResource(_dynamicContent.getId(), descriptor.entityId));
            }
        } finally {
            // Closed in finally so the file handle is freed even when parsing throws.
            inputStream.close();
        }
        // Set only once every descriptor has been handled, so the content never holds a half-built
        // map.
        _dynamicContent.setManifestJson(_key, this, manifestJson);
    }

    @Override
    public String getThreadDescription() {
        return _dynamicContent.getId();
    }
}
