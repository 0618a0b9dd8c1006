package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.operation.OperationBucket;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.utils.SharedResourceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A members-injection binding for {@link DynamicContentDownloadAndParseOperationBucket}.
 */
public final class DynamicContentDownloadAndParseOperationBucket$$InjectAdapter extends Binding<DynamicContentDownloadAndParseOperationBucket> implements MembersInjector<DynamicContentDownloadAndParseOperationBucket>
{

    private Binding<OperationFactory> _operationFactory;
    private Binding<PurgeManager> _purgeManager;
    private Binding<SharedResourceUtils> _sharedResourceUtils;
    private Binding<OperationBucket> supertype;

    /**
     * Creates the members-injection binding for
     * {@link DynamicContentDownloadAndParseOperationBucket}.
     */
    public DynamicContentDownloadAndParseOperationBucket$$InjectAdapter()
    {
        // The provide key is null because the constructor needs arguments. This binding only fills
        // @Inject fields and never creates instances; the "members/" prefix marks that key.
        super( null, "members/br.com.galvidor.egl.globorural.operation.download.DynamicContentDownloadAndParseOperationBucket", false, DynamicContentDownloadAndParseOperationBucket.class );
    }

    /**
     * This method is invoked by the injector to initialize {@code this} adapter,
     * to get those bindings it needs to perform injections.
     */
    @Override
    public void attach( Linker linker )
    {
        _operationFactory = (Binding<OperationFactory>) linker.requestBinding( "br.com.galvidor.egl.globorural.operation.OperationFactory",
            DynamicContentDownloadAndParseOperationBucket.class, getClass().getClassLoader() );
        _purgeManager = (Binding<PurgeManager>) linker.requestBinding( "br.com.galvidor.egl.globorural.operation.purge.PurgeManager",
            DynamicContentDownloadAndParseOperationBucket.class, getClass().getClassLoader() );
        _sharedResourceUtils = (Binding<SharedResourceUtils>) linker.requestBinding( "br.com.galvidor.egl.globorural.utils.SharedResourceUtils",
            DynamicContentDownloadAndParseOperationBucket.class, getClass().getClassLoader() );
        // Requests OperationBucket's members binding so the superclass's own @Inject fields are
        // filled too. The false flag allows that supertype to have no injectable fields.
        supertype = (Binding<OperationBucket>) linker.requestBinding( "members/br.com.galvidor.egl.globorural.operation.OperationBucket",
            DynamicContentDownloadAndParseOperationBucket.class, getClass().getClassLoader(), false, true );
    }

    /**
     * Adds the bindings used to inject the members of
     * {@link DynamicContentDownloadAndParseOperationBucket}.
     *
     * @param getBindings the set of bindings required to get an instance; left unchanged.
     * @param injectMembersBindings set of {@link Binding}s for members of types assignable
     * from {@link DynamicContentDownloadAndParseOperationBucket}.
     */
    @Override
    public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings )
    {
        // Every binding goes into injectMembersBindings. getBindings stays empty because this
        // adapter never provides an instance.
        injectMembersBindings.add( _operationFactory );
        injectMembersBindings.add( _purgeManager );
        injectMembersBindings.add( _sharedResourceUtils );
        injectMembersBindings.add( supertype );
    }

    /**
     * Injects the members of {@code object}, a
     * {@link DynamicContentDownloadAndParseOperationBucket} instance, including
     * those of its supertype.
     */
    @Override
    public void injectMembers( DynamicContentDownloadAndParseOperationBucket object )
    {
        // The fields remain null until this runs, and getItems relies on all three.
        object._operationFactory = _operationFactory.get();
        object._purgeManager = _purgeManager.get();
        object._sharedResourceUtils = _sharedResourceUtils.get();
        // This class's fields are set first, then the supertype's.
        supertype.injectMembers( object );
    }
}
