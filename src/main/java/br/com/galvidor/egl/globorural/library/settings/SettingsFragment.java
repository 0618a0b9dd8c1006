package br.com.galvidor.egl.globorural.library.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.analytics.AnalyticsTracker;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.chrome.ChromeStyleDescriptor;
import br.com.galvidor.egl.globorural.chrome.ChromeViewType;
import br.com.galvidor.egl.globorural.chrome.prefs.ChromeCheckBoxPreference;
import br.com.galvidor.egl.globorural.chrome.prefs.ChromeListPreference;
import br.com.galvidor.egl.globorural.chrome.prefs.ChromePreference;
import br.com.galvidor.egl.globorural.chrome.prefs.ChromePreferenceCategory;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.push.PushService;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.utils.AlertUtils;
import br.com.galvidor.egl.globorural.utils.BackdoorUtils;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.FileUtils;
import br.com.galvidor.egl.globorural.utils.FontUtils;
import br.com.galvidor.egl.globorural.utils.StorageLocation;
import br.com.galvidor.egl.globorural.utils.StorageUtils;

import com.google.common.base.Strings;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The fragment that is responsible to show the app-specific settings to the user.
 */
public class SettingsFragment extends PreferenceFragment
{
    // //////////////////////////////////////////////////////////////////////////////////////
    // Injected fields
    // //////////////////////////////////////////////////////////////////////////////////////

    @Inject
    SettingsService _settingsService;
    @Inject
    StorageUtils _storageUtils;
    @Inject
    FileUtils _fileUtils;
    @Inject
    BackdoorUtils _backdoorUtils;
    @Inject
    AnalyticsTracker _analyticsTracker;
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    PushService _pushService;
    @Inject
    AlertUtils _alertUtils;
    @Inject
    ChromeCustomization _chromeCustomization;
    @Inject
    FontUtils _fontUtils;

    // //////////////////////////////////////////////////////////////////////////////////////
    // Fields
    // //////////////////////////////////////////////////////////////////////////////////////

    /** The main preference screen. */
    private PreferenceScreen _mainPreferenceScreen = null;
    /** The preference group for "General" category. */
    private ChromePreferenceCategory _generalPreferenceGroup = null;
    /** Controls whether analytics tracking has to be opt-in or opt-out */
    private ChromeCheckBoxPreference _analyticsEnabledPreference = null;
    /** Controls whether push is to be disabled or not */
    private ChromeCheckBoxPreference _pushEnabledPreference = null;
    /** Controls whether downloads using metered connections have to be opt-in or opt-out */
    private ChromeCheckBoxPreference _meteredDownloadPreference = null;
    /** The screen's 'Storage' preference item */
    private Preference _storageLocationPreference = null;
    /** The screen's 'Privacy Policy' preference item */
    private ChromePreference _privacyPolicyPreference = null;

    /** The preference group for "About" category. */
    private ChromePreferenceCategory _aboutPreferenceGroup = null;
    /** The version preference item */
    private ChromePreference _versionPreference = null;
    /** The build preference item */
    private ChromePreference _buildPreference = null;
    /** The divider height between views */
    private int DIVIDER_HEIGHT = 2;
    
    /** The screen's 'Acknowledgement' preference item */
    private ChromePreference _acknowledgementPreference = null;

    /** The screen's 'Services Endpoint' preference item */
    private ChromeListPreference _configServiceListPreference = null;

    /** The screen's 'Publication Id' preference item */
    private ChromeListPreference _publicationIdListPreference = null;

    private AlertDialog _clearDataDialog = null;

