/*
 * Builds the list of refresh steps that bring one piece of dynamic content up to date and, for an
 * article, also its collection's and its own entitlements. getItems creates anonymous
 * OperationListItem objects. Each one pairs a needsToPerformOperation check, delegated to the
 * injected ArticleViewUtils, with a submitOperation that starts a refresh on the model and returns
 * its Operation. All items read the same two final fields set in the constructor. Content that is
 * not an Article gets only the metadata refresh, while an Article gets four items: metadata,
 * collection entitlements, product ids and article entitlements.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.collectionview.controller.ArticleViewUtils;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationList;
import br.com.galvidor.egl.globorural.operation.OperationProgress;

import java.io.FileNotFoundException;

import javax.inject.Inject;

/**
 * An {@link br.com.galvidor.egl.globorural.operation.OperationList} that updates all the
 * relevant metadata for a given {@link br.com.galvidor.egl.globorural.model.Article} or
 * {@link br.com.galvidor.egl.globorural.model.DynamicBanner}.
 */
public class DynamicContentUpdateOperationList extends OperationList {


    /**
     * Filled in by injection after construction, so it is null until the injector runs; every
     * check built in getItems dereferences it.
     */
    @Inject
    ArticleViewUtils _articleViewUtils;

    /**
     * The collection that holds the content; only the article-only items read it, both to decide
     * whether to refresh and to refresh entitlements.
     */
    private final Collection _collection;
    private final DynamicContent _dynamicContent;

    /**
     * Only stores the two references; no operation is built or started until getItems is called.
     */
    public DynamicContentUpdateOperationList(DynamicContent dynamicContent,
                                             Collection collection) {
        _collection = collection;
        _dynamicContent = dynamicContent;
    }

    @Override
    protected OperationListItem[] getItems() {
        OperationListItem[] operations;

        // Shared by both branches and placed first in both arrays, so the metadata refresh is
        // always listed ahead of any entitlement step.
        OperationListItem refreshContent = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                return _articleViewUtils.needsRefresh(_dynamicContent);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Operation.DoubleStartException, FileNotFoundException {
                DpsLog.d(DpsLogCategory.ARTICLE_UPDATE, "Updating article metadata for %s", _dynamicContent.getId());
                return _dynamicContent.refresh();
            }
        };

        // Chosen by runtime type: a DynamicBanner or any other non-Article content gets a one-item
        // array, so the casts to Article inside the other items are only reached when the content
        // really is an Article.
        if (!(_dynamicContent instanceof Article)) {
            operations = new OperationListItem[]{refreshContent};

        } else {
            OperationListItem refreshCollectionEntitlements = new OperationListItem() {
                @Override
                public boolean needsToPerformOperation() {
                    // Unlike the two items below, this check passes both the collection and the
                    // article to a single call.
                    return _articleViewUtils.needsSynchronousEntitlementRefresh(_collection, (Article) _dynamicContent);
                }

                @Override
                public Operation<OperationProgress> submitOperation() throws Operation.DoubleStartException, FileNotFoundException {
                    DpsLog.d(DpsLogCategory.ARTICLE_UPDATE, "Synchronously updating collection entitlements for %s", _collection.getId());
                    return _collection.refreshEntitlements();
                }
            };

            OperationListItem refreshArticleProductIds = new OperationListItem() {
                @Override
                public boolean needsToPerformOperation() {
                    // Both the collection and the article must report needing an entitlement
                    // refresh; if either does not, this returns false.
                    return _articleViewUtils.needsEntitlementRefresh(_collection)
                            && _articleViewUtils.needsEntitlementRefresh(_dynamicContent);
                }

                @Override
                public Operation<OperationProgress> submitOperation() throws Operation.DoubleStartException, FileNotFoundException {
                    DpsLog.d(DpsLogCategory.ARTICLE_UPDATE, "Synchronously updating article product ids for %s", _dynamicContent.getId());
                    return ((Article) _dynamicContent).refreshProductIds();
                }

                @Override
                public boolean isFailureTerminal() {
                    return false; // allow failures in this operation.
                }
            };

            OperationListItem refreshArticleEntitlements = new OperationListItem() {
                @Override
                public boolean needsToPerformOperation() {
                    // Same condition as the product-id item, so the two agree on whether they are
                    // needed; unlike that item, this one does not override isFailureTerminal.
                    return _articleViewUtils.needsEntitlementRefresh(_collection)
                            && _articleViewUtils.needsEntitlementRefresh(_dynamicContent);
                }

                @Override
                public Operation<OperationProgress> submitOperation() throws Operation.DoubleStartException, FileNotFoundException {
                    DpsLog.d(DpsLogCategory.ARTICLE_UPDATE, "Synchronously updating article entitlements for %s", _dynamicContent.getId());
                    return _dynamicContent.refreshEntitlements();
                }
            };

            operations = new OperationListItem[]{refreshContent, refreshCollectionEntitlements, refreshArticleProductIds, refreshArticleEntitlements};
        }

        return operations;
    }

    /**
     * The content id labels the thread that runs this list.
     */
    @Override
    public String getThreadDescription() {
        return _dynamicContent.getId();
    }
}
