/*
 * Refreshes a layout and brings its card templates up to date. After the base refresh parses the
 * layout descriptor, processDependencies reads the card template descriptors under the
 * cardTemplates link, then gets or creates and persists each template. Shell templates are
 * refreshed on the background executor. A countdown latch sized to the list blocks until every
 * template is either skipped or finished, and a failure recorded by any background task is
 * rethrown.
 */
package br.com.galvidor.egl.globorural.operation.refresh;

import br.com.galvidor.egl.globorural.model.CardTemplate;
import br.com.galvidor.egl.globorural.model.Layout;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.vo.CardTemplateDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LayoutDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LinkDescriptor;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.operation.exceptions.OperationException;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

public class LayoutRefreshOperation extends EntityRefreshOperation {
    @Inject
    EntityFactory _entityFactory;

    @Inject
    BackgroundExecutor _executor;

    private final Layout _layout;
    /**
     * Written by the background refresh tasks; when several fail, whichever value was written last
     * is the one processDependencies throws.
     */
    private Exception _exception;

    public LayoutRefreshOperation(Layout layout) {
        super(layout);

        _layout = layout;
    }

    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
        LayoutDescriptor desc = (LayoutDescriptor) newDesc;

        // Without a cardTemplates link there is no template work, and the method returns at once.
        LinkDescriptor link = desc.links.get("cardTemplates");
        if (link != null) {
            List<CardTemplateDescriptor> cardTemplates =
                    (List<CardTemplateDescriptor>) link.otherData.get("cardTemplates");
            // The latch counts one per template. Non-shell templates count down immediately, and
            // shell templates count down in their task's finally block, so await returns only once
            // all are accounted for. An empty list gives a count of zero, so await returns
            // immediately.
            CountDownLatch latch = new CountDownLatch(cardTemplates.size());

            for (CardTemplateDescriptor cardTemplateDescriptor : cardTemplates) {
                CardTemplate template = _entityFactory.getOrCreateCardTemplate(cardTemplateDescriptor);
                template.persist();
                if (template.isShell()) {
                    _executor.execute(refreshCardTemplate(template, latch));
                } else {
                    latch.countDown();
                }
            }

            latch.await();
            if (_exception != null) {
                throw _exception;
            }
        }
    }

    private Runnable refreshCardTemplate(final CardTemplate template, final CountDownLatch latch) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    EntityRefreshOperation op = template.refresh();
                    // Blocks this background thread until the template's own refresh ends; any
                    // final state other than COMPLETED is recorded as a failure.
                    op.waitForCompletion();

                    if (!op.getState().equals(OperationState.COMPLETED)) {
                        _exception = new Exception("Failed to refresh CardTemplate");
                    }
                } catch (InterruptedException e) {
                    _exception = new Exception("CardTemplate update was interrupted", e);
                } catch (OperationException e) {
                    _exception = new Exception("CardTemplate update didn't start correctly", e);
                } finally {
                    latch.countDown();
                }
            }
        };
    }

    @Override
    public String getThreadDescription() {
        return _layout.toString();
    }
}
