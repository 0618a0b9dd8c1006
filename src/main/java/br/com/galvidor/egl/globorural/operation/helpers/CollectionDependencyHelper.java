/*
 * Brings a collection descriptor up to date before use. It saves the layout, fetches and parses
 * the element list, and checks restricted-content visibility, running the network work as
 * background tasks. updateDependencies starts up to three tasks that share a latch and three
 * AtomicReferences for their results and errors. It blocks until every task counts down, then
 * rethrows a recorded error or copies the results into the descriptor. For a top-level collection
 * it also refreshes the first collection or article entry, so that entry is complete on return.
 */
package br.com.galvidor.egl.globorural.operation.helpers;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.entitlement.ContentVisibilityResponse;
import br.com.galvidor.egl.globorural.entitlement.EntitlementHelper;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.Layout;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.vo.ArticleDescriptor;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.model.vo.ContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.ElementsDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LayoutDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LinkDescriptor;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.operation.VersionedEntityMimeTypes;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;
import br.com.galvidor.egl.globorural.operation.exceptions.OperationException;
import br.com.galvidor.egl.globorural.operation.refresh.EntityRefreshOperation;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParserException;
import br.com.galvidor.egl.globorural.utils.HttpUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Performs all updates of Collection dependencies.
 *
 */
@Singleton
public class CollectionDependencyHelper {

	@Inject
	EntitlementService _entitlementService;

	@Inject
	EntityFactory _entityFactory;

	@Inject
	EntityDeliveryServiceParser _entityParser;

	@Inject
	EntitlementHelper _entitlementHelper;

	@Inject
	HttpUtils _httpUtils;

	@Inject
	SettingsService _settingsService;

	@Inject
	BackgroundExecutor _executor;

	@Inject
	public CollectionDependencyHelper(){
	}

