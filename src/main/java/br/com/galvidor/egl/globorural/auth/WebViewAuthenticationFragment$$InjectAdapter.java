/*
 * Connects WebViewAuthenticationFragment to the Dagger 1 object graph as both its provider and its
 * members injector. The linker first calls attach, which looks up one binding per injected field,
 * using the fully qualified type name as the key. getDependencies then reports those eight
 * bindings so the graph can link them. After linking, get builds a new fragment and injectMembers
 * copies each binding's value into the matching package-visible field. The binding fields stay
 * null until attach has run, so get and injectMembers must only be called after linking.
 */
package br.com.galvidor.egl.globorural.auth;

import br.com.galvidor.egl.globorural.analytics.AnalyticsTracker;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.FontUtils;
import br.com.galvidor.egl.globorural.utils.HttpUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.web.WebViewUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WebViewAuthenticationFragment$$InjectAdapter extends Binding<WebViewAuthenticationFragment>
		implements
			Provider<WebViewAuthenticationFragment>,
			MembersInjector<WebViewAuthenticationFragment> {
	private Binding<EntitlementService> _entitlementService;
	private Binding<DeviceUtils> _deviceUtils;
	private Binding<AnalyticsTracker> _analyticsTracker;
	private Binding<WebViewUtils> _webViewUtils;
	private Binding<BackgroundExecutor> _executor;
	private Binding<HttpUtils> _httpUtils;
	private Binding<ChromeCustomization> _chromeCustomization;
	private Binding<FontUtils> _fontUtils;

	/**
	 * Registers the type's name as the provide key and the same name with the "members/" prefix as
	 * the members-injection key; the false flag marks the binding as not a singleton, so each get
	 * returns a new fragment.
	 */
	public WebViewAuthenticationFragment$$InjectAdapter() {
		super("br.com.galvidor.egl.globorural.auth.WebViewAuthenticationFragment", "members/br.com.galvidor.egl.globorural.auth.WebViewAuthenticationFragment", false, WebViewAuthenticationFragment.class);
	}
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// Each request passes the fragment class as the requiring type and this adapter's class
		// loader for resolving the key.
		_entitlementService = (Binding<EntitlementService>) linker.requestBinding("br.com.galvidor.egl.globorural.entitlement.EntitlementService", WebViewAuthenticationFragment.class, getClass().getClassLoader());
		_deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.DeviceUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());
		_analyticsTracker = (Binding<AnalyticsTracker>) linker.requestBinding("br.com.galvidor.egl.globorural.analytics.AnalyticsTracker", WebViewAuthenticationFragment.class, getClass().getClassLoader());
		_webViewUtils = (Binding<WebViewUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.web.WebViewUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());
		_executor = (Binding<BackgroundExecutor>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor", WebViewAuthenticationFragment.class, getClass().getClassLoader());
		_httpUtils = (Binding<HttpUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.HttpUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());
		_chromeCustomization = (Binding<ChromeCustomization>) linker.requestBinding("br.com.galvidor.egl.globorural.chrome.ChromeCustomization", WebViewAuthenticationFragment.class, getClass().getClassLoader());
		_fontUtils = (Binding<FontUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.FontUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());
	}
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All eight go into the members-injection set and none into the get set, because the
		// fragment is built with its no-argument constructor and receives everything through
		// fields.
		injectMembersBindings.add(_entitlementService);
		injectMembersBindings.add(_deviceUtils);
		injectMembersBindings.add(_analyticsTracker);
		injectMembersBindings.add(_webViewUtils);
		injectMembersBindings.add(_executor);
		injectMembersBindings.add(_httpUtils);
		injectMembersBindings.add(_chromeCustomization);
		injectMembersBindings.add(_fontUtils);
	}
	@Override
	public WebViewAuthenticationFragment get() {
		// Uses the plain constructor first, then fills the fields, so the returned fragment has
		// every injected dependency set.
		WebViewAuthenticationFragment result = new WebViewAuthenticationFragment();
		injectMembers(result);
		return result;
	}
	@Override
	public void injectMembers(WebViewAuthenticationFragment object) {
		// Values are read from the bindings at this moment, so whether an instance is shared with
		// other objects depends on how that type is bound in the graph.
		object._entitlementService = _entitlementService.get();
		object._deviceUtils = _deviceUtils.get();
		object._analyticsTracker = _analyticsTracker.get();
		object._webViewUtils = _webViewUtils.get();
		object._executor = _executor.get();
		object._httpUtils = _httpUtils.get();
		object._chromeCustomization = _chromeCustomization.get();
		object._fontUtils = _fontUtils.get();
	}
}
