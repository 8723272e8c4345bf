/*
 * Sets up every scenario test. It redirects System.err into a buffer that log() reads, then builds
 * scenarios from a generated properties file and creates a project over MTOM. Its project
 * response, descriptor and job list are left in fields for the tests. scenarios(String...)
 * rebuilds the properties with optional key/value overrides and also replaces the shared
 * configuration field. scenarios(server) reuses that configuration with a different web service,
 * so it depends on a configuration already having been built. stop restores System.err after each
 * test.
 */
package customer.impl;

import com.xmlintl.projectmanagergui.webservice.v2.customer.XTMCustomerMTOMWebService;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.XTMJobResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.XTMProjectResponseAPI;

import customer.configuration.XTMAPICustomerConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

abstract class ScenariosTestBase {
    /**
     * JUnit gives each test a new temporary folder, which holds the generated properties and the
     * downloads folder.
     */
    @TempDir
    Path folder;
    XTMAPICustomerConfiguration configuration;
    XTMAPICustomerScenarios scenarios;
    XTMProjectResponseAPI created;
    XTMProjectDescriptorAPI project;
    List<XTMJobDescriptorAPI> jobs;
    /**
     * Collects everything written to System.err during one test; log() decodes it as UTF-8.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream systemErr;

    @BeforeEach
    void start() throws IOException {
        systemErr = System.err;
        // The redirect comes before any scenario call, so messages from project creation in this
        // setup are captured as well. Autoflush pushes each println into the buffer straight away.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        scenarios = scenarios();
        created = scenarios.createProjectMTOM();
        project = created.getProjectDescriptor();
        jobs = jobs(created);
    }

    @AfterEach
    void stop() {
        System.setErr(systemErr);
    }

    /**
     * Overrides are read in key, value pairs. An odd count makes overrides[i + 1] throw
     * ArrayIndexOutOfBoundsException. For example ("linguistId", "99") replaces that one property.
     * Each call overwrites test.properties and the configuration field.
     */
    XTMAPICustomerScenarios scenarios(String... overrides) throws IOException {
        URL sample = getClass().getResource("/xtm-api-customer.properties");
        Properties properties = new Properties();
        try (InputStream in = sample.openStream()) {
            properties.load(in);
        }
        // Both keys must exist in the sample file; otherwise getProperty gives null and split
        // throws.
        for (String key : List.of("translations", "translationsToUpdate")) {
            List<String> urls = new ArrayList<String>();
            for (String name : properties.getProperty(key).split(",")) {
                // Each comma-separated name is trimmed and resolved against the classpath URL of
                // the properties file. For example, a relative name becomes a URL in the same
                // resource folder.
                urls.add(new URL(sample, name.trim()).toString());
            }
            properties.setProperty(key, String.join(",", urls));
        }
        properties.setProperty("downloadDirectory", folder.resolve("downloads").toString());
        // Overrides are applied after the URL rewrite, so a translations override such as the
        // pdf's file URI is used as given.
        for (int i = 0; i < overrides.length; i += 2) {
            properties.setProperty(overrides[i], overrides[i + 1]);
        }
        Path file = folder.resolve("test.properties");
        try (OutputStream out = Files.newOutputStream(file)) {
            properties.store(out, null);
        }
        configuration = new XTMAPICustomerConfiguration(file.toUri().toURL());
        return new XTMAPICustomerScenarios(configuration);
    }

    /**
     * Calls go through the overridden getCustomerMTOMWebService, so the given server answers them.
     * The configuration is the last one built by scenarios(String...).
     */
    XTMAPICustomerScenarios scenarios(XTMCustomerMTOMWebService server) {
        return new XTMAPICustomerScenarios(configuration) {
            @Override
            protected XTMCustomerMTOMWebService getCustomerMTOMWebService() {
                return server;
            }
        };
    }

    String log() {
        return log.toString(StandardCharsets.UTF_8);
    }

    /**
     * Keeps the job descriptors in the order the project response lists its jobs.
     */
    static List<XTMJobDescriptorAPI> jobs(XTMProjectResponseAPI project) {
        List<XTMJobDescriptorAPI> jobs = new ArrayList<XTMJobDescriptorAPI>();
        for (XTMJobResponseAPI job : project.getJobs()) {
            jobs.add(job.getJobDescriptor());
        }
        return jobs;
    }

    /**
     * No project in these tests uses ID 999, so the service reports it as unknown.
     */
    static XTMProjectDescriptorAPI unknownProject() {
        XTMProjectDescriptorAPI project = new XTMProjectDescriptorAPI();
        project.setId(999L);
        return project;
    }

    String downloaded(String name) throws IOException {
        return Files.readString(folder.resolve("downloads").resolve(name));
    }

    /**
     * A missing resource makes in null, so readAllBytes throws NullPointerException.
     */
    static String sample(String name) throws IOException {
        try (InputStream in = ScenariosTestBase.class.getResourceAsStream("/sample/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