	/**
	 * Blocks the calling thread until every task it started has finished, and changes desc in
	 * place: isShell, layout, elements and contentVisibilityResponse.
	 */
	public void updateDependencies(final CollectionDescriptor desc,
			final Collection collection,
			final boolean isTopLevelCollection,
			final boolean shouldCheckForContentVisibility) throws Exception {
		// Number of tasks to wait for: two for elements and layout, one for visibility. With zero,
		// await returns at once.
		int latchCount = 0;
		boolean shouldCheckForElementsAndLayout = true;

		//----------------------------------------------------------------------
		// Layout Step
		//----------------------------------------------------------------------

		//If we already have the Elements and the Layout we can just make sure we have the
		//layout so we don't have to kick off an async thread.
		if (desc.elements != null && desc.layout != null) {
			// When elements and layout are already inline, the descriptor counts as complete and
			// both fetch tasks are skipped.
			desc.isShell = false;
			shouldCheckForElementsAndLayout = false;

			//Copy in the card templates as required
			if (desc.cardTemplates != null) {
				// Card templates go onto the layout descriptor before the factory lookup, so the
				// stored layout includes them.
				desc.layout.cardTemplates = desc.cardTemplates;
				desc.layout.isShell = false;
			}

			// Saved synchronously on the caller's thread; an exception here leaves the method
			// before any task starts.
			Layout layout = _entityFactory.getOrCreateLayout(desc.layout);
			layout.persist();
		}

		//----------------------------------------------------------------------
		//Kick off async tasks for Elements and Layout
		//----------------------------------------------------------------------

		if (shouldCheckForElementsAndLayout) {
			latchCount += 2;
		}
		if (shouldCheckForContentVisibility) {
			latchCount += 1;
		}
		// Example: with elements and layout missing and visibility checked, the count is 2 + 1 =
		// 3, so await returns only after all three tasks count down.
		final CountDownLatch latch = new CountDownLatch(latchCount);
		final AtomicReference<ElementsDescriptor> elementsDesc = new AtomicReference<ElementsDescriptor>();
		final AtomicReference<ContentVisibilityResponse> contentVisibilityResponse = new AtomicReference<ContentVisibilityResponse>();
		// One shared error slot for all tasks. Each failure overwrites it, so when several tasks
		// fail only the last one written is thrown.
		final AtomicReference<Exception> exception = new AtomicReference<Exception>();
		if (shouldCheckForElementsAndLayout) {
			// Thrown before any task is submitted, so nothing is left waiting on the latch.
			if (desc.links == null)
				throw new Exception("No links in Collection descriptor.");
			// A missing "elements" or "layout" link is not an error; the matching task only counts
			// down, and desc.elements keeps its old value.
			final LinkDescriptor elementsLink = desc.links.get("elements");
			final LinkDescriptor layoutLink = desc.links.get("layout");

			_executor.execute(new Runnable() {
				/**
				 * Requests and parses the elements of the collection.
				 */
				@Override
				public void run() {
					DpsLog.i(DpsLogCategory.PERFORMANCE, "Requesting Elements: %s", desc.name);
					try {
						if (elementsLink != null) {
							String url = _settingsService.createDeliveryUrl(elementsLink.href);
							String mimetype = VersionedEntityMimeTypes.VIEW_ELEMENTS;
							// The request goes through the entitlement helper with the elements
							// mime type, using the full URL the settings service builds from the
							// link href.
							EntitlementHelper.TokenResponse tokenResponse = _entitlementHelper.performMetadataHttpRequest(url, collection, mimetype);
							Response response = tokenResponse.response;
							ResponseBody body = response.body();
							try {
								DpsLog.i(DpsLogCategory.PERFORMANCE, "Elements Response: %s", desc.name);
								// Needs both a success status and a content type matching the
								// elements mime type; otherwise the status code is recorded, e.g.
								// a 404 becomes "Invalid Server Response: 404".
								if (response.isSuccessful() && _httpUtils.isContentTypeValid(response, mimetype)) {
									elementsDesc.set(_entityParser.parseElements(body.byteStream()));
									DpsLog.i(DpsLogCategory.PERFORMANCE, "Elements Done Parsing: %s", desc.name);
								} else {
									exception.set(new Exception("Elements update failed", new Exception("Invalid Server Response: "+response.code())));
								}
							} finally {
								// Closing in finally releases the response body even when parsing
								// throws.
								if (body != null)
									body.close();
							}
						}
					} catch (IOException e) {
						exception.set(new Exception("Elements update failed", e));
						return;
					} catch (EntityDeliveryServiceParserException e) {
						exception.set(new Exception("Elements update failed", e));
						return;
					} catch (DistributionException e) {
						exception.set(new Exception("Elements update failed", e));
						return;
					} finally {
						// Counting down in finally means the count drops on the early returns and
						// on unchecked exceptions too; without it, await would never return.
						latch.countDown();
					}
				}
			});
			_executor.execute(new Runnable() {
				/**
				 * Persists the layout and refreshes it if it is a shell.
				 */
				@Override
				public void run() {
					try {
						if (layoutLink != null) {
							// This local desc shadows the collection descriptor and holds a layout
							// descriptor built from the link alone.
							LayoutDescriptor desc = _entityParser.linkToLayoutDescriptor(layoutLink);
							Layout layout = _entityFactory.getOrCreateLayout(desc);
							try {
								layout.persist();
							} catch (SQLException e) {
								// A failed save is recorded but does not stop the shell refresh
								// below.
								exception.set(e);
							}
							// A shell layout is refreshed and waited on inside this task, so the
							// latch drops only after the refresh ends. Any state other than
							// COMPLETED is recorded as a failure.
							if (layout.isShell()) {
								try {
									EntityRefreshOperation op = layout.refresh();
									op.waitForCompletion();
									if (!op.getState().equals(OperationState.COMPLETED)) {
										exception.set(new Exception("Failed to update Layout"));
									}
								} catch (InterruptedException e) {
									exception.set(new Exception("Layout update was interrupted", e));
								} catch (OperationException e) {
									exception.set(new Exception("Layout update didn't start correctly", e));
								}
							}
						}
					} finally {
						latch.countDown();
					}
				}
			});
		}


		if (shouldCheckForContentVisibility) {
			_executor.execute(new Runnable() {
				/**
				 * Checks the visibility of restricted content.
				 */
				@Override
				public void run() {
					DpsLog.i(DpsLogCategory.PERFORMANCE, "Content Visibility Check: %s", desc.name);
					try {
						// Gets null when the descriptor has no restricted map, which leaves
						// desc.contentVisibilityResponse unchanged below.
						contentVisibilityResponse.set(checkRestrictedContentVisibility(desc));
					} catch (IOException e) {
						exception.set(new Exception("Check content visibility failed", e));
						return;
					} finally {
						latch.countDown();
					}
				}
			});
		}

		//----------------------------------------------------------------------
		//Waiting for the latch ensures the async work is done
		//before proceeding
		//----------------------------------------------------------------------
		latch.await();

		//TODO We should be handling layout and elements exceptions differently
		if (exception.get() != null) throw exception.get();

		// Elements are replaced only when fetched; on the inline path or with no elements link,
		// desc.elements stays as it was.
		if (elementsDesc.get() != null) {
			desc.elements = elementsDesc.get();
		}

		if (contentVisibilityResponse.get() != null) {
			desc.contentVisibilityResponse = contentVisibilityResponse.get();
			DpsLog.i(DpsLogCategory.PERFORMANCE, "Content Visibility Check Done: %s", desc.name);
		}

		//----------------------------------------------------------------------
		//If this is the top level collection we need to make sure the
		//first viewable element in the collection is present and up to date
		//----------------------------------------------------------------------
		if (isTopLevelCollection) {
			// Runs after the elements are copied in, because it reads desc.elements.
			updateTLCDependencies(desc);
		}
	}

