package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.collectionview.controller.ArticleViewUtils;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationList;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A members-injection binding for {@link DynamicContentUpdateAndDownloadOperationList}.
 */
public final class DynamicContentUpdateAndDownloadOperationList$$InjectAdapter extends Binding<DynamicContentUpdateAndDownloadOperationList> implements MembersInjector<DynamicContentUpdateAndDownloadOperationList>
{

    private Binding<ArticleViewUtils> _articleViewUtils;
    private Binding<OperationFactory> _operationFactory;
    private Binding<OperationList> supertype;

    /**
     * Creates the members-injection binding for
     * {@link DynamicContentUpdateAndDownloadOperationList}.
     */
    public DynamicContentUpdateAndDownloadOperationList$$InjectAdapter()
    {
        // The provide key is null because the constructor takes arguments. This binding only
        // injects fields; it never constructs the list.
        super( null, "members/br.com.galvidor.egl.globorural.operation.download.DynamicContentUpdateAndDownloadOperationList", false, DynamicContentUpdateAndDownloadOperationList.class );
    }

    /**
     * This method is invoked by the injector to initialize {@code this} adapter,
     * to get those bindings it needs to perform injections.
     */
    @Override
    public void attach( Linker linker )
    {
        _articleViewUtils = (Binding<ArticleViewUtils>) linker.requestBinding( "br.com.galvidor.egl.globorural.collectionview.controller.ArticleViewUtils",
            DynamicContentUpdateAndDownloadOperationList.class, getClass().getClassLoader() );
        _operationFactory = (Binding<OperationFactory>) linker.requestBinding( "br.com.galvidor.egl.globorural.operation.OperationFactory",
            DynamicContentUpdateAndDownloadOperationList.class, getClass().getClassLoader() );
        // Also requests OperationList's members binding so inherited @Inject fields get filled.
        // The false flag allows that supertype to have none.
        supertype = (Binding<OperationList>) linker.requestBinding( "members/br.com.galvidor.egl.globorural.operation.OperationList",
            DynamicContentUpdateAndDownloadOperationList.class, getClass().getClassLoader(), false, true );
    }

    /**
     * Adds the bindings used to inject the members of
     * {@link DynamicContentUpdateAndDownloadOperationList}.
     *
     * @param getBindings the set of bindings required to get an instance; left unchanged.
     * @param injectMembersBindings set of {@link Binding}s for members of types assignable
     * from {@link DynamicContentUpdateAndDownloadOperationList}.
     */
    @Override
    public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings )
    {
        // All bindings are members bindings; getBindings is left unchanged because no instance is
        // provided.
        injectMembersBindings.add( _articleViewUtils );
        injectMembersBindings.add( _operationFactory );
        injectMembersBindings.add( supertype );
    }

    /**
     * Injects the members of {@code object}, a
     * {@link DynamicContentUpdateAndDownloadOperationList} instance, including
     * those of its supertype.
     */
    @Override
    public void injectMembers( DynamicContentUpdateAndDownloadOperationList object )
    {
        // getItems uses both, so injection must happen before it runs. The supertype's fields are
        // filled after these.
        object._articleViewUtils = _articleViewUtils.get();
        object._operationFactory = _operationFactory.get();
        supertype.injectMembers( object );
    }
}