    // //////////////////////////////////////////////////////////////////////////////////////
    // Methods - Constructor
    // //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Default constructor
     */
    public SettingsFragment()
    {
        // Injection runs in the constructor, so every @Inject field is already set when onCreate
        // and the listeners below use it. This depends on the application graph being built before
        // any SettingsFragment is created.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public void onCreate(Bundle saveInstanceState)
    {
        super.onCreate(saveInstanceState);

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preferences);

        _backdoorUtils.loadBackdoorFile();

        // Getting the "after-inflate" elements
        _mainPreferenceScreen = (PreferenceScreen) findPreference(this.getResources().getString(R.string.pref_screen_main));

        // Each cast assumes R.xml.preferences declares this key with this exact class. A different
        // type throws ClassCastException here. A missing key gives null, which fails later when
        // the preference is used.
        _generalPreferenceGroup = (ChromePreferenceCategory) findPreference(this.getResources().getString(R.string.pref_category_general));

        _meteredDownloadPreference = (ChromeCheckBoxPreference) findPreference(this.getResources().getString(R.string.pref_metered_download));

        _analyticsEnabledPreference = (ChromeCheckBoxPreference) findPreference(this.getResources().getString(R.string.pref_track_usage));

        _pushEnabledPreference = (ChromeCheckBoxPreference) findPreference(this.getResources().getString(R.string.pref_push_notification));

        _storageLocationPreference = findPreference(this.getResources().getString(R.string.pref_storage_location));

        _privacyPolicyPreference = (ChromePreference) findPreference(this.getResources().getString(R.string.pref_privacy_policy));

        _acknowledgementPreference = (ChromePreference) findPreference(this.getResources().getString(R.string.pref_acknowledgement));       

        _aboutPreferenceGroup = (ChromePreferenceCategory) findPreference(this.getResources().getString(R.string.pref_category_about));

        _versionPreference = (ChromePreference) findPreference(this.getResources().getString(R.string.pref_version));

        _buildPreference = (ChromePreference) findPreference(this.getResources().getString(R.string.pref_build));
        
        // If there's no Privacy Policy page URL configured, hide it from the settings
        // screen.
        if (Strings.isNullOrEmpty(_settingsService.getString("PrivacyPolicyUrl")))
        {
            // The item is hidden when PrivacyPolicyUrl is null or "". Whitespace alone still
            // counts as configured.
            _generalPreferenceGroup.removePreference(_privacyPolicyPreference);
        }
        else
        {
            // Set click listener on 'Privacy Policy' item
            _privacyPolicyPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean onPreferenceClick(Preference preference)
                {
                    // Display privacy policy
                    Uri uri = Uri.parse(_settingsService.getString("PrivacyPolicyUrl"));
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    // Tracking happens before startActivity. If no app can handle ACTION_VIEW,
                    // startActivity throws, but the click has already been recorded.
                    _analyticsTracker.trackURLClick(uri.toString(), AnalyticsTracker.UrlDestination.IN_DEVICE_BROWSER, null);
                    startActivity(i);
                    return true;
                }
            });
        }
        
        // Set click listener on 'Acknowledgement' item
        _acknowledgementPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                // Display acknowledgement activity
                Intent acknowledgementActivityIntent = new Intent(getActivity(), AcknowledgementActivity.class);
                startActivity(acknowledgementActivityIntent);
                return true;
            }
        });

        // Handle analytics category display and check value based on it's preview mode.
        if (_settingsService.isPreview())
        {
            // Don't show tracking preference in preview
            _generalPreferenceGroup.removePreference(_analyticsEnabledPreference);
        }
        else
        {
            // Show track usage checkbox.
            _analyticsEnabledPreference.setChecked(_analyticsTracker.isOptedIn());

            // Set a callback when the checkbox is changed.
            _analyticsEnabledPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {
                @Override
                public boolean onPreferenceChange(Preference preference, Object value)
                {
                    // Values that are not Boolean are ignored, but the change is still accepted
                    // below.
                    if (value instanceof Boolean)
                    {
                        _analyticsTracker.setPrivacyStatus((Boolean) value);
                    }
                    // Returning true lets the checkbox keep its new checked state. Returning false
                    // would revert it on screen, even though the tracker was already updated.
                    return true;
                }
            });
        }

        // Push is offered only outside preview mode and only when push is enabled for the reader.
        // In all other cases the checkbox is removed and its listener is never set.
        if (_settingsService.isPreview() || (!_settingsService.isPushEnabled()))
        {
            // push is disabled for the reader so get it out of settings
            _generalPreferenceGroup.removePreference(_pushEnabledPreference);
        }
        else
        {
            // check if push is enabled.
            _pushEnabledPreference.setChecked(_pushService.isUserOptedIn());

            // Set a callback when the checkbox is changed.
            _pushEnabledPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {
                @Override
                public boolean onPreferenceChange(Preference preference, Object value)
                {
                    if (value instanceof Boolean)
                    {
                        _pushService.setUserPushOptIn((Boolean) value);
                    }
                    return true;
                }
            });
        }

        // hide storage location preference
        _generalPreferenceGroup.removePreference(_storageLocationPreference);

        // hide metered download preference
        _generalPreferenceGroup.removePreference(_meteredDownloadPreference);

        // Set version/build strings
        String version = _deviceUtils.getMarketingVersion();
        // The client version goes into the "build" item, while the marketing version goes into
        // "version".
        String build = _deviceUtils.getClientVersion();

        _versionPreference.setSummary(version);
        _buildPreference.setSummary(build);

        // NOTE: hide "Services Endpoint" and "Publication Id" options
        _configServiceListPreference = (ChromeListPreference) findPreference(this.getResources().getString(R.string.pref_service_endpoint));
        // These two list preferences are looked up only so they can be removed below and passed to
        // registerViews.
        _publicationIdListPreference = (ChromeListPreference) findPreference(this.getResources().getString(R.string.pref_publication_id));

        // Remove preference for general category in case there are no other preference left.
        _generalPreferenceGroup.removePreference(_configServiceListPreference);
        _generalPreferenceGroup.removePreference(_publicationIdListPreference);
        // This check must come after every removePreference call on the general group. Running it
        // earlier could keep an empty "General" header on screen.
        if (_generalPreferenceGroup.getPreferenceCount() == 0)
        {
            _mainPreferenceScreen.removePreference(_generalPreferenceGroup);
        }

        // Register view iterator for customization
        _chromeCustomization.registerViews(ChromeViewType.SETTINGS, _privacyPolicyPreference, _acknowledgementPreference,
                _versionPreference, _buildPreference, _meteredDownloadPreference, _analyticsEnabledPreference, _pushEnabledPreference,
                _configServiceListPreference, _publicationIdListPreference, _generalPreferenceGroup, _aboutPreferenceGroup);
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Fragment Methods
    // //////////////////////////////////////////////////////////////////////////////////////

    private final Signal.Handler<Void> _storageChangedHandler = new Signal.Handler<Void>()
    {
        @Override
        public void onDispatch(Void ignore)
        {
            refreshUi();
        }
    };
    @Override
    public void onStart()
    {
        super.onStart();
     
        // onStart runs each time the fragment becomes visible again. The flag keeps the view
        // registration and divider styling to once per fragment instance. A recreated instance
        // starts with false and styles itself again.
        if (_alreadyCustomized == false)
        {
            // Registering View for customization
            _chromeCustomization.registerGenericView(ChromeViewType.SETTINGS, getView());
            ChromeStyleDescriptor descriptor = _chromeCustomization.getStyleDescriptorFor(ChromeViewType.SETTINGS);
            // With no descriptor or no primaryColor, the default divider stays. The flag is still
            // set, so the style is not looked up again.
            if(descriptor != null && descriptor.primaryColor != null)
            {
                // The ListView is the one PreferenceFragment inflates with the id
                // android.R.id.list. getView() is non-null here because onStart runs after
                // onCreateView.
                ListView listView = getView().findViewById(android.R.id.list);
                listView.setDivider(new ColorDrawable(descriptor.primaryColor));
                // This must follow setDivider, because setDivider resets the height to the
                // drawable's intrinsic height, and a ColorDrawable reports -1. The value is in
                // pixels, so 2 means 2 px at any density.
                listView.setDividerHeight(DIVIDER_HEIGHT);
                listView.setFooterDividersEnabled(true);
            }
            _alreadyCustomized = true;
        }
    }
    
    private boolean _alreadyCustomized = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // refreshUi is called here because isAdded() is true by now, so getResources() and the
        // preference lookups can be used.
        refreshUi();
    }

    /**
     * Handle preference elements when they are clicked.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
    {
        if (preference == _storageLocationPreference)
        {
            // The tag check stops a double tap from stacking two selector dialogs.
            // executePendingTransactions commits the show at once, so a second quick click finds
            // the tag.
            if (getFragmentManager().findFragmentByTag("storageSelectorFragmentTag") == null)
            {
                StorageSelectorFragment fragment = new StorageSelectorFragment();
                fragment.show(getFragmentManager(), "storageSelectorFragmentTag");
                getFragmentManager().executePendingTransactions();
            }
        }
        // Returning false leaves normal preference handling in place for every item, including the
        // storage one.
        return false;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////
    // Private Methods
    // /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Updates the UI elements based on the current state of the application
     */
    private void refreshUi()
    {
        // refreshUi can be called before the fragment is attached, and getResources() needs an
        // attached activity.
        if (!isAdded())
        {
            // this method may have been called before the fragment is bound to an activity
            return;
        }

        // getLocation may return null for the selected volume id. In that case the summary and
        // enabled state are left as they were.
        StorageLocation storageLocation = _storageUtils.getLocation(_storageUtils.getSelectedLocationVolumeId());
        if (storageLocation != null)
        {
            if (storageLocation.isInternal())
            {
                _storageLocationPreference.setSummary(R.string.storage_location_description_internal);
            }
            else if (storageLocation.canWrite())
            {
                // The first and second parts of the readable size fill the two format arguments of
                // storage_location_external, in that order.
                _storageLocationPreference.setSummary(String.format(getResources().getString(R.string.storage_location_external),  _fileUtils.getReadableFileSize(storageLocation.getTotalBytes()).first,  _fileUtils.getReadableFileSize(storageLocation.getTotalBytes()).second));
            } else {
                _storageLocationPreference.setSummary(R.string.storage_location_description_removed);
            }

            // we disable this feature if it's impossible to perform the switch, i.e. if the
            // volume is the internal memory and no other volume (SD card or emulated) is
            // available.
            List<File> viableDirs = _storageUtils.getExternalStorageDirs(null);
            // Every null entry is removed, so volumes that returned no directory do not count as
            // viable. This requires the returned list to be mutable.
            viableDirs.removeAll(Collections.singleton(null));
            // Worked case: the location is internal and the list is [null]. After removal the size
            // is 0, so the item is disabled. Any non-internal location keeps it enabled.
            _storageLocationPreference.setEnabled(viableDirs.size() > 0 || !storageLocation.isInternal());
        }
    }
}
