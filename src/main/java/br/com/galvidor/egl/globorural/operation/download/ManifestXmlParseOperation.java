/*
 * Reads a dynamic content's manifest XML from its root folder into a descriptor and attaches it to
 * the content, and does nothing if a manifest is already set. When the content is not yet
 * installed, it first finds other versions of the same content in the database. For each version
 * whose manifest has been downloaded, it reads that version's manifest or reuses the one in
 * memory, then copies files whose md5 matches a resource in the new manifest. A purge blocker is
 * held on each source version while its files are used. The constructor supplies the
 * collaborators, while the PurgeManager field is set by member injection, which must happen before
 * doWork reaches the copy step.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.articlemodel.parser.DynamicContentManifestXmlReader;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.vo.DynamicContentManifestDescriptor;
import br.com.galvidor.egl.globorural.model.vo.Resource;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.utils.DatabaseUtils;
import br.com.galvidor.egl.globorural.utils.FileUtils;
import br.com.galvidor.egl.globorural.utils.factories.StreamFactory;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ManifestXmlParseOperation extends Operation<OperationProgress> {

    private final DynamicContent _dynamicContent;
    private final FileUtils _fileUtils;
    private final DatabaseUtils _databaseUtils;
    private final StreamFactory _streamFactory;
    private final DynamicContentManifestXmlReader _dynamicContentManifestXmlReader;

    /**
     * Set by injection rather than by the constructor; doWork uses it only while copying from
     * other versions.
     */
    @Inject
    PurgeManager _purgeManager;

    public ManifestXmlParseOperation(DynamicContent dynamicContent,
                                     FileUtils fileUtils,
                                     DatabaseUtils databaseUtils,
                                     StreamFactory streamFactory,
                                     DynamicContentManifestXmlReader dynamicContentManifestXmlReader) {
        super(true);
        _isCancelable = true;
        _dynamicContent = dynamicContent;
        _fileUtils = fileUtils;
        _databaseUtils = databaseUtils;
        _streamFactory = streamFactory;
        _dynamicContentManifestXmlReader = dynamicContentManifestXmlReader;
    }

    @Override
    public String getThreadDescription() {
        // The content id serves as the thread description, so each running parse is labelled with
        // the content it works on.
        return _dynamicContent.getId();
    }

    @Override
    public void doWork() throws Throwable {
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Manifest Parse:%s", DpsLog.getName(_dynamicContent));

        // A non-null manifest means an earlier parse already finished, so a second run only writes
        // the first log line.
        if (_dynamicContent.getManifest() == null) {
            String basePath = _dynamicContent.getRoot().getAbsolutePath();
            DpsLog.d(DpsLogCategory.CONTENT_PROCESSING,
                    "Beginning manifest parse for %s %s at path %s",
                    _dynamicContent.getClass().getSimpleName(),
                    _dynamicContent.getId(),
                    basePath);
            // The path is the content root plus the file name from ManifestXmlDownloadOperation,
            // so that download step must already have written the file here.
            File manifestXmlFile = _fileUtils.createFile(basePath + File.separatorChar + ManifestXmlDownloadOperation.MANIFEST_XML);
            InputStream isManifestXml = _streamFactory.createFileInputStream(manifestXmlFile);

            DynamicContentManifestDescriptor manifest = _dynamicContentManifestXmlReader.readManifestXml(isManifestXml);

            //if this content is being added, check if there is another version that we can copy resources from
            if (!_dynamicContent.isInstalled()) {
                // These are the new manifest's resources, which the copy step tries to fill from
                // files of older versions.
                Collection<Resource> resources = manifest.resources.values();
                List<DynamicContent> otherDynamicContents = _databaseUtils.getOtherVersionDynamicContent(_dynamicContent);
                if (!otherDynamicContents.isEmpty()) {
                    DpsLog.d(DpsLogCategory.CONTENT_PROCESSING,
                            "Found %d other versions of the dynamicContent to copy files from: %s",
                            otherDynamicContents.size(),
                            _dynamicContent.getId());
                    boolean wasFileCopied = false;
                    // One less than the length of this content's manifest href, passed to the copy
                    // as the destination trim count; for example, a 10-character href gives 9.
                    int hrefDestinationFrontTrim = _dynamicContent.getManifestHref().length() - 1;
                    for (DynamicContent otherDynamicContent : otherDynamicContents) {
                        // Blocking purges keeps the source version's files on disk while they are
                        // read and copied, and the finally block releases the block even when the
                        // copy fails.
                        _purgeManager.registerPurgeBlocker(otherDynamicContent, this, false);
                        try {
                            //only copy from versions whose manifest has been downloaded
                            if (otherDynamicContent.isDownloaded(DynamicContent.DownloadPart.MANIFEST_XML)) {
                                DpsLog.v(DpsLogCategory.CONTENT_PROCESSING,
                                        "Other dynamicContent version %s has something downloaded. Checking for files to copy to new version. %s",
                                        otherDynamicContent.getLocalStorageId(),
                                        _dynamicContent.getLocalStorageId());
                                DynamicContentManifestDescriptor priorDescriptor = otherDynamicContent.getManifest();
                                // An older version whose manifest is not in memory has it read
                                // from its own root folder, in the same way as the new content.
                                if (priorDescriptor == null) {
                                    String otherBasePath = otherDynamicContent.getRoot().getAbsolutePath();
                                    DpsLog.d(DpsLogCategory.CONTENT_PROCESSING,
                                            "Beginning manifest json parse of old other version dynamicContent \"%s\" at path \"%s\"",
                                            otherDynamicContent.getId(),
                                            otherBasePath);
                                    File otherManifestXmlFile = _fileUtils.createFile(otherBasePath + File.separatorChar + ManifestXmlDownloadOperation.MANIFEST_XML);
                                    InputStream isOtherManifestXml = _streamFactory.createFileInputStream(otherManifestXmlFile);
                                    priorDescriptor = _dynamicContentManifestXmlReader.readManifestXml(isOtherManifestXml);
                                }
                                // Keying the prior resources by md5 lets identical files match
                                // whatever their path; if two resources share an md5, the one seen
                                // later replaces the earlier one.
                                HashMap<String, Resource> priorResourceMap = new HashMap<>();
                                for (Resource priorResource : priorDescriptor.resources.values()) {
                                    priorResourceMap.put(priorResource.md5, priorResource);
                                }
                                int hrefSourceFrontTrim = otherDynamicContent.getManifestHref().length() - 1;
                                // The |= keeps wasFileCopied true once any version has copied a
                                // file, so the size update after the loop runs at most once.
                                wasFileCopied |= _fileUtils.copyMatchingResourcesBetweenPurgeables(otherDynamicContent,
                                        priorResourceMap,
                                        hrefSourceFrontTrim,
                                        _dynamicContent,
                                        resources,
                                        hrefDestinationFrontTrim);
                            }
                        } catch (Exception e) {
                            // A failure in one version is logged and the loop goes on to the next
                            // version, so a broken older version does not fail the parse.
                            DpsLog.e(DpsLogCategory.CONTENT_PROCESSING, e,
                                    "Failed to copy files from dynamicContent \"%s\"",
                                    otherDynamicContent.getId());
                        } finally {
                            _purgeManager.unregisterPurgeBlocker(otherDynamicContent, this, false, false);
                        }
                    }
                    // The purgeable size is recomputed only when files were actually copied into
                    // the new content.
                    if (wasFileCopied) {
                        _purgeManager.updatePurgeableSize(_dynamicContent);
                    }
                } else {
                    DpsLog.d(DpsLogCategory.CONTENT_PROCESSING,
                            "Couldn't find any other versions of the dynamicContent to copy files from: %s",
                            _dynamicContent.getId());
                }
            }

            // For HTML-index manifests, every resource is also treated as shared and copied into
            // an array sized to the resource count.
            if (manifest.isHtmlIndexType()) {
                Collection<Resource> resources = manifest.resources.values();
                manifest.sharedResources = resources.toArray(
                        new Resource[resources.size()]);
            }
            // The manifest is set only after all steps above have finished, so a throw anywhere
            // earlier leaves it unset and the next run parses again.
            _dynamicContent.setManifest(_key, this, manifest);
            DpsLog.d(DpsLogCategory.CONTENT_PROCESSING,
                    "Completed manifest parse for %s %s at path %s",
                    _dynamicContent.getClass().getSimpleName(),
                    _dynamicContent.getId(),
                    basePath);

            DpsLog.i(DpsLogCategory.PERFORMANCE, "Manifest Parse Done: %s", DpsLog.getName(_dynamicContent));
        }
    }

}
