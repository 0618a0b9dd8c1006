/*
 * Checks a Publication for updates and, before a new publication version is stored, makes sure its
 * top-level collection is available locally. processDependencies reads the top-level collection
 * descriptor from the new publication descriptor and gets or creates that collection and an
 * unversioned reference to it. When the collection's entity id differs from the one the current
 * publication uses, it blocks until that collection is fetched or checked.
 */
package br.com.galvidor.egl.globorural.operation.update;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.PublicationDescriptor;

/**
 * An Operation that checks Publications for updates.
 */
public class PublicationUpdateCheckOperation extends EntityUpdateCheckOperation {

    /**
     * The same reference passed to the superclass, kept with its Publication type so the current
     * publication's top-level content can be read without casts.
     */
    private UnversionedReference<Publication> _publicationReference;

    public PublicationUpdateCheckOperation(UnversionedReference<Publication> reference) {
        super(reference);
        _publicationReference = reference;
    }

    @Override
    protected void processDependencies(EntityDescriptor descriptor) throws Throwable {
        PublicationDescriptor newPubDesc = (PublicationDescriptor)descriptor;
        CollectionDescriptor newRootDesc = Publication.getTopLevelContentDescriptor(newPubDesc);
        // A descriptor without a top-level collection throws, which stops doWork before the new
        // publication entity is created.
        if (newRootDesc != null) {
            Collection newRoot = _entityFactory.getOrCreateFilteredCollection(newRootDesc);
            UnversionedReference<Collection> newRootReference =
                _entityFactory.getOrCreateUnversionedReference(newRootDesc.entityId, newRoot);
            // The current publication's top-level entity id is compared with the new root's; when
            // they match, nothing is fetched or waited on.
            if (!(_publicationReference.getCurrent()
                    .getTopLevelContent()
                    .getContentElement()
                    .getEntityId()
                    .equals(newRoot.getEntityId()))) {
                // The top level collection has changed.
                if (newRootReference.getCurrent().isShell()) {
                    // If it doesn't exist, get it and wait.
                    newRootReference.getCurrent().refresh().waitForCompletion();
                } else {
                    // If it does exist, check it for updates and wait.
                    newRootReference.checkForUpdate(true, false).waitForCompletion();
                }
            }
        } else {
            // No top level collection in the new descriptor.
            throw new Exception("No top level collection in the publication descriptor");
        }

    }
}
