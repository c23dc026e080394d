// Stand-in for LocaleText (metalurgus): switches the language the app's resources are read in.
package metalurgus.github.com.lib.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleText {

    /**
     * Makes locale the default for the process (code reading Locale.getDefault() follows it) and
     * updates the configuration of the context's resources and of the application's resources, so
     * strings loaded afterwards come in that language.
     */
    public static void setLocale(Locale locale, Context context) {
        // On a phone java.util.Calendar and SimpleDateFormat stay Gregorian in every locale; on
        // the JVM Thai with country TH turns them to Buddhist-era years unless asked otherwise.
        Locale.setDefault(new Locale.Builder().setLocale(locale).setUnicodeLocaleKeyword("ca", "gregory").build());
        updateResources(context.getResources(), locale);
        Context application = context.getApplicationContext();
        if (application != null && application.getResources() != context.getResources()) {
            updateResources(application.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
