package br.com.galvidor.egl.globorural.collectionview.controller;

import android.view.View;

import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.view.ArticleView;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;

/**
 * Controls the view of an article element.
 */
public class ArticleViewController extends AbstractEntityViewController {

    private final Article _article;
    private final boolean _visibleToUser;
    private final boolean _preventNewDownloads;
    private final ViewFactory _viewFactory;
    private final BackgroundExecutor _executor;
    private final ThreadUtils _threadUtils;
    private final DeviceUtils _deviceUtils;
    private final SignalFactory _signalFactory;
    private final ArticleViewUtils _articleViewUtils;
    private ArticleView _articleView;

    public ArticleViewController(CollectionContext collectionContext, CollectionElement collectionElement, Article article,
                                 int distanceFromFocusElement, int viewableElementIndex, boolean visibleToUser,
                                 boolean preventNewDownloads, ViewFactory viewFactory, BackgroundExecutor executor,
                                 ThreadUtils threadUtils, DeviceUtils deviceUtils, SignalFactory signalFactory,
                                 ArticleViewUtils articleViewUtils) {
        super(collectionContext, collectionElement, distanceFromFocusElement, viewableElementIndex);
        _article = article;
        _visibleToUser = visibleToUser;
        _preventNewDownloads = preventNewDownloads;
        _viewFactory = viewFactory;
        _executor = executor;
        _threadUtils = threadUtils;
        _deviceUtils = deviceUtils;
        _signalFactory = signalFactory;
        _articleViewUtils = articleViewUtils;
    }

    @Override
    public View getView() {
        if (_articleView == null) {
            _articleView = _viewFactory.createArticleView(_collectionContext.getActivity());
        }
        return _articleView;
    }
}
