/*
 * Changes the language for one context at run time by building a Locale from a language code and
 * applying it to both the JVM default and that context's resources.
 */
package ma.fassetv.Activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    // Switches the default Locale and the context's resources to that language
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The copy keeps every other setting of the current configuration, so only the locale
        // changes.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Only resources looked up after this call come in the new language.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