	/**
	 * Returns null without a network call when the descriptor has no restricted collection map.
	 */
	public ContentVisibilityResponse checkRestrictedContentVisibility(CollectionDescriptor desc) throws IOException {
		if (desc.restrictedCollectionMap != null) {
			return _entitlementService.getContentVisibility(desc.restrictedCollectionMap);
		}

		return null;
	}

	private void updateTLCDependencies(CollectionDescriptor desc) throws Exception {
		//Get the first viewable element in the collection and verify it's a complete entity
		ContentDescriptor cd = getFirstViewableContentDescriptor(desc.elements);
		// A top-level collection with no elements, or with none that is a collection or article,
		// fails the whole update.
		if (cd == null) throw new Exception("Top level collection "+desc.title+" does not contain any viewable elements");
		Entity firstViewableEntity = _entityFactory.getOrCreateEntity(cd);

		//If there is a first viewable entity in the TLC we want it to be full when we return
		if (firstViewableEntity != null && firstViewableEntity.isShell()) {
			// Unlike the layout task, a failed or interrupted refresh here is thrown directly to
			// the caller; a null entity skips the refresh without error.
			try {
				EntityRefreshOperation op = firstViewableEntity.refresh();
				op.waitForCompletion();
				if (!op.getState().equals(OperationState.COMPLETED)) {
					throw new Exception("Failed to update first top level entity");
				}
			} catch (InterruptedException e) {
				throw new Exception("Entity update was interrupted", e);
			} catch (OperationException e) {
				throw new Exception("Entity update didn't start correctly", e);
			}
		}
	}

	private ContentDescriptor getFirstViewableContentDescriptor(ElementsDescriptor elementsDescriptor) {
		if (elementsDescriptor != null) {
			// List order decides the result: the first collection or article is returned, and any
			// other descriptor kind is skipped.
			for (ContentDescriptor descriptor : elementsDescriptor.elements) {
				if ((descriptor instanceof CollectionDescriptor) || (descriptor instanceof ArticleDescriptor)) {
					return descriptor;
				}
			}
		}
		return null;
	}

}
