/*
 * Loads the sample program's settings from a properties file at a given URL into ready-made API
 * objects: login details, customer and linguist descriptors, source and target languages, lists of
 * file URLs and a download folder. All parsing happens once, in the constructor. The getters then
 * hand out the same objects every time, so a change made through one caller is seen by all of
 * them.
 */
package customer.configuration;

import com.xmlintl.common.locale.LocaleIANACodes;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMCustomerDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMLoginAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMUserDescriptorAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class XTMAPICustomerConfiguration {
    private final XTMLoginAPI loginAPI = new XTMLoginAPI();
    private final XTMCustomerDescriptorAPI customer = new XTMCustomerDescriptorAPI();
    private final XTMUserDescriptorAPI linguist = new XTMUserDescriptorAPI();
    private final LocaleIANACodes.LANGUAGE_CODE sourceLanguage;
    private final List<LocaleIANACodes.LANGUAGE_CODE> targetLanguages = new ArrayList<LocaleIANACodes.LANGUAGE_CODE>();
    private final List<URL> translations = new ArrayList<URL>();
    private final List<URL> translationsToUpdate = new ArrayList<URL>();
    private final File downloadDirectory;

    /**
     * Every key read here must be present. A missing numeric key reaches Long.valueOf as null and
     * throws NumberFormatException, and a missing list key fails in list when trim is called on
     * null.
     */
    public XTMAPICustomerConfiguration(URL location) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = location.openStream()) {
            properties.load(in);
        }
        loginAPI.setClient(properties.getProperty("client"));
        loginAPI.setUserId(Long.valueOf(properties.getProperty("userId")));
        loginAPI.setPassword(properties.getProperty("password"));
        customer.setId(Long.valueOf(properties.getProperty("customerId")));
        linguist.setId(Long.valueOf(properties.getProperty("linguistId")));
        sourceLanguage = LocaleIANACodes.LANGUAGE_CODE.valueOf(properties.getProperty("sourceLanguage"));
        for (String targetLanguage : list(properties, "targetLanguages")) {
            targetLanguages.add(LocaleIANACodes.LANGUAGE_CODE.valueOf(targetLanguage));
        }
        for (String translation : list(properties, "translations")) {
            // Names are resolved against the properties file's own URL. A relative name such as
            // files/a.txt, next to file:/conf/xtm-api-customer.properties, becomes
            // file:/conf/files/a.txt, and an absolute URL is kept as given.
            translations.add(new URL(location, translation));
        }
        for (String translation : list(properties, "translationsToUpdate")) {
            translationsToUpdate.add(new URL(location, translation));
        }
        downloadDirectory = new File(properties.getProperty("downloadDirectory"));
        // Missing parent folders are created as well, and a folder that already exists is left as
        // it is.
        downloadDirectory.mkdirs();
    }

    private static String[] list(Properties properties, String key) {
        // Trims the whole value, then splits on commas together with any spaces around them, so "
        // a , b " gives a and b. A blank value gives one empty element, not an empty array.
        return properties.getProperty(key).trim().split("\\s*,\\s*");
    }

    public XTMLoginAPI getLoginAPI() {
        return loginAPI;
    }

    public XTMCustomerDescriptorAPI getCustomer() {
        return customer;
    }

    public XTMUserDescriptorAPI getLinguist() {
        return linguist;
    }

    public LocaleIANACodes.LANGUAGE_CODE getSourceLanguage() {
        return sourceLanguage;
    }

    /**
     * This is the live list, not a copy, so any change a caller makes alters the configuration
     * itself.
     */
    public List<LocaleIANACodes.LANGUAGE_CODE> getTargetLanguages() {
        return targetLanguages;
    }

    public List<URL> getTranslations() {
        return translations;
    }

    public List<URL> getTranslationsToUpdate() {
        return translationsToUpdate;
    }

    public File getDownloadDirectory() {
        return downloadDirectory;
    }
}
